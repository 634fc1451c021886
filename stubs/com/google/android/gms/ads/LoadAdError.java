// Stand-in for the Google Mobile Ads SDK class LoadAdError, written for this project; it is not the
// vendor's code.
package com.google.android.gms.ads;

/**
 * Why a load finished without an ad.
 */
public final class LoadAdError {

    /**
     * No getCode here, unlike the SDK.
     */
    private final int code;
    private final String message;

    /** Made by the stand-in loads; apps only receive it. */
    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
