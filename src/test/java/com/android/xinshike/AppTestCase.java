package com.android.xinshike;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.ui.activity.LoginActivity;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.UploadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Each test gets its own backend stand-in, and the app's singletons, which would keep the last
 * test's preferences and host, start anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Each of these classes must keep its singleton in a static field named instance;
        // otherwise getDeclaredField throws here and every test fails.
        for (Class<?> singleton : new Class<?>[]{RetrofitSerVice.class, PreferenceHelper.class, UploadUtil.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = BackendServer.startForApp();
        // The authority "media" matches GalleryProvider.PICTURE, so the app's queries on that URI
        // reach the test gallery.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Starts a screen as the system does, up to resumed. */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the app asked for last. */
    public static Activity launchNext() throws Exception {
        Intent intent = nextStarted();
        // The intent must name its screen's class explicitly, as the class is loaded from the
        // component name.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits for the app to start a screen, and gives its intent. */
    public static Intent nextStarted() throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** A tap as a user makes it: after the app's guard against double taps has let go. */
    public static void tap(View view) throws Exception {
        // Real time passes here, longer than the app's window between taps; with a shorter sleep
        // the tap can be ignored.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the step's upload button and picks the picture in the gallery; null picks nothing. */
    public static void pickScreenshot(Activity screen, View upload, String name) throws Exception {
        // Cleared so that the intent read below is the pick that this tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(upload);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Cleared again so that a later nextStarted does not return the pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Set before the result arrives, since the app queries the gallery when it handles the
        // result.
        GalleryProvider.next = name == null ? null : GalleryProvider.picture(name);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(GalleryProvider.PICTURE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the right-hand button of the screen's "alert" dialog once it shows. */
    public static void confirm(FragmentActivity screen) throws Exception {
        // The fragment exists before its view does, so the wait covers both.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("alert") != null
                && screen.getSupportFragmentManager().findFragmentByTag("alert").getView() != null);
        screen.getSupportFragmentManager().findFragmentByTag("alert").getView().findViewById(R.id.tvRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in as the seed user through the login screen; the main screen's intent comes back. */
    public Intent signIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // The backend's seed user; these values must match its seed data.
        type(login, R.id.tvPhone, "13800000000");
        type(login, R.id.tvPassword, "123456");
        tap(login.findViewById(R.id.tvLogin));
        return nextStarted();
    }

    /**
     * Runs the main looper, its clock going on, until the background work has posted what makes
     * the condition true.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A limit of 15 s of real time, beyond which the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the paused looper's clock by 50 ms, so delayed posts come due and run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Gives background threads real time to post their results.
            Thread.sleep(20);
        }
    }
}
