/*
 * Checks CameraPreview's orientation values and its surface callbacks against a shadowed camera 1.
 * createdPreview registers the camera's facing and sensor angle, sets the display rotation, opens
 * the camera and calls surfaceCreated by hand, since no window ever lays out the view. After each
 * test the camera is released and camera info cleared, so the next test can register index 1
 * again.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Camera camera;

    @After
    public void release() {
        camera.release();
        ShadowCamera.clearCameraInfo();
    }

    /** Camera 1 faces the given way with the given sensor angle; the screen is at the given rotation. */
    private CameraPreview createdPreview(int facing, int sensorDegrees, int screenRotation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = sensorDegrees;
        ShadowCamera.addCameraInfo(1, info);
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(screenRotation);
        camera = Camera.open(1);
        CameraPreview preview = new CameraPreview(activity, camera, activity.getWindowManager());
        preview.surfaceCreated(preview.getHolder());
        return preview;
    }

    private int pictureRotation() {
        // Reads the rotation the preview stored in the camera parameters, the angle given to
        // pictures taken.
        return ((ShadowCamera.ShadowParameters) Shadow.extract(camera.getParameters())).getRotation();
    }

    @Test
    public void frontCameraPreviewIsMirroredAndStarted() {
        // Sensor 270 at screen 0: (270 + 0) % 360 = 270 is the picture rotation, and mirroring it
        // for a front camera gives (360 - 270) % 360 = 90 for the display.
        CameraPreview preview = createdPreview(Camera.CameraInfo.CAMERA_FACING_FRONT, 270, Surface.ROTATION_0);
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertEquals(270, pictureRotation());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(preview.getHolder(), shadowOf(camera).getPreviewDisplay());
    }

    @Test
    public void backCameraSubtractsTheScreenAngle() {
        // Back sensor 90 at screen 90: the display gets (90 - 90 + 360) % 360 = 0, and the picture
        // gets 90 + 90 = 180.
        createdPreview(Camera.CameraInfo.CAMERA_FACING_BACK, 90, Surface.ROTATION_90);
        assertEquals(0, shadowOf(camera).getDisplayOrientation());
        assertEquals(180, pictureRotation());
    }

    @Test
    public void surfaceChangeRestartsAndDestructionRemovesTheCallback() {
        CameraPreview preview = createdPreview(Camera.CameraInfo.CAMERA_FACING_FRONT, 270, Surface.ROTATION_90);
        SurfaceHolder holder = preview.getHolder();
        // Stopping the preview by hand means it is previewing afterwards only if surfaceChanged
        // restarted it.
        camera.stopPreview();
        preview.surfaceChanged(holder, 0, 640, 480);
        assertTrue(shadowOf(camera).isPreviewing());

        ShadowSurfaceView.FakeSurfaceHolder fakeHolder = (ShadowSurfaceView.FakeSurfaceHolder) holder;
        assertTrue(fakeHolder.getCallbacks().contains(preview));
        preview.surfaceDestroyed(holder);
        // After destruction the preview is no longer a callback of its holder.
        assertFalse(fakeHolder.getCallbacks().contains(preview));
    }
}
