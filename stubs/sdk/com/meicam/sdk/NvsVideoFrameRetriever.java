// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): grabs a frame of a file. The
// stand-in decodes nothing: a frame is a plain picture of the file's size, one shade per time.
package com.meicam.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

public class NvsVideoFrameRetriever {
    final String filePath;

    NvsVideoFrameRetriever(String filePath) {
        this.filePath = filePath;
    }

    /** heightGrade picks the frame height: 0 = 360, 1 = 480, 2 = 720, else 1080. */
    public Bitmap getFrameAtTime(long time, int heightGrade) {
        int height = heightGrade == 0 ? 360 : heightGrade == 1 ? 480 : heightGrade == 2 ? 720 : 1080;
        // The width is always 9/16 of the height here, unlike the SDK, whose frame keeps the
        // file's aspect ratio.
        Bitmap frame = Bitmap.createBitmap(height * 9 / 16, height, Bitmap.Config.ARGB_8888);
        long duration = Math.max(1, NvsStreamingContext.durationOf(filePath));
        int shade = (int) (64 + 128 * Math.min(time, duration) / duration);
        frame.eraseColor(Color.rgb(shade, shade / 2, 128));
        return frame;
    }
}
