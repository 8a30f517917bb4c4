package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.bean.DryCleanListBean;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;



import static org.robolectric.Shadows.shadowOf;

/** Signed in as u1 (community c1), as the login stores it; orders are passed as the list hands them on. */
public abstract class DryCleanTestBase extends BackendTestBase {

    @Before
    public void signIn() {
        signIn("u1");
    }

    /** The list row's bean of a seeded order, as Gson reads it from selectCleanOrderList. */
    protected static DryCleanListBean order(String orderNo) {
        return new Gson().fromJson(backend().first("cleanOrders", "orderNo", orderNo), DryCleanListBean.class);
    }

    protected static String stored(String orderNo, String field) {
        return backend().first("cleanOrders", "orderNo", orderNo).get(field).getAsString();
    }

    /** A tap: the main looper runs before and after it, as between a user's taps. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
