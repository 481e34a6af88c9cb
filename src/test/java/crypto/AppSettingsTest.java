package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AppSettings keeps the first context it is given in a static, as it would for the app's one
 * process. Naming crypto as instrumented gives this class a sandbox of its own, so that first
 * context is this test's MyApp rather than another test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "crypto")
public class AppSettingsTest {

    @Test
    public void readsStringValuesFromDefaultPreferencesWithDefaultsWhenUnset() {
        // MyApp.onCreate has called AppSettings.init with the application.
        assertEquals(120, AppSettings.getAlertTime());
        assertEquals(1, AppSettings.getAlertAttempt());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("alert_time", "30").putString("capture_attempts", "3")
                .putString("Camera Flash", "1").putBoolean("alert_notify", true).commit();
        assertEquals(30, AppSettings.getAlertTime());
        assertEquals(3, AppSettings.getCaptureAttempts());
        assertEquals(1, AppSettings.getCameraFlash());
        assertEquals(1, AppSettings.getAlertLoudness());
        assertTrue(AppSettings.isAlertNotify());
    }
}
