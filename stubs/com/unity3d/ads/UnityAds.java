/* Plain stand-in for the Unity Ads SDK: no ad service can be reached here, so no ad is ever ready. */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum UnityAdsError {
    }

    public enum FinishState {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        // Always false; the Unity Ads SDK reports true for loaded placements.
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
