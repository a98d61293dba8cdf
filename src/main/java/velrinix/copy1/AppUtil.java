package velrinix.copy1;

/**
 * Shared constants for log tags and Unity Ads setup; testMode false requests live ads.
 */
public class AppUtil {
    public static final String TAG = "TAG";
    // Test Mode
    public static final Boolean testMode = false;
    // Your game ID
    public static final String unityGameID = "YOUR_UNITY_GAME_ID";

}
