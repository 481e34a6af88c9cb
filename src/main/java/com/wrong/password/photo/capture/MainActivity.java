/*
 * Builds the launcher screen: every file in the album directory becomes a GalleryItem in a
 * multi-select GalleryAdapter on the grid, where a tap toggles that item's selection, and a
 * CameraPreview of camera 1 fills the preview frame. Analytics start and the daily state reset run
 * before the screen is filled. Slot 1's interstitial is requested on every resume. Back is handed
 * to AppHelper.showRateDialog without calling super, so whether the activity finishes is up to
 * that method. The camera opened in onCreate is held until onDestroy releases it.
 */
package com.wrong.password.photo.capture;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import crypto.AppHelper;
import crypto.CameraPreview;
import crypto.Constants;
import crypto.GalleryAdapter;
import crypto.GalleryItem;

/**
 * The launcher: the album's pictures in a grid and the front camera's preview.
 */
public class MainActivity extends Activity {

    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppHelper.initAnalytics(this);
        AppHelper.resetDailyState();

        ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
        File[] files = new File(Constants.DEFAULT_ALBUM_LOCATION).listFiles();
        // listFiles returns null when the directory is missing or cannot be read; the adapter then
        // gets an empty list and the grid shows nothing.
        if (files != null) {
            for (File file : files) {
                GalleryItem item = new GalleryItem();
                item.path = file.getAbsolutePath();
                items.add(item);
            }
        }
        final GalleryAdapter adapter = new GalleryAdapter(this, ImageLoader.getInstance());
        // Multi-select mode makes each cell show its selection mark, which toggleSelection below
        // flips.
        adapter.setMultiSelectMode(true);
        adapter.setItems(items);
        GridView grid = (GridView) findViewById(R.id.gridGallery);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleSelection(view, position);
            }
        });

        // Camera 1 is opened by index, not by facing; the launcher test registers index 1 as the
        // front camera. Opening here and releasing in onDestroy keeps the camera for the
        // activity's whole life.
        camera = Camera.open(1);
        FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
        preview.addView(new CameraPreview(this, camera, getWindowManager()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just the first, so returning to the screen asks for slot
        // 1's ad again.
        AppHelper.showInterstitialAd(this, 1);
    }

    @Override
    public void onBackPressed() {
        AppHelper.showRateDialog(this);
    }

    @Override
    protected void onDestroy() {
        camera.release();
        super.onDestroy();
    }
}
