/*
 * Covers AppHelper.showRateDialog through the package-named preferences. The first call counts a
 * launch and finishes the activity without a dialog; later calls show the rating dialog. A rating
 * above 3 opens this app's store page and records rate, while 3 or less opens the alarm clock
 * app's page. Each logo opens its own package's page. The do-not-show box appears only after
 * rating and, once ticked, keeps later calls from showing the dialog.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.wrong.password.photo.capture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * This is the file MyApp opens with getPackageName, so the test reads exactly what AppHelper
     * wrote.
     */
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.wrong.password.photo.capture", Context.MODE_PRIVATE);

    private static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Leaves once, so that the next call shows the dialog, and returns the activity that shows it. */
    private Dialog showDialog(Activity activity) {
        // The throwaway activity takes the first call, which only counts a launch and finishes it.
        AppHelper.showRateDialog(newActivity());
        // By now launch_count is 1, so this call shows the dialog on the given activity.
        AppHelper.showRateDialog(activity);
        return ShadowDialog.getLatestDialog();
    }

    private static Uri nextStartedPage(Activity activity) {
        // Each call takes the next recorded intent, so the logo loop sees one intent for each
        // click.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void firstLeaveFinishesAndSecondShowsTheRatingDialog() {
        Activity first = newActivity();
        AppHelper.showRateDialog(first);
        assertEquals(1, preferences.getLong("launch_count", 0));
        assertTrue(first.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Activity second = newActivity();
        AppHelper.showRateDialog(second);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(second.isFinishing());
        // The box stays hidden because rate has not been recorded.
        assertEquals(View.GONE, dialog.findViewById(R.id.doNotShow).getVisibility());

        // The rate button both dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.rateButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void ratingAboveThreeOpensThisAppsPageAndRemembersIt() {
        Activity activity = newActivity();
        Dialog dialog = showDialog(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        // A rating of 4 opens the store page for this app's own package id.
        assertEquals(Uri.parse("market://details?id=com.wrong.password.photo.capture"), nextStartedPage(activity));
        assertTrue(preferences.getBoolean("rate", false));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingOfThreeOrLessOpensTheAlarmClockPage() {
        Activity activity = newActivity();
        Dialog dialog = showDialog(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        assertEquals(Uri.parse("market://details?id=" + AppHelper.alarmClockPackage), nextStartedPage(activity));
        // A rating of 3 does not record rate.
        assertFalse(preferences.getBoolean("rate", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachLogoOpensItsPackagesPage() {
        Activity activity = newActivity();
        Dialog dialog = showDialog(activity);
        int[] logos = {R.id.logo_video, R.id.logo_blender, R.id.logo_calc, R.id.logo_restore};
        String[] packages = {AppHelper.videoPackage, AppHelper.blenderPackage, AppHelper.calcPackage, AppHelper.restorePackage};
        for (int i = 0; i < logos.length; i++) {
            dialog.findViewById(logos[i]).performClick();
            assertEquals(Uri.parse("market://details?id=" + packages[i]), nextStartedPage(activity));
        }
    }

    @Test
    public void doNotShowAppearsOnceRatedAndMutesTheDialog() {
        // Recording rate beforehand is what makes the do-not-show box visible.
        preferences.edit().putBoolean("rate", true).commit();
        Activity activity = newActivity();
        CheckBox doNotShow = (CheckBox) showDialog(activity).findViewById(R.id.doNotShow);
        assertEquals(View.VISIBLE, doNotShow.getVisibility());
        doNotShow.performClick();
        assertTrue(preferences.getBoolean("donotshow", false));
        assertTrue(activity.isFinishing());

        Activity later = newActivity();
        AppHelper.showRateDialog(later);
        assertTrue(later.isFinishing());
        // The latest dialog is still the earlier dismissed one, so this call finished the activity
        // without showing a new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() {
        String page = "http://play.google.com/store/apps/details?id=com.wrong.password.photo.capture";
        // With activity checking on, only intents that resolve can start. Here that is only the
        // web page, which has a browser registered, and the market URI has no handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        Activity activity = newActivity();
        ((RatingBar) showDialog(activity).findViewById(R.id.ratingBar)).setRating(5);
        assertEquals(Uri.parse(page), nextStartedPage(activity));
    }
}
