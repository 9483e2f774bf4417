/*
 * Checks how CropHandleHelper maps a touch to a handle on a crop window spanning 100 to 300 on
 * both axes, and the offset from the touch to that handle.
 */
package com.edmodo.cropper.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.edmodo.cropper.cropwindow.handle.Handle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A touch on a crop window from 100 to 300 on both axes picks a handle and its offset. */
@RunWith(RobolectricTestRunner.class)
public class CropHandleHelperTest {

    private static Handle pressed(float x, float y, float radius) {
        return CropHandleHelper.getPressedHandle(x, y, 100, 100, 300, 300, radius);
    }

    private static void assertOffset(Handle handle, float x, float y, float dx, float dy) {
        Pair<Float, Float> offset = CropHandleHelper.getHandleOffset(handle, x, y, 100, 100, 300, 300);
        assertEquals(dx, offset.first, 0);
        assertEquals(dy, offset.second, 0);
    }

    @Test
    public void aTouchPicksTheHandleToMove() {
        float radius = CropHandleHelper.getTouchRadius(RuntimeEnvironment.getApplication());
        // The picks below rely on this 24 px touch radius.
        assertEquals(24, radius, 0);

        assertEquals(Handle.TOP_LEFT, pressed(110, 95, radius));
        // The offset is the handle point minus the touch: corner (100, 100) minus (110, 95) gives
        // (-10, 5).
        assertOffset(Handle.TOP_LEFT, 110, 95, -10, 5);
        assertEquals(Handle.CENTER, pressed(180, 110, radius));
        // A touch inside the window away from the edges picks CENTER, whose offset is measured
        // from the centre (200, 200), giving (20, 90).
        assertOffset(Handle.CENTER, 180, 110, 20, 90);
        assertEquals(Handle.RIGHT, pressed(310, 200, radius));
        // An edge handle is offset only on its own axis: 300 minus 310 gives -10 and y stays 0.
        assertOffset(Handle.RIGHT, 310, 200, -10, 0);
        // A touch far from every handle picks none, and a null handle gives no offset.
        assertNull(pressed(50, 50, radius));
        assertNull(CropHandleHelper.getHandleOffset(null, 50, 50, 100, 100, 300, 300));
    }
}
