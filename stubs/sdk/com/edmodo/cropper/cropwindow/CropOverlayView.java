// Stand-in for the edmodo cropper's crop window view (com.edmodo.cropper.cropwindow): the served
// cropper 1.0.1 keeps its aspect-ratio setting per view and has no static isFixedAspectRatio(),
// which com.edmodo.cropper.geometry.CropHandleHelper calls. Only that member; nothing in the app
// fixes the ratio, so it stays free.
package com.edmodo.cropper.cropwindow;

public class CropOverlayView {
    private static boolean fixAspectRatio;

    public static boolean isFixedAspectRatio() {
        return fixAspectRatio;
    }
}
