// Stand-in for Google Mobile Ads (not served here): no ad ever fills.
package com.google.android.gms.ads;

/** Why an ad failed to load. */
public class LoadAdError {
    /** Code 3: the request succeeded but no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
