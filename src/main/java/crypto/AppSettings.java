/*
 * Singleton reader for the app's default shared preferences. init must run once with a context
 * before the getters return stored values; until then each getter returns its default. Numeric
 * settings are stored as strings and parsed, so a stored value that is not a number makes the
 * getter throw NumberFormatException.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {

    private static AppSettings INSTANCE = new AppSettings();

    private SharedPreferences preferences;

    private AppSettings() {}

    /**
     * Only the first call binds preferences; contexts passed to later calls are ignored.
     */
    public static void init(Context context){
        if (INSTANCE.preferences == null){
            INSTANCE.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static int getAlertTime(){
        return Integer.parseInt(getString("alert_time", "120"));
    }

    public static int getAlertAttempt(){
        return Integer.parseInt(getString("alert_attempt", "1"));
    }

    public static int getAlertLoudness(){
        return Integer.parseInt(getString("alert_loudness", "1"));
    }

    public static int getCaptureAttempts(){
        return Integer.parseInt(getString("capture_attempts", "0"));
    }

    public static int getCameraFlash(){
        // This key contains a space, unlike the other keys.
        return Integer.parseInt(getString("Camera Flash", "0"));
    }

    public static boolean isAlertNotify(){
        return getBoolean("alert_notify", false);
    }

    private static boolean getBoolean(String key, boolean defaultValue){
        return INSTANCE.preferences != null ? INSTANCE.preferences.getBoolean(key, defaultValue) : defaultValue;
    }
    private static String getString(String key, String defaultValue){
        return INSTANCE.preferences != null ? INSTANCE.preferences.getString(key, defaultValue) : defaultValue;
    }

}
