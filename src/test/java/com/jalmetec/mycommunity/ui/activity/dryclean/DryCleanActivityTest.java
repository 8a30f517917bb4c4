/*
 * Tests the dry-cleaning order list and the actions started from it. tab selects a pager page and
 * idles the main looper so its fragment exists. list and row read that fragment's ListView and
 * adapter, and waitForOrders waits until the order numbers shown match a given sequence exactly.
 * Each action is checked in the backend's cleanOrders table through stored, in toasts, and in the
 * intents the activity records. Screens started from the list are built by hand from those
 * intents, and where the list must refresh, their results are fed back with receiveResult.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.adapter.DryCleanVPAdapter;
import com.jalmetec.mycommunity.bean.DryCleanListBean;
import com.jalmetec.mycommunity.ui.activity.HomePageNewActivity;
import com.jalmetec.mycommunity.ui.activity.dryclean.fragment.DryCleanFragment;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The order list (three tabs), accepting and cancelling from it, and its way in from the home page. */
public class DryCleanActivityTest extends DryCleanTestBase {

    private static DryCleanFragment tab(DryCleanActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_dryclean_pager);
        // Idling runs the page change and fragment creation queued on the main looper before the
        // fragment is looked up.
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return (DryCleanFragment) ((DryCleanVPAdapter) pager.getAdapter()).getItem(index);
    }

    private static ListView list(DryCleanFragment tab) {
        // Returns null until the fragment has a view, which orderNos treats as no rows.
        return tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.lv_dryclean_list);
    }

    private static List<String> orderNos(DryCleanFragment tab) {
        List<String> out = new ArrayList<>();
        ListView list = list(tab);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            out.add(text(row(tab, i), R.id.tv_dryclean_ordernum));
        }
        return out;
    }

    private static View row(DryCleanFragment tab, int position) {
        // A null convert view makes the adapter build a fresh row, so this works whether or not
        // the list has laid the row out.
        return list(tab).getAdapter().getView(position, null, list(tab));
    }

    private static void waitForOrders(DryCleanFragment tab, String... orderNos) throws Exception {
        // Matching the whole sequence checks both which orders a tab holds and the order they come
        // in.
        waitFor(() -> orderNos(tab).equals(Arrays.asList(orderNos)));
    }

    @Test
    public void eachTabListsItsOrders() throws Exception {
        DryCleanActivity activity = start(DryCleanActivity.class, new Intent());
        DryCleanFragment fresh = tab(activity, 0);
        // new orders of the staff's community (order 8 is another community's), newest first
        waitForOrders(fresh, "DC20251216001", "DC20251216002");
        View first = row(fresh, 0);
        assertEquals("未接单", text(first, R.id.tv_dryclean_status));
        assertEquals("接单", text(first, R.id.tv_dryclean_cancel));
        // The service types are joined with two spaces.
        assertEquals("Shirts  Suits", text(first, R.id.tv_dryclean_servertype));
        assertEquals("上门取件", text(first, R.id.tv_dryclean_takegoods_way));
        assertEquals("送件到店", text(row(fresh, 1), R.id.tv_dryclean_takegoods_way));
        // accepted and unpaid orders this staff member took (order 7 is u2's)
        DryCleanFragment open = tab(activity, 1);
        waitForOrders(open, "DC20251215003", "DC20251215004");
        assertEquals("已接单", text(row(open, 0), R.id.tv_dryclean_status));
        assertEquals("取消订单", text(row(open, 0), R.id.tv_dryclean_cancel));
        assertEquals("未支付", text(row(open, 1), R.id.tv_dryclean_status));
        DryCleanFragment closed = tab(activity, 2);
        waitForOrders(closed, "DC20251214005", "DC20251213006");
        assertEquals("已取消", text(row(closed, 1), R.id.tv_dryclean_status));
    }

    @Test
    public void acceptingFromTheListTakesTheOrderAndRefreshes() throws Exception {
        DryCleanActivity activity = start(DryCleanActivity.class, new Intent());
        DryCleanFragment fresh = tab(activity, 0);
        waitForOrders(fresh, "DC20251216001", "DC20251216002");
        // tv_dryclean_cancel is the accept button on this tab and the cancel button on tab 1, as
        // the texts checked in eachTabListsItsOrders show.
        click(row(fresh, 0).findViewById(R.id.tv_dryclean_cancel));
        waitForToast("接单成功!");
        assertEquals("1", stored("DC20251216001", "status"));
        // Accepting stores status 1 together with the acting staff member's id and phone.
        assertEquals("u1", stored("DC20251216001", "receivingUserId"));
        assertEquals("13800000001", stored("DC20251216001", "receivingPhone"));
        // Once taken, the order leaves the first tab.
        waitForOrders(fresh, "DC20251216002");
    }

    @Test
    public void acceptingAnOrderSomeoneElseTookShowsTheFailure() throws Exception {
        DryCleanActivity activity = start(DryCleanActivity.class, new Intent());
        DryCleanFragment fresh = tab(activity, 0);
        waitForOrders(fresh, "DC20251216001", "DC20251216002");
        // The record is changed in the table itself, so the order already shows as taken by u2
        // before the click.
        JsonObject taken = backend().first("cleanOrders", "orderNo", "DC20251216001");
        taken.addProperty("status", "1");
        taken.addProperty("receivingUserId", "u2");
        click(row(fresh, 0).findViewById(R.id.tv_dryclean_cancel));
        waitForToast("接单失败!");
        // No dialog is left showing after the failure, and u2's claim on the order stays as it
        // was.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("u2", stored("DC20251216001", "receivingUserId"));
    }

    @Test
    public void rowsAndTheirButtonsOpenTheScreenForTheStatus() throws Exception {
        DryCleanActivity activity = start(DryCleanActivity.class, new Intent());
        DryCleanFragment fresh = tab(activity, 0);
        waitForOrders(fresh, "DC20251216001", "DC20251216002");
        list(fresh).performItemClick(row(fresh, 0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoOrderReceivingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DC20251216001", ((DryCleanListBean) next.getSerializableExtra("dryCleanListBean")).getOrderNo());

        DryCleanFragment open = tab(activity, 1);
        waitForOrders(open, "DC20251215003", "DC20251215004");
        list(open).performItemClick(row(open, 1), 1, 0);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so this passes only if the intent carries isCreateOrder set
        // to false.
        assertFalse(next.getBooleanExtra("isCreateOrder", true));
        assertEquals("DC20251215004", ((DryCleanListBean) next.getSerializableExtra("dryCleanListBean")).getOrderNo());
        // The affirm button of an accepted order opens the goods screen for it, while a row click
        // on an unpaid order opens its detail.
        click(row(open, 0).findViewById(R.id.tv_dryclean_affirm));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DC20251215003", ((DryCleanListBean) next.getSerializableExtra("dryCleanListBean")).getOrderNo());
    }

    @Test
    public void cancellingFromTheListStoresTheReasonAndRefreshes() throws Exception {
        DryCleanActivity activity = start(DryCleanActivity.class, new Intent());
        DryCleanFragment open = tab(activity, 1);
        waitForOrders(open, "DC20251215003", "DC20251215004");
        click(row(open, 0).findViewById(R.id.tv_dryclean_cancel));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the intent, so the cancel screen is built from it here.
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, started).setup().get();
        assertEquals("DC20251215003", text(cancel.getWindow().getDecorView(), R.id.tv_cancelorder_ordernum));
        ((EditText) cancel.findViewById(R.id.et_cancelorder_reason)).setText("Customer is away");
        click(cancel.findViewById(R.id.tv_cancelorder_submit));
        waitFor(cancel::isFinishing);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("4", stored("DC20251215003", "status"));
        // Cancelling stores status 4 and keeps the reason in refuseOrder.
        assertEquals("Customer is away", stored("DC20251215003", "refuseOrder"));

        // The cancel screen's result is handed back by hand, and the list then reloads without the
        // cancelled order.
        shadowOf(activity).receiveResult(started, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        waitForOrders(open, "DC20251215004");
    }

    @Test
    public void cancelRefusesAnEmptyReasonAndAnOrderPastCancelling() throws Exception {
        CancelOrderActivity cancel = start(CancelOrderActivity.class, new Intent().putExtra("dryCleanListBean", order("DC20251215003")));
        click(cancel.findViewById(R.id.tv_cancelorder_submit));
        assertEquals("请输入取消原因!", ShadowToast.getTextOfLatestToast());
        // No dialog appears at all for an empty reason, and the order keeps status 1.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("1", stored("DC20251215003", "status"));

        // DC20251214005 has status 3, which the backend refuses to cancel: the failure toast shows
        // and the screen stays open.
        cancel = start(CancelOrderActivity.class, new Intent().putExtra("dryCleanListBean", order("DC20251214005")));
        ((EditText) cancel.findViewById(R.id.et_cancelorder_reason)).setText("Too late");
        click(cancel.findViewById(R.id.tv_cancelorder_submit));
        waitForToast("取消失败!");
        assertFalse(cancel.isFinishing());
        assertEquals("3", stored("DC20251214005", "status"));
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilNoneAreLeft() throws Exception {
        for (int i = 0; i < 11; i++) {
            // Each extra copies DC20251216002, so it counts as a new order of the same community
            // and shows on the first tab. deepCopy leaves the original untouched.
            JsonObject extra = backend().first("cleanOrders", "orderNo", "DC20251216002").deepCopy();
            extra.addProperty("id", "x" + i);
            // Order numbers run from DC202512010 to DC202512020 as i goes from 0 to 10.
            extra.addProperty("orderNo", "DC2025120" + (10 + i));
            // Creation times fall by 1000 ms per copy, so with newest first the copy with i = 10,
            // DC202512020, comes last.
            extra.addProperty("createTime", String.valueOf(1765000000000L - i * 1000L));
            backend().table("cleanOrders").add(extra);
        }
        DryCleanActivity activity = start(DryCleanActivity.class, new Intent());
        DryCleanFragment fresh = tab(activity, 0);
        // Two orders plus eleven copies make 13: a first page of 10, then 3 more, then none.
        waitFor(() -> orderNos(fresh).size() == 10);
        BGARefreshLayout refresh = fresh.getView().findViewById(R.id.rl_dryclean_refresh);
        refresh.beginLoadingMore();
        waitFor(() -> orderNos(fresh).size() == 13);
        assertEquals("DC202512020", orderNos(fresh).get(12));
        // Advancing the main looper one second runs whatever the first load-more left scheduled
        // before the second is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.beginLoadingMore();
        waitForToast("没有更多了");
        assertEquals(13, orderNos(fresh).size());
    }

    @Test
    public void aTabWithNoOrdersSaysSo() throws Exception {
        // u3 has taken no orders, so the accepted tab is empty.
        SharePreferenceUtils.setAccessUserID("u3");
        DryCleanActivity activity = start(DryCleanActivity.class, new Intent());
        DryCleanFragment open = tab(activity, 1);
        // The empty note must show and the loading view hide, so the wait ends only once loading
        // has finished.
        waitFor(() -> open.getView() != null
                && open.getView().findViewById(R.id.tv_dryclean_nodata).getVisibility() == View.VISIBLE
                && open.getView().findViewById(R.id.ll_dryclean_loading).getVisibility() == View.GONE);
        assertEquals(0, list(open).getAdapter().getCount());
    }

    @Test
    public void theHomePageTileOpensDryCleaning() throws Exception {
        HomePageNewActivity home = start(HomePageNewActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The tile is found by its label, searching the whole view tree.
        TextView tile = findText(home.getWindow().getDecorView(), "干洗服务");
        click(tile);
        Intent next;
        // The home page may start other screens first, so recorded intents are skipped until
        // DryCleanActivity's turns up.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !DryCleanActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(DryCleanActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the label. It returns
     * the first match, or null when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
