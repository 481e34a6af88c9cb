package com.wrong.password.photo.capture.ApplicationClass;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import crypto.AppSettings;
import crypto.InterstitialAd;
import crypto.LaunchFlags;

/**
 * The application: shared preferences for AppHelper's flags, the five cached interstitial slots
 * and the remote ad flags, all on until the remote store answers.
 */
public class MyApp extends Application {

    public static SharedPreferences prefs;

    public static SharedPreferences.Editor editor;

    public static InterstitialAd config, settings, state, options, preferences;

    public LaunchFlags store = new LaunchFlags();

    public static MyApp getAppFrom(Context context) {
        return (MyApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        editor = prefs.edit();
        AppSettings.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
