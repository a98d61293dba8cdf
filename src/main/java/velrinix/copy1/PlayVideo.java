/*
 * Full-screen YouTube player for the video id passed as the "link" extra. onCreate hides the title
 * bar, sets full-screen flags, initializes Unity Ads with a listener that logs readiness and
 * errors, and initializes the YouTubePlayerView with this activity as the callback. On success the
 * video loads unless the player state was restored. On a recoverable failure the library's error
 * dialog is shown, and its result triggers a second initialization in onActivityResult.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class PlayVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    String code;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_play_video);

        // RecyclerViewHolders.show supplies this from the tapped item's link.
        code=getIntent().getStringExtra("link");
        youTubeView = findViewById(R.id.youtube_view);

        UnityAds.initialize(this, AppUtil.unityGameID, AppUtil.testMode);
        // This second call also registers UnityInterstitialListener; both calls take the game id
        // and test mode from AppUtil.
        UnityAds.initialize(PlayVideo.this, AppUtil.unityGameID, new PlayVideo.UnityInterstitialListener(), AppUtil.testMode);

        Thread background = new Thread(new Runnable() {
            public void run() {
                try {

                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });



        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

    }



    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player resumes its saved state, and loadVideo would restart
        // it.
        if (!wasRestored) {
            player.loadVideo(code);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request code retries initialization, whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        // YouTubePlayerView implements YouTubePlayer.Provider, so the view itself serves as the
        // provider.
        return findViewById(R.id.youtube_view);
    }


    /**
     * Only readiness and errors are logged; start and finish do nothing.
     */
    private class UnityInterstitialListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String placementId) {
            Log.d(AppUtil.TAG, placementId);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d(AppUtil.TAG, error.toString());
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        }
    }


    public void displayUnityInterstitialAd()
    {
        UnityAds.load(getString(R.string.unity_interstitial_id));

        // show runs only if the placement is ready at this moment; a placement requested by the
        // load call just above may not be ready yet.
        if(UnityAds.isReady(getString(R.string.unity_interstitial_id))) {

            UnityAds.show(this, getString(R.string.unity_interstitial_id));

        }
    }
}
