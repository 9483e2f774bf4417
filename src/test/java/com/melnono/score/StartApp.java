package com.melnono.score;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the stand-in server: the launcher, its wait, the screen
 * it moves on to (on a first run, through the guide to the login screen). Prints that screen's texts and saves a picture of it. Run with
 * {@code mvn -B -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = ScoreTestSupport.launch();
        Activity screen = ScoreTestSupport.next(splash);
        if (screen instanceof GuideActivity) {
            // a first run: the guide's button goes on to the login screen
            screen.findViewById(R.id.tv_guide_start).performClick();
            screen = ScoreTestSupport.next(screen);
        }
        // The decor view covers the whole window, so every text on the screen is printed and
        // drawn.
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : ScoreTestSupport.texts(root)) {
            System.out.println("  " + text);
        }
        // Takes the root's laid-out size. createBitmap throws if the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the project root under mvn; the absolute
        // form is printed so the file can be found.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }
}
