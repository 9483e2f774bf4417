// Stand-in for the edmodo cropper's crop window handles: the served cropper 1.0.1 holds this enum,
// but not the CropOverlayView that CropHandleHelper calls, and one library can't be half served.
// The handles CropHandleHelper names.
package com.edmodo.cropper.cropwindow.handle;

public enum Handle {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, LEFT, TOP, RIGHT, BOTTOM, CENTER
}
