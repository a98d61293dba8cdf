/* Plain stand-in for the Unity Ads SDK's banners: no banner can be had here, and the listener is told so. */
package com.unity3d.services.banners;

import android.app.Activity;

public class UnityBanners {
    private static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        // Fails at once here; the Unity Ads SDK loads banners asynchronously.
        if (listener != null) listener.onUnityBannerError("no banner for " + placementId + ": no ad service here");
    }

    public static void destroy() {
    }
}
