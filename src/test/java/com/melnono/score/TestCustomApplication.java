package com.melnono.score;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application under Robolectric, which has no native libraries: Fresco's SoLoader is put
 * in its test mode before the app initialises Fresco.
 */
public class TestCustomApplication extends CustomApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
