package com.melnono.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.huatu01.doufen.attention.AttentionFragment;
import com.example.huatu01.doufen.find.recommend.FindFragment;
import com.example.huatu01.doufen.main.MainVideoActivity;
import com.example.huatu01.doufen.message.MessageFragment;
import com.example.huatu01.doufen.mine.MineFragment;
import com.example.huatu01.doufen.new_main.NewFindFragment;
import com.melnono.score.server.ScoreServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

/** Shared by the tests and the start class: the stand-in server, the app's start, waiting on the screens. */
public final class ScoreTestSupport {
    private static ScoreServer server;

    private ScoreTestSupport() {
    }

    /**
     * Starts the stand-in server once and points the app's {@code score.server} setting at it, again
     * on each call: a test class in another Robolectric sandbox has a server of its own.
     */
    public static synchronized ScoreServer server() {
        if (server == null) {
            server = ScoreServer.start(0);
        }
        System.setProperty("score.server", server.url());
        return server;
    }

    /** Starts the launcher activity from the manifest's launch intent, as a device does. */
    public static Activity launch() {
        server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Marks the app as opened before, so the splash goes on to the login screen. */
    public static void openedBefore() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_sp_isfrist_open_teacheronline", true).commit();
    }

    /** Installs an app on the device, as a share's platform app (com.tencent.mm for WeChat) is installed. */
    public static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** What the app entered into the device's media store. */
    static final List<ContentValues> ENTERED = new ArrayList<>();

    /**
     * The device's media store as the app (target SDK 28) has it: one of its tables holds the test's files
     * (with their lengths), the others nothing; an entry is kept with its file path (_data), which
     * Robolectric's own media store refuses as Android 10's scoped storage does.
     */
    static void mediaStore(final Uri table, final String[] paths, final long[] lengths) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                for (int i = 0; uri.equals(table) && i < paths.length; i++) {
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    row.add(MediaStore.MediaColumns._ID, i + 1);
                    row.add(MediaStore.MediaColumns.DATA, paths[i]);
                    row.add(MediaStore.Video.VideoColumns.DURATION, lengths[i]);
                }
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                ENTERED.add(values);
                return ContentUris.withAppendedId(uri, ENTERED.size());
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Types into a field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Starts the app, signs in on its login screen and returns the screen the login goes on to. */
    public static Activity signIn(String phone, String password) {
        openedBefore();
        Activity login = next(launch());
        type(login, R.id.et_moblie_login, phone);
        type(login, R.id.et_pwd_login, password);
        login.findViewById(R.id.rl_login).performClick();
        return next(login);
    }

    /** Starts the activity an intent names or resolves to, and makes it visible. */
    public static Activity start(Intent intent) {
        if (intent.getComponent() == null) {
            // an address (such as rong://...): the activity whose intent filter the manifest gives for it
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits, running the main looper, until the activity starts another one, then starts that one. */
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        final Activity activity = from;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return start(started[0]);
    }

    /** Runs the main looper until the condition holds, for at most a minute. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for this long, for answers that have no sign to wait on. */
    public static void idleFor(long millis) {
        final long end = System.currentTimeMillis() + millis;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null) {
                out.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Signs in and opens the video host from the home drawer's entry. */
    static Activity videoHost(String phone, String password) {
        Activity home = signIn(phone, password);
        freshVideoPages();
        home.findViewById(R.id.iia_video_silde).performClick();
        return next(home);
    }

    /** The video host, opened as the home drawer's entry opens it: it takes the signed-in user's token. */
    static Activity videoHost() {
        freshVideoPages();
        return start(new Intent(RuntimeEnvironment.getApplication(), MainVideoActivity.class));
    }

    /**
     * The video host's tab pages are kept in static fields, and a test's activities are never
     * destroyed: a test opens the host as a new process does, without them.
     */
    static void freshVideoPages() {
        for (Class<?> page : new Class<?>[]{NewFindFragment.class, FindFragment.class, AttentionFragment.class,
                MessageFragment.class, MineFragment.class}) {
            for (java.lang.reflect.Field field : page.getDeclaredFields()) {
                if (field.getType() == page) {
                    ReflectionHelpers.setStaticField(field, null);
                }
            }
        }
        ReflectionHelpers.setStaticField(FindFragment.class, "isLeft", true);
    }
}
