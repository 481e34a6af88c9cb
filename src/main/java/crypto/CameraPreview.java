/*
 * SurfaceView that shows a live camera preview. The surface callbacks attach the camera to the
 * holder and start the preview, and on creation the display and picture rotations are set from the
 * screen rotation. The camera is opened and released elsewhere; this view only uses it, and on
 * teardown it only unregisters itself.
 */
package crypto;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    private WindowManager windowManager;

    public CameraPreview(Context context, Camera camera, WindowManager windowManager) {
        super(context);
        this.camera = camera;
        this.windowManager = windowManager;
        holder = getHolder();
        holder.addCallback(this);
        // deprecated setting
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            // Reads the CameraInfo of camera id 1, while the resulting rotations are applied to
            // the camera passed to the constructor.
            setCameraDisplayOrientation(1,camera);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera is left to the activity.
        getHolder().removeCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Reattach the surface and restart the preview.
        try {
            // Any failure here is swallowed, so the preview simply stays stopped.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * result is the preview rotation passed to setDisplayOrientation, and orien is the rotation
     * set in the parameters for captured pictures. Example: a front camera with sensor orientation
     * 270 and the screen at ROTATION_0 gives result = (360 - 270) % 360 = 90 and orien = 270. A
     * back camera at 90 with the screen at 90 gives result 0 and orien 180.
     */
    public void setCameraDisplayOrientation(int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int result, orien;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
            orien = (info.orientation + 360 + degrees) % 360;
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
            orien =  (info.orientation + 360 + degrees) % 360;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setRotation(orien);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(result);
    }
}
