package com.jalmetec.mycommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.jalmetec.mycommunity.common.PhoneDoorService;
import com.jalmetec.mycommunity.utils.PermissionsUtils;
import com.jalmetec.mycommunity.utils.TCHttpUtil;
import com.loopj.android.http.AsyncHttpClient;

import com.jalmetec.mycommunity.utils.SharePreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import butterknife.internal.DebouncingOnClickListener;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: the stand-in listens on 127.0.0.1 at the
 * port of the standard proxy setting, which the build sets for the test run and which points the app's requests at it. Every test starts from the seeded data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    private static Backend backend;
    private static final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(Integer.getInteger("http.proxyPort"));
            for (Class<?> app : new Class<?>[]{TCHttpUtil.class, PhoneDoorService.class}) {
                Field client = app.getDeclaredField("asynClient");
                client.setAccessible(true);
                AsyncHttpClient async = (AsyncHttpClient) client.get(null);
                // The same pool as the library's own, counting the requests taken and not yet answered.
                async.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
                        TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
                    @Override
                    public void execute(Runnable request) {
                        inFlight.incrementAndGet();
                        super.execute(request);
                    }

                    @Override
                    protected void afterExecute(Runnable request, Throwable t) {
                        inFlight.decrementAndGet();
                    }
                });
            }
        }
        backend.reset();
        enableClicks();
    }

    /**
     * A test's requests are answered within it: an answer landing in the next test, whose reset turned the old
     * tokens away, would take the app back to login there.
     */
    @After
    public void answerLeftRequests() throws Exception {
        waitFor(BackendTestBase::answered);
    }

    /** No request of the app waits for its answer, and no answer waits on the main looper (it is there before its count drops). */
    protected static boolean answered() {
        return inFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * ButterKnife's click listeners take one tap a frame and turn taps back on from a runnable posted to the main
     * looper; a test that ended before it ran would leave every later tap of the run ignored.
     */
    protected static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a seeded user in as the app's login stores it: token, user, phone, community and permissions. */
    protected static void signIn(String userId) {
        JsonObject user = backend.first("users", "userID", userId);
        SharePreferenceUtils.setAccessToken(backend.issueToken(userId));
        SharePreferenceUtils.setAccessUserID(userId);
        SharePreferenceUtils.setPhone(user.get("moblePhone").getAsString());
        SharePreferenceUtils.setLoginCount(1);
        SharePreferenceUtils.setCommunityId(user.get("communityId").getAsString());
        PermissionsUtils.savePermissions(user.get("permissions").toString());
    }

    protected static Backend backend() {
        return backend;
    }

    /** Starts a screen (created, started, resumed) with the extras its caller passes; null for none. */
    protected static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What releasing a pull does: the list's refresh listener runs (setRefreshing does not call it). */
    @SuppressWarnings("unchecked")
    protected static void pull(PullToRefreshBase<?> list) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener) f.get(list)).onRefresh(list);
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on it), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
