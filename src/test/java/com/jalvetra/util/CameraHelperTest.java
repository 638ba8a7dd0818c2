/*
 * Under Robolectric's camera shadow, checks that the front camera is opened by its own index, that
 * no front camera gives null, and that minSize picks the preview width.
 */
package com.jalvetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {
    /**
     * Registers a camera id and its facing with the shadow, so the helpers see it in the camera
     * list.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void opensTheFrontCamerasIndex() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertNotNull(CameraHelper.openBackCamera());
        assertNotNull(CameraHelper.openFrontCamera());
        // Id 1 being opened last shows the front camera's index was used, not the first camera's.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void noFrontCameraGivesNull() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertNull(CameraHelper.openFrontCamera());
    }

    private static Camera cameraWithWidths(int... widths) {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The list is reset first so only the given widths, each at a 4:3 height, are supported.
        shadowOf(parameters).initSupportedPreviewSizes();
        for (int width : widths)
            shadowOf(parameters).addSupportedPreviewSize(width, width * 3 / 4);
        camera.setParameters(parameters);
        CameraHelper.minSize(camera);
        return camera;
    }

    @Test
    public void setsTheWidestPreviewSizeNotWiderThan320() {
        // Worked: of 640, 176, 320 and 1280, the widest at most 320 is 320 itself.
        assertEquals(320, cameraWithWidths(640, 176, 320, 1280).getParameters().getPreviewSize().width);
        // all sizes qualify, or none does
        assertEquals(240, cameraWithWidths(176, 240).getParameters().getPreviewSize().width);
        // Neither width is at most 320, and the narrower, 480, is expected.
        assertEquals(480, cameraWithWidths(640, 480).getParameters().getPreviewSize().width);
    }
}
