package com.welvanor.tabirkhab3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Switches the locale of the given context's resources and of the application's, so strings
     * and layout direction follow the chosen language ("fa" or "en").
     */
    public static void changeLanguage(Context context, String language) {
        // Setting the default locale also changes the JVM-wide formatting locale.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Both the screen's and the application's resources are switched, so strings read through
        // either context come out in the same language.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
