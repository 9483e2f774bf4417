package com.melnono.score;

import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;
import com.melnono.score.dbhepler.DbManager;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app's Application under Robolectric, which has no native libraries: Fresco's SoLoader is put
 * in its test mode before the app initialises Fresco. The stand-in server is started before the app.
 */
public class TestCustomApplication extends CustomApplication {

    @Override
    public void onCreate() {
        // the app's start already reaches the servers (the chat SDK looks up its own): the stand-in first
        ScoreTestSupport.server();
        // The order matters: server, test mode, then the static resets, all before super.onCreate.
        // The app may use Fresco, the database and a FileProvider while it starts.
        SoLoader.setInTestMode();
        clearFileProviderRoots();
        forgetDatabase();
        super.onCreate();
    }

    /**
     * Robolectric gives each test new app folders, but the support library's FileProvider keeps the
     * folders of the first test that used it in a static cache: forget them, as a new process does.
     */
    private static void clearFileProviderRoots() {
        try {
            // Looked up by name. If the field is renamed, the app fails to start with
            // IllegalStateException instead of running with the previous test's folders.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DbManager keeps the first test's database open in static fields: forget it, as a new process does. */
    private static void forgetDatabase() {
        try {
            // All four fields must be static. set(null, ...) on an instance field throws
            // NullPointerException, which this catch does not handle.
            for (String name : new String[] {"instance", "openHelper", "daoMaster", "daoSession"}) {
                Field field = DbManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
