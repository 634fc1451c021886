/*
 * Builds the fixed lists of navigation drawer entries, one per language. Both lists hold the same
 * four ids in the same order and differ only in the first entry's flag icon.
 */
package com.welvanor.tabirkhab3.drawer;

import com.welvanor.tabirkhab3.Entity.Drawer;
import com.welvanor.tabirkhab3.R;

import java.util.ArrayList;

public class DataStore {


    public static ArrayList<Drawer> getDrawersFa(){
        //Drawer(id,iconId)

        ArrayList<Drawer> drawers = new ArrayList<>();
        // Ids run from 1, while the adapter reports clicks by zero-based position, so position 0
        // matches id 1.
        drawers.add(new Drawer(1 , R.drawable.flag_fa));
        drawers.add(new Drawer(2 , R.drawable.ico_faves));
        drawers.add(new Drawer(3 , R.drawable.ico_rate));
        drawers.add(new Drawer(4 , R.drawable.ico_policy));

        return drawers;
    }

    public static ArrayList<Drawer> getDrawersEn(){
        //Drawer(id,iconId)

        ArrayList<Drawer> drawers = new ArrayList<>();
        drawers.add(new Drawer(1 , R.drawable.flag_en));
        drawers.add(new Drawer(2 , R.drawable.ico_faves));
        drawers.add(new Drawer(3 , R.drawable.ico_rate));
        drawers.add(new Drawer(4 , R.drawable.ico_policy));

        return drawers;
    }
}
