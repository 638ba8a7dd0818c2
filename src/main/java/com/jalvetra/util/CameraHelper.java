/*
 * minSize picks the widest supported preview size no wider than 320 pixels and applies it, and the
 * open methods return a back or a front camera. All logging goes through the shared default
 * logger.
 */
package com.jalvetra.util;

import android.hardware.Camera;

import com.jalvetra.log.ILogger;
import com.jalvetra.log.UnsLoggerHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {
    private static ILogger logger = UnsLoggerHelper.getDefaultLogger();

    static public void minSize(Camera camera) {
        if (camera == null)
            return;
        Camera.Parameters p = camera.getParameters();
        List<Camera.Size> sizeList = p.getSupportedPreviewSizes();
        // Sorting ascending by width lets the scan below stop at the first size that is too wide.
        Collections.sort(sizeList, new Comparator<Camera.Size>() {

            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return lhs.width - rhs.width;
            }

        });
        // index ends at the last size with width at most 320; widths 176, 320, 640 give index 1.
        // If every size fits, index stays at the last one, and if even the first is wider it
        // becomes -1 and is reset to 0 below.
        int index = sizeList.size() - 1;
        final int maxWidth = 320;
        for (int i = 0; i < sizeList.size(); i++) {
            if (sizeList.get(i).width > maxWidth) {
                index = i - 1;
                break;
            }
        }
        if (index == -1) {
            index = 0;
        }
        // Tries sizes from the chosen one down to smaller ones, reading the parameters back after
        // each set. It stops once the applied width is no wider than the width tried.
        for (int i = index; i >= 0; i--) {

            Camera.Size size = sizeList.get(i);
            logger.i(size.width + " X " + size.height);
            p.setPreviewSize(size.width, size.height);
            camera.setParameters(p);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getPreviewSize().width <= size.width) {
                logger.i("成功设置预览视频大小" + size.width + " X " + size.height);
                logger.i("成功设置预览视频大小" + parameters.getPreviewSize().width + " X "
                        + parameters.getPreviewSize().height);
                break;
            }
        }
    }

    public static Camera openBackCamera() {
        return Camera.open();
    }

    public static Camera openFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        // Returns the first front-facing camera that opens. A camera that throws on open is logged
        // and the search goes on, and null is returned if none opens.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    return Camera.open(camIdx);
                } catch (RuntimeException e) {
                    logger.e(e);
                }
            }
        }
        return null;
    }

}
