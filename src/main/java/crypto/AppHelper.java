/*
 * Static helpers for the app's screens: a rate-us dialog that also links to store pages of other
 * apps, slide-animated activity starts, remote launch flags, interstitial-ad gating, and counters
 * and switches kept in shared preferences. Whether an ad appears depends on three inputs read
 * here: the connectivity check, getShowAds being zero or below, and the slot's flag in the
 * LaunchFlags that initAnalytics writes to the application's store field. resetDailyState,
 * getFirstLaunchDate and the setters form a 24-hour cycle. At the end of each cycle the show_ads
 * counter returns to -1 and the video and reward state is cleared.
 */
package crypto;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wrong.password.photo.capture.ApplicationClass.MyApp;
import com.wrong.password.photo.capture.R;
import com.wrong.password.photo.capture.receivers.AppireDeviceAdminReceivers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppHelper {

    /**
     * Store ids opened by the logo tiles in the rate dialog; each tile builds a market URI from
     * one of these fields when clicked.
     */
    public static String videoPackage = "com.scientific.calculator.casiofx";

    public static String blenderPackage = "com.scientific.calculator.casiofx";

    public static String calcPackage = "com.scientific.calculator.casiofx";

    public static String restorePackage = "com.alarmclock.applica";

    /**
     * Store id opened when the user gives a rating of 3 stars or fewer in the rate dialog.
     */
    static String alarmClockPackage = "com.alarmclock.applica";

    public static String shareMessage = "\nNow you can identify who has tried to unlock your phone, with wrong password photo capture : takes a picture" +
            "\n\nhttps://play.google.com/store/apps/details?id=com.wrong.password.photo.capture \n\n";
    public static String removeAdsKey = "remove_ads_flag";
    /**
     * Counts calls in the app's private preferences and, from the second call on, shows a rate
     * dialog unless the user ticked do-not-show; otherwise it only finishes the activity. The
     * submit button, the rating bar and the checkbox each dismiss the dialog and then finish the
     * activity, so the screen ends once the user acts on the dialog.
     */
    public static void showRateDialog(final Activity activity){
        final SharedPreferences preferences = activity.getSharedPreferences("com.wrong.password.photo.capture", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // Incremented and committed before any check, so the first call stores 1 and skips the
        // dialog, while the second stores 2 and shows it.
        long launch_count = preferences.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        editor.commit();
        boolean isDontShow = preferences.getBoolean("donotshow", false);
        boolean isRated = preferences.getBoolean("rate", false);
        // isRated only controls the checkbox; a user who has rated still sees the dialog on every
        // call until they tick the box.
        if(! isDontShow && launch_count > 1){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.user_rating);
            dialog.setCancelable(true);
            TextView textRate = (TextView) dialog.findViewById(R.id.textRate);
            textRate.setText("Please give wrong password photo capture : takes a picture Alert, Good Ratings if you are satisfied. Then help us grow to make this app FREE. Thank You for your support!");
            // A transparent window background removes the default dialog frame so only the
            // layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button buttonSubmit = (Button) dialog.findViewById(R.id.rateButton);
            final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);

            RelativeLayout videoLogo = (RelativeLayout) dialog.findViewById(R.id.logo_video);
            RelativeLayout blenderLogo = (RelativeLayout) dialog.findViewById(R.id.logo_blender);
            RelativeLayout calcLogo = (RelativeLayout) dialog.findViewById(R.id.logo_calc);
            RelativeLayout alarmLogo = (RelativeLayout) dialog.findViewById(R.id.logo_restore);
            final CheckBox cb_doNotShow = (CheckBox) dialog.findViewById(R.id.doNotShow);
            // One Animation instance is shared by all four logos, so they zoom out together.
            final Animation animZoomout = AnimationUtils.loadAnimation(activity, R.anim.zoomout);
            videoLogo.startAnimation(animZoomout);
            blenderLogo.startAnimation(animZoomout);
            alarmLogo.startAnimation(animZoomout);
            calcLogo.startAnimation(animZoomout);
            // The opt-out box appears only after the user has once rated above 3 stars, because
            // only that branch sets rate to true.
            if (isRated){
                cb_doNotShow.setVisibility(View.VISIBLE);
            }else{
                cb_doNotShow.setVisibility(View.GONE);
            }
            cb_doNotShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the box's state as it is after the click, so unticking it saves false;
                    // either way the dialog and the activity close.
                    editor.putBoolean("donotshow", cb_doNotShow.isChecked());
                    editor.commit();
                    dialog.dismiss();
                    activity.finish();
                }
            });
            // From Lollipop on, the theme's selectableItemBackground gives the touch feedback;
            // older versions fall back to the image_selector drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TypedArray typedArray = activity.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                int selectToBackGround = typedArray.getResourceId(0, 0);
                buttonSubmit.setBackgroundResource(selectToBackGround);
                ratingBar.setBackgroundResource(selectToBackGround);
                videoLogo.setBackgroundResource(selectToBackGround);
                blenderLogo.setBackgroundResource(selectToBackGround);
                alarmLogo.setBackgroundResource(selectToBackGround);
                calcLogo.setBackgroundResource(selectToBackGround);
                cb_doNotShow.setBackgroundResource(selectToBackGround);
                // TypedArray instances are pooled, so it is recycled once the resource id has been
                // read.
                typedArray.recycle();
            } else {
                buttonSubmit.setBackgroundResource(R.drawable.image_selector);
                ratingBar.setBackgroundResource(R.drawable.image_selector);
                videoLogo.setBackgroundResource(R.drawable.image_selector);
                blenderLogo.setBackgroundResource(R.drawable.image_selector);
                alarmLogo.setBackgroundResource(R.drawable.image_selector);
                calcLogo.setBackgroundResource(R.drawable.image_selector);
                cb_doNotShow.setBackgroundResource(R.drawable.image_selector);
            }
            // Submit only closes; the rating itself is handled by the listener below as soon as it
            // changes.
            buttonSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    activity.finish();
                }
            });

            // Runs on every rating change. A value above 3.0 (4 passes, 3 does not) records
            // rate=true and opens this app's store page; 3.0 or lower opens the alarmClockPackage
            // page instead. Both branches dismiss the dialog and finish the activity.
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {
                    if (rating > 3.0) {
                        Uri uri = Uri.parse("market://details?id=com.wrong.password.photo.capture");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the back stack once it is left;
                        // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task in
                        // recents.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // Committed before launching, so the flag is saved even if starting the
                        // store fails.
                        editor.putBoolean("rate", true);
                        editor.commit();
                        try {
                            activity.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="+"com.wrong.password.photo.capture"));
                            activity.startActivity(intent);
                        }
                        dialog.dismiss();
                        activity.finish();
                    }else{
                        // rate stays unset on this path, so the opt-out box remains hidden on
                        // later calls.
                        Uri uri = Uri.parse("market://details?id="+alarmClockPackage);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            activity.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="+alarmClockPackage));
                            activity.startActivity(intent);
                        }
                        dialog.dismiss();
                        activity.finish();
                    }
                }
            });
            // Logo clicks open a store page but leave both the dialog and the activity open,
            // unlike the rating and button paths.
            videoLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + videoPackage);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + videoPackage));
                        activity.startActivity(intent);
                    }
                }
            });
            // Same flow as the video logo, for blenderPackage.
            blenderLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + blenderPackage);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + blenderPackage));
                        activity.startActivity(intent);
                    }
                }
            });
            // The logo_restore tile opens restorePackage, not alarmClockPackage.
            alarmLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + restorePackage);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + restorePackage));
                        activity.startActivity(intent);
                    }
                }
            });
            // Same flow as the video logo, for calcPackage.
            calcLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + calcPackage);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + calcPackage));
                        activity.startActivity(intent);
                    }
                }
            });
            dialog.show();
        }else{
            // Nothing to show, because this is the first call or the user opted out, so the screen
            // closes directly.
            activity.finish();
        }
    }

    /**
     * ActivityOptions.makeCustomAnimation exists only from API 16, so older versions start the
     * activity without the slide animation. The intent targets the given class and is built from
     * the application context.
     */
    public static void startActivityWithAnimation(Activity context, Class<?> activity){
        if (Build.VERSION.SDK_INT >= 16) {
            context.startActivity(new Intent(context.getApplicationContext(), activity),
                    ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
        } else {
            context.startActivity(new Intent(context, activity));
        }
    }

    /**
     * Same as the class overload, but it starts a prepared intent so that intent's extras and
     * flags are kept.
     */
    public static void startActivityWithAnimation(Activity context, Intent intent){
        if (Build.VERSION.SDK_INT >= 16) {
            context.startActivity(intent,
                    ActivityOptions.makeCustomAnimation(context.getApplicationContext(), R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Initializes the remote client and listens on the FireClass node. Each child is read as
     * LaunchFlags and written to the application's store field, so when there are several children
     * the last one read wins. On error all four flags are set to true, which lets every ad slot
     * load.
     */
    public static void initAnalytics(final Activity context){
        AnalyticsInitializer.initialize(context.getApplicationContext());
        AnalyticsClient.getInstance().getReference().child("FireClass")
                .addListener(new AnalyticsCallback() {
                    @Override public void onResult(
                            AnalyticsResult analyticsResult) {
                        Iterable<AnalyticsResult> results =
                                analyticsResult.getChildren();
                        for (AnalyticsResult result : results) {
                            LaunchFlags p =
                                    result.getValue(LaunchFlags.class);
                            MyApp.getAppFrom(context).store = p;
                        }
                    }

                    @Override
                    public void onError(
                            AnalyticsError analyticsError) {
                        MyApp.getAppFrom(context).store = new LaunchFlags(true,true, true, true);
                    }
                });
    }

    /**
     * Current local time in the default locale and time zone, as zero-padded month/day/year with a
     * 24-hour clock; a new formatter is made on each call.
     */
    public static String getTimestamp(){
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * True only when the device policy service exists and lists this app's admin receiver as an
     * active device admin.
     */
    public static boolean isDeviceAdminActive(Activity activity) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName adminReceiver = new ComponentName(activity, AppireDeviceAdminReceivers.class);
        boolean isAdminActive = devicePolicyManager != null && devicePolicyManager.isAdminActive(adminReceiver);
        return isAdminActive;
    }

    /**
     * Compares fully qualified class names against the running-service list; Integer.MAX_VALUE
     * asks for all entries. From Android 8 the system returns only the caller's own services,
     * which still covers this app's services.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prepares or shows one of five cached interstitial slots. Nothing happens without a Wi-Fi or
     * mobile connection, or while getShowAds() is above zero; for example, after
     * setVideoComplete(true) it returns 1. A whichAd outside 1 to 5 leaves isReady false, so no ad
     * loads or shows.
     */
    public static void showInterstitialAd(Activity context, int whichAd){
        if (new NetworkChecker(context).isWifiOrMobileConnected() && AppHelper.getShowAds() <= 0) {
            boolean isReady = false;
            InterstitialAd interstitialAd = null;
            switch (whichAd) {
                case 1:
                    interstitialAd = MyApp.config;
                    isReady = MyApp.getAppFrom(context).store.isFirst;
                    break;
                case 2:
                    interstitialAd = MyApp.settings;
                    isReady = MyApp.getAppFrom(context).store.isSecond;
                    break;
                case 3:
                    interstitialAd = MyApp.state;
                    isReady = MyApp.getAppFrom(context).store.isThird;
                    break;
                case 4:
                    interstitialAd = MyApp.options;
                    isReady = MyApp.getAppFrom(context).store.isFourth;
                    break;
                case 5:
                    interstitialAd = MyApp.preferences;
                    isReady = MyApp.getAppFrom(context).store.isFourth;
                    break;
            }
            // The first call for a slot builds and caches the ad. While the slot's flag is on, an idle
            // ad starts loading, and a call once it has loaded shows it.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                switch (whichAd) {
                    case 1:
                        MyApp.config = interstitialAd;
                        break;
                    case 2:
                        MyApp.settings = interstitialAd;
                        break;
                    case 3:
                        MyApp.state = interstitialAd;
                        break;
                    case 4:
                        MyApp.options = interstitialAd;
                        break;
                    case 5:
                        MyApp.preferences = interstitialAd;
                        break;
                }
            }
            if (isReady) {
                // A call made while an ad is still loading does nothing; the ad is shown only by a
                // later call that finds it loaded.
                if (interstitialAd != null && ! interstitialAd.isLoaded() && ! interstitialAd.isLoading()) {
                    interstitialAd.loadAd(AppHelper.buildAdRequest());
                }
                else if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    /**
     * Ad gate counter: showInterstitialAd proceeds only at zero or below, and resetDailyState
     * writes -1. commit writes synchronously, so the next read sees the value.
     */
    public static void setShowAds(int calls){
        MyApp.editor.putInt("show_ads", calls);
        MyApp.editor.commit();
    }

    /**
     * Returns 1 while a video is marked complete, whatever the stored count, which keeps ads
     * blocked; otherwise it returns the stored value, or 0 if none is stored. Example: stored -1
     * with is_video_complete true gives 1.
     */
    public static int getShowAds(){
        int  calls = MyApp.prefs.getInt("show_ads", 0);
        return AppHelper.isVideoComplete() ? 1 : calls ;
    }

    public static void setVideoComplete(boolean value){
        MyApp.editor.putBoolean("is_video_complete", value);
        MyApp.editor.commit();
    }

    public static boolean isVideoComplete(){
        return MyApp.prefs.getBoolean("is_video_complete", false);
    }

    /**
     * Stored under isFlash with a default of 0; this is separate from the string Camera Flash
     * setting read by AppSettings.
     */
    public static void setFlashSetting(int value){
        MyApp.editor.putInt("isFlash", value);
        MyApp.editor.commit();
    }

    public static int getFlashSetting(){
        return MyApp.prefs.getInt("isFlash", 0);
    }

    /**
     * Reset to 0 by resetDailyState; nothing in this class reads it back.
     */
    public static void setRewardLaunchCount(long value) {
        MyApp.editor.putLong("reward_launch_count", value);
        MyApp.editor.commit();
    }

    public static void setDemand(boolean value){
        MyApp.editor.putBoolean("is_demand", value);
        MyApp.editor.commit();
    }

    /**
     * A plain request with no targeting or extras, built fresh for each load.
     */
    public static AdRequest buildAdRequest(){
        return new AdRequest.Builder().build();
    }

    /**
     * Returns the stored demand flag only while no video is complete; once one is, the result is
     * false even if is_demand is true.
     */
    public static boolean isDemand(){
        boolean isDemand = MyApp.prefs.getBoolean("is_demand", false);
        return !isVideoComplete() ? isDemand : false;
    }

    public static void setDoNotShowVideo(boolean value){
        MyApp.editor.putBoolean("setDoNotShowVideo", value);
        MyApp.editor.commit();
    }

    public static boolean getDoNotShowVideo(){
        return MyApp.prefs.getBoolean("setDoNotShowVideo", false);
    }

    /**
     * Runs the 24-hour reset (86,400,000 ms = 24 × 60 × 60 × 1000). On the first call
     * getFirstLaunchDate stores the current time, so the test fails. Example: with a stored time
     * T, a call at T+25h resets the reward count to 0, sets show_ads to -1 so ads are allowed
     * again, clears the video flag and clears the stored time, so the next call starts a new
     * window.
     */
    public static void resetDailyState(){
        if(System.currentTimeMillis() >= getFirstLaunchDate() + 86400000) {
            setRewardLaunchCount(0);
            setShowAds(-1);
            setVideoComplete(false);
            clearFirstLaunchDate();
        }
    }

    /**
     * Writes 0, the unset value getFirstLaunchDate checks for. apply writes to disk
     * asynchronously, unlike the commit used by the other setters, but later reads of the same
     * preferences see the new value at once.
     */
    public static void clearFirstLaunchDate(){
        MyApp.editor.putLong("date_firstlaunch", 0);
        MyApp.editor.apply();
    }

    /**
     * Starts the window lazily: returns the stored time, or when it is 0, stores the current time
     * and returns it.
     */
    public static long getFirstLaunchDate(){
        long value = MyApp.prefs.getLong("date_firstlaunch", 0);
        if(value == 0) {
            value = System.currentTimeMillis();
            MyApp.editor.putLong("date_firstlaunch", value);
            MyApp.editor.apply();
        }
        return value;
    }
}
