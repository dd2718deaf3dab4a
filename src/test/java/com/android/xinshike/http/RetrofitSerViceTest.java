/*
 * Checks two RetrofitSerVice calls against the test backend. In one, the answer is parsed as JSON.
 * In the other, an error status arrives as an ApiException carrying its code and the backend's
 * message. run subscribes and drives the main looper until onNext or onError fills the shared
 * outcome.
 */
package com.android.xinshike.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

public class RetrofitSerViceTest extends AppTestCase {

    /**
     * Holds the body string or the Throwable, whichever arrived; JUnit makes a new instance per
     * test, so it starts null.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    private void run(Observable<String> request) throws Exception {
        request.subscribe(new Subscriber<String>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                outcome.set(e);
            }

            public void onNext(String s) {
                outcome.set(s);
            }
        });
        // onCompleted sets nothing, so a request ending with no value or error times out here.
        await(() -> outcome.get() != null);
    }

    @Test
    public void versionComesBackParsed() throws Exception {
        run(RetrofitSerVice.getInstance(RuntimeEnvironment.getApplication()).getVersion(RuntimeEnvironment.getApplication()));
        JSONObject version = JSON.parseObject((String) outcome.get());
        assertEquals(45, version.getIntValue("versionCode"));
        assertEquals(server.url() + "/files/update.apk", version.getString("url"));
    }

    @Test
    public void errorStatusBecomesApiExceptionWithItsMessage() throws Exception {
        // No sign-in happens first, so the backend must refuse with 401.
        run(RetrofitSerVice.getInstance(RuntimeEnvironment.getApplication()).getUserInfo(RuntimeEnvironment.getApplication(), 0));
        assertTrue(outcome.get() instanceof ApiException);
        assertEquals(401, ((ApiException) outcome.get()).getCode());
        assertEquals("请先登录", ((ApiException) outcome.get()).getMessage());
    }
}
