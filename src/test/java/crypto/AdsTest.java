/*
 * Covers AppHelper.initAnalytics and showInterstitialAd against MyApp's static interstitial slots;
 * slot 1 lands in config, slot 3 in state and slot 5 in preferences. initAnalyticsFrom writes JSON
 * to a temp file and points analytics.database at it before initAnalytics replaces app.store.
 * Every test starts with all five slots null and ends with the property cleared.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.wrong.password.photo.capture.ApplicationClass.MyApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * This is the application the activity belongs to, so setting app.store here changes the flags
     * that AppHelper reads.
     */
    private final MyApp app = MyApp.getAppFrom(activity);

    @Before
    public void clearSlots() {
        // The slots are static, so they would carry one test's ads into the next without this
        // reset.
        MyApp.config = MyApp.settings = MyApp.state = MyApp.options = MyApp.preferences = null;
    }

    @After
    public void clearDatabase() {
        System.clearProperty("analytics.database");
    }

    private void initAnalyticsFrom(String json) throws Exception {
        File database = File.createTempFile("flags", ".json");
        database.deleteOnExit();
        Files.write(database.toPath(), json.getBytes("UTF-8"));
        System.setProperty("analytics.database", database.getPath());
        AppHelper.initAnalytics(activity);
    }

    @Test
    public void remoteFlagsComeFromTheLastChildOfFireClass() throws Exception {
        // Two children with different flags; the expected string matches child b, the last one,
        // and not child a.
        initAnalyticsFrom("{\"FireClass\": {"
                + "\"a\": {\"isFirst\": false, \"isSecond\": false, \"isThird\": false, \"isFourth\": false},"
                + "\"b\": {\"isFirst\": true, \"isSecond\": false, \"isThird\": true, \"isFourth\": false}}}");
        // toString shows only the first three flags, so isFourth is checked on its own.
        assertEquals("1: true 2: false 3: true", app.store.toString());
        assertFalse(app.store.isFourth);
    }

    @Test
    public void anUnreadableStoreTurnsEveryFlagOn() throws Exception {
        app.store = new LaunchFlags(false, false, false, false);
        // Truncated JSON cannot be parsed, and all four flags come back on rather than staying
        // off.
        initAnalyticsFrom("{\"FireClass\": {");
        assertTrue(app.store.isFirst && app.store.isSecond && app.store.isThird && app.store.isFourth);

        app.store = new LaunchFlags(false, false, false, false);
        System.clearProperty("analytics.database");
        // With no database property at all, the flags also come back on.
        AppHelper.initAnalytics(activity);
        assertTrue(app.store.isFirst && app.store.isFourth);
    }

    @Test
    public void aSlotWithItsFlagOnBuildsLoadsAndShowsItsAd() {
        // The default store has slot 3's flag on, so the ad is built and already loading when the
        // call returns.
        AppHelper.showInterstitialAd(activity, 3);
        InterstitialAd ad = MyApp.state;
        assertNotNull(ad);
        assertTrue(ad.isLoading());
        // Loading finishes only once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());

        // A second call reuses the cached ad instead of building a new one, and showing it leaves
        // it no longer loaded.
        AppHelper.showInterstitialAd(activity, 3);
        assertSame(ad, MyApp.state);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void aSlotWithItsFlagOffIsBuiltButNotLoaded() {
        // Only isFourth is off, and it is slot 5 that ends up built but never loaded, so the
        // fourth flag governs slot 5.
        app.store = new LaunchFlags(true, true, true, false);
        AppHelper.showInterstitialAd(activity, 5);
        assertFalse(MyApp.preferences.isLoading());
        assertFalse(MyApp.preferences.isLoaded());
    }

    @Test
    public void nothingHappensOfflineOrWithAdsSuppressed() {
        // Each of the three cases below (showAds at 1, video complete, no active network) leaves
        // slot 1 null, so these checks stop the call before any ad is built.
        AppHelper.setShowAds(1);
        AppHelper.showInterstitialAd(activity, 1);
        assertNull(MyApp.config);

        AppHelper.setShowAds(0);
        AppHelper.setVideoComplete(true);
        AppHelper.showInterstitialAd(activity, 1);
        assertNull(MyApp.config);

        AppHelper.setVideoComplete(false);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppHelper.showInterstitialAd(activity, 1);
        assertNull(MyApp.config);
    }

    @Test
    public void anOutOfRangeSlotCachesNothing() {
        // Slot 6 lies past the five slots, and none of them is filled.
        AppHelper.showInterstitialAd(activity, 6);
        assertNull(MyApp.config);
        assertNull(MyApp.settings);
        assertNull(MyApp.state);
        assertNull(MyApp.options);
        assertNull(MyApp.preferences);
    }
}
