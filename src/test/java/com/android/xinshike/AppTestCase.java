package com.android.xinshike;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.UploadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        for (Class<?> singleton : new Class<?>[]{RetrofitSerVice.class, PreferenceHelper.class, UploadUtil.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = BackendServer.startForApp();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock going on, until the background work has posted what makes
     * the condition true.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
