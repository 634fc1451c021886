// Stand-in for the Google Mobile Ads SDK class RequestConfiguration, written for this project; it
// is not the vendor's code.
package com.google.android.gms.ads;

/**
 * Global request settings kept by MobileAds. Only the max content rating is held.
 */
public final class RequestConfiguration {

    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    /** The rating set through the builder, or null when none was set. */
    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    /** A builder that starts from this configuration's values. */
    public Builder toBuilder() {
        return new Builder(maxAdContentRating);
    }

    /** An empty configuration, used before any is set. */
    static RequestConfiguration empty() {
        return new RequestConfiguration(null);
    }

    /** Builds a configuration. */
    public static final class Builder {

        private String maxAdContentRating;

        /**
         * Private here; the SDK's Builder also has a public no-argument constructor.
         */
        private Builder(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
