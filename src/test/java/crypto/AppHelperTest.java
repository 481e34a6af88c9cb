/*
 * Covers AppHelper's smaller helpers: starts with the slide animations, the day-based reset of ad
 * and reward state, flags kept in MyApp.prefs, the timestamp format, and the device admin and
 * running-service checks. Each check changes system state through Robolectric shadows and then
 * asks AppHelper again.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wrong.password.photo.capture.ApplicationClass.MyApp;
import com.wrong.password.photo.capture.R;
import com.wrong.password.photo.capture.receivers.AppireDeviceAdminReceivers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * ActivityOptions keeps custom enter and exit animation ids under these keys, so the bundle
     * shows which animations were asked for.
     */
    private void assertSlideOptions(Bundle options) {
        assertEquals(R.anim.slide_in_right, options.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.slide_out_left, options.getInt("android:activity.animExitRes"));
    }

    @Test
    public void startsActivitiesWithTheSlideTransition() throws Exception {
        AppHelper.startActivityWithAnimation(activity, Activity.class);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Activity.class.getName(), started.intent.getComponent().getClassName());
        assertSlideOptions(started.options);

        // The Intent overload must add the same slide options as the Class overload.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        AppHelper.startActivityWithAnimation(activity, intent);
        assertSlideOptions(shadowOf(activity).getNextStartedActivityForResult().options);
    }

    @Test
    public void resetsTheDailyAdStateOnlyADayAfterTheFirstLaunch() {
        // The first call records a launch date, and it is stored under date_firstlaunch.
        long firstLaunch = AppHelper.getFirstLaunchDate();
        assertEquals(firstLaunch, MyApp.prefs.getLong("date_firstlaunch", 0));
        AppHelper.setRewardLaunchCount(4);
        AppHelper.setShowAds(2);
        // Less than a day after the first launch, the reset leaves showAds at 2.
        AppHelper.resetDailyState();
        assertEquals(2, AppHelper.getShowAds());

        // Backdating by 86400000 ms, exactly 24 hours, puts the first launch a full day back.
        MyApp.editor.putLong("date_firstlaunch", System.currentTimeMillis() - 86400000).commit();
        AppHelper.setVideoComplete(true);
        // Marking the video complete also moves showAds to 1.
        assertEquals(1, AppHelper.getShowAds());
        AppHelper.resetDailyState();
        assertEquals(0, MyApp.prefs.getLong("reward_launch_count", -1));
        assertEquals(-1, AppHelper.getShowAds());
        assertFalse(AppHelper.isVideoComplete());
        // After a day, the reset zeroes the reward count and the stored first-launch date, sets
        // showAds to -1 and clears the video flag.
        assertEquals(0, MyApp.prefs.getLong("date_firstlaunch", -1));
    }

    @Test
    public void storesFlagsInThePreferences() {
        AppHelper.setFlashSetting(2);
        AppHelper.setDemand(true);
        AppHelper.setDoNotShowVideo(true);
        // Flash is stored as an int under isFlash.
        assertEquals(2, MyApp.prefs.getInt("isFlash", 0));
        assertEquals(2, AppHelper.getFlashSetting());
        assertTrue(AppHelper.isDemand());
        assertTrue(AppHelper.getDoNotShowVideo());

        AppHelper.setVideoComplete(true);
        // Completing a video turns demand off again.
        assertFalse(AppHelper.isDemand());
    }

    @Test
    public void timestampIsLocalTimeMonthFirst() throws Exception {
        String timestamp = AppHelper.getTimestamp();
        assertTrue(timestamp, timestamp.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // The pattern checks the shape of MM/dd/yyyy HH:mm:ss. Parsing in the default time zone
        // and landing within 5 seconds of now shows the timestamp is local time.
        Date parsed = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(timestamp);
        assertTrue(Math.abs(System.currentTimeMillis() - parsed.getTime()) < 5000);
    }

    @Test
    public void deviceAdminIsActiveOnlyOnceTheDeclaredReceiverIsEnabled() throws Exception {
        ComponentName admin = new ComponentName(activity, AppireDeviceAdminReceivers.class);
        // The manifest entry for the receiver points its device admin meta-data at
        // R.xml.device_admin.
        assertEquals(R.xml.device_admin, activity.getPackageManager()
                .getReceiverInfo(admin, PackageManager.GET_META_DATA).metaData.getInt("android.app.device_admin"));
        assertFalse(AppHelper.isDeviceAdminActive(activity));
        // The check turns true only after DevicePolicyManager lists this exact component as an
        // active admin.
        shadowOf((DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        assertTrue(AppHelper.isDeviceAdminActive(activity));
    }

    @Test
    public void serviceRunsOnlyWhenTheSystemListsItsClass() {
        assertFalse(AppHelper.isServiceRunning(Service.class, activity));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, Service.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        assertTrue(AppHelper.isServiceRunning(Service.class, activity));
        // Another class from the same package does not match, so the check compares the service's
        // class.
        assertFalse(AppHelper.isServiceRunning(Activity.class, activity));
    }
}
