/* Plain stand-in for the YouTube Android Player API's failure reason; the stand-in player never fails. */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /**
     * This stub has no constants, unlike the real enum, which lists each failure reason.
     */
    ;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
