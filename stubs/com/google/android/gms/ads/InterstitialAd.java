/* Plain stand-in for Google Mobile Ads' interstitial: no ad service here, so none is ever loaded. */
package com.google.android.gms.ads;

public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, whereas the real show displays a loaded ad.
     */
    public void show() {
    }
}
