// Stand-in for Google Mobile Ads' LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noAdUnit() {
        return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "no ad for an empty ad unit id");
    }
}
