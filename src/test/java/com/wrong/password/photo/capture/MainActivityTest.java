/*
 * Runs MainActivity's whole creation under Robolectric after staging its inputs: two files in the
 * album directory, a JSON flags file named by the analytics.database property, camera info for
 * index 1 and an empty first interstitial slot. The checks then cover MyApp's startup work
 * together with the screen, and a summary line is printed.
 */
package com.wrong.password.photo.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wrong.password.photo.capture.ApplicationClass.MyApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import crypto.CameraPreview;
import crypto.Constants;
import crypto.GalleryAdapter;

/**
 * Starts the app as its launcher does, with two pictures in the album, and reports the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheAlbumAndTheFrontCamera() throws Exception {
        File album = new File(Constants.DEFAULT_ALBUM_LOCATION);
        album.mkdirs();
        // One byte is no decodable image; the count check only needs the directory listing to find
        // two files.
        Files.write(new File(album, "intruder1.jpg").toPath(), new byte[] {1});
        Files.write(new File(album, "intruder2.jpg").toPath(), new byte[] {2});
        File flags = File.createTempFile("flags", ".json");
        flags.deleteOnExit();
        // A single FireClass child with isSecond false: once initAnalytics reads it, isSecond in
        // the store should be off, while the default store has every flag on.
        Files.write(flags.toPath(), "{\"FireClass\": {\"x\": {\"isFirst\": true, \"isSecond\": false}}}".getBytes("UTF-8"));
        System.setProperty("analytics.database", flags.getPath());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // MainActivity opens camera 1 by index, so that index needs registered info before the
        // activity is built.
        ShadowCamera.addCameraInfo(1, front);
        // With slot 1 cleared, the later isLoaded check can pass only if onResume built and loaded
        // a fresh ad.
        MyApp.config = null;

        // setup runs create, start and resume, so onResume's interstitial request has already
        // happened when the asserts run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(MyApp.getAppFrom(activity).store.isSecond);
        assertNotEquals(0, MyApp.prefs.getLong("date_firstlaunch", 0));
        assertTrue(MyApp.config.isLoaded());
        GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();
        assertEquals(2, adapter.getCount());
        View cell = adapter.getView(0, null, grid);
        // The click goes through the listener set in onCreate, which calls toggleSelection for
        // position 0.
        grid.performItemClick(cell, 0, 0);
        assertTrue(adapter.getItemAt(0).selected);
        View preview = ((FrameLayout) activity.findViewById(R.id.cameraPreview)).getChildAt(0);
        assertTrue(preview instanceof CameraPreview);

        System.out.println("MainActivity shows " + adapter.getCount() + " pictures from " + album
                + " in a grid, a camera preview: " + preview.getClass().getSimpleName()
                + ", remote ad flags " + MyApp.getAppFrom(activity).store
                + ", interstitial slot 1 loaded: " + MyApp.config.isLoaded());
        System.clearProperty("analytics.database");
    }
}
