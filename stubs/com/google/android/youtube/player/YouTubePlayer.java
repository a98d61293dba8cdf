/* Plain stand-in for the YouTube Android Player API's player interfaces. */
package com.google.android.youtube.player;

/**
 * Only two of the real player's many methods are declared here.
 */
public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT
    }

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
