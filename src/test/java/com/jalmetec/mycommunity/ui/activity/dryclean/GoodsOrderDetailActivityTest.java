/*
 * Robolectric tests of the dry-clean order detail screen in its two modes. With isCreateOrder true
 * it reviews goods chosen for an order and submits them; with it false it shows an order already
 * stored. Each test starts the activity on a seeded order, drives it with taps and typed text,
 * then checks both the screen and the stored order row the backend holds. The total on screen is
 * the sum of the row prices plus the freight field, and the worked sums in the asserts follow that
 * rule.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.bean.CreateorderGoodsBean;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing and submitting chosen goods, and viewing an existing order. */
public class GoodsOrderDetailActivityTest extends DryCleanTestBase {

    /** The review screen as CreateOrderActivity opens it: one list entry per chosen unit. */
    private static GoodsOrderDetailActivity review(String orderNo, String... goodsIds) {
        // Each id adds one unit, read from its seeded cleanGoods row with Gson. Repeating an id
        // stands for more units of that goods: "g1", "g3", "g1" is two units of g1 and one of g3,
        // which the screen folds into two rows.
        ArrayList<CreateorderGoodsBean> chosen = new ArrayList<>();
        for (String id : goodsIds) {
            chosen.add(new Gson().fromJson(backend().first("cleanGoods", "id", id), CreateorderGoodsBean.class));
        }
        return start(GoodsOrderDetailActivity.class, new Intent().putExtra("isCreateOrder", true)
                .putExtra("dryCleanListBean", order(orderNo)).putParcelableArrayListExtra("chooseGoodsList", chosen));
    }

    /**
     * Builds a new row view from the adapter rather than reading the one on screen, so its texts
     * follow the adapter's data at the moment of the call; tests call it again after each change
     * instead of keeping an old view.
     */
    private static View row(GoodsOrderDetailActivity activity, int position) {
        ListView rows = activity.findViewById(R.id.lv_orderdetail_goods);
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String total(GoodsOrderDetailActivity activity) {
        return text(activity.getWindow().getDecorView(), R.id.tv_orderdetail_allmoney);
    }

    /**
     * Reads the goods entry at that index of the stored order's goodsIdList, in the order the
     * submit wrote them.
     */
    private static JsonObject storedGoods(String orderNo, int index) {
        return backend().first("cleanOrders", "orderNo", orderNo).getAsJsonArray("goodsIdList").get(index).getAsJsonObject();
    }

    @Test
    public void submittingForCashChargesTheOrder() throws Exception {
        // The g1 row shows count 2 at ¥24.00, so the g3 row makes up the other 30.00 of the ¥54.00
        // total while the freight is still empty.
        GoodsOrderDetailActivity activity = review("DC20251215003", "g1", "g3", "g1");
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_orderdetail_goods)).getAdapter().getCount());
        assertEquals("2", text(row(activity, 0), R.id.tv_item_goodscount));
        assertEquals("¥24.00", text(row(activity, 0), R.id.tv_item_price));
        assertEquals("¥54.00", total(activity));
        ((EditText) activity.findViewById(R.id.tv_orderdetail_freight)).setText("5");
        // A freight of 5 is added to the 54.00 of goods as soon as it is typed, giving ¥59.00 with
        // no tap in between.
        assertEquals("¥59.00", total(activity));

        // The pay picker is left as it starts, which this test treats as cash. The submit stores
        // status "3", payType "0" and freight "5.00", and orderCount "3", the number of units
        // chosen. g1 is written first with goodCount 2, and the other goods with 1.
        click(activity.findViewById(R.id.tv_orderdetail_submit));
        waitFor(activity::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(GoodsOrderDetailActivity.GOODSORDERDETAIL_RESULTCODE, shadowOf(activity).getResultCode());
        assertEquals("3", stored("DC20251215003", "status"));
        assertEquals("0", stored("DC20251215003", "payType"));
        assertEquals("5.00", stored("DC20251215003", "freight"));
        assertEquals("3", stored("DC20251215003", "orderCount"));
        assertEquals("g1", storedGoods("DC20251215003", 0).get("id").getAsString());
        assertEquals(2, storedGoods("DC20251215003", 0).get("goodCount").getAsInt());
        assertEquals(1, storedGoods("DC20251215003", 1).get("goodCount").getAsInt());

        // opened again, the order shows the same total: the freight is added once
        GoodsOrderDetailActivity reopened = start(GoodsOrderDetailActivity.class,
                new Intent().putExtra("isCreateOrder", false).putExtra("dryCleanListBean", order("DC20251215003")));
        // The freight field filling in marks that the stored order has loaded, so the total is
        // read only after that.
        waitFor(() -> "5.00".equals(text(reopened.getWindow().getDecorView(), R.id.tv_orderdetail_freight)));
        assertEquals("¥59.00", total(reopened));
    }

    @Test
    public void editingKeepsTheFreightAndWeChatOpensThePayQr() throws Exception {
        // Starts with one unit each of g1 and g3.
        GoodsOrderDetailActivity activity = review("DC20251215003", "g1", "g3");
        ((EditText) activity.findViewById(R.id.tv_orderdetail_freight)).setText("5");
        // The edit toggle switches its label to the confirm text and shows a delete control on
        // each row.
        click(activity.findViewById(R.id.tv_orderdetail_isedit));
        assertEquals("确定", text(activity.getWindow().getDecorView(), R.id.tv_orderdetail_isedit));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tv_item_delete).getVisibility());
        // One more g1 unit gives 24.00 + 30.00 of goods plus freight 5, ¥59.00.
        click(row(activity, 0).findViewById(R.id.ibtn_item_add));
        assertEquals("2", text(row(activity, 0), R.id.tv_item_goodscount));
        assertEquals("¥59.00", total(activity));
        // Deleting the g3 row leaves 24.00 + 5 = ¥29.00, so the typed freight survives the edits.
        click(row(activity, 1).findViewById(R.id.tv_item_delete));
        assertEquals("¥29.00", total(activity));

        ((StringPickerView) activity.findViewById(R.id.spv_orderdetail_payway)).setSelectItem(1);
        // Pay option 1 is WeChat. Instead of finishing, the submit opens PayQRActivity for this
        // order and stores status "2" and payType "1", with only the remaining g1 entry at
        // goodCount 2.
        click(activity.findViewById(R.id.tv_orderdetail_submit));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayQRActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("DC20251215003", qr.getStringExtra("orderNo"));
        assertEquals("2", stored("DC20251215003", "status"));
        assertEquals("1", stored("DC20251215003", "payType"));
        JsonArray goods = backend().first("cleanOrders", "orderNo", "DC20251215003").getAsJsonArray("goodsIdList");
        assertEquals(1, goods.size());
        assertEquals(2, storedGoods("DC20251215003", 0).get("goodCount").getAsInt());

        // Running the QR screen on the same intent yields PAYQR_RESULTCODE. Handing that back
        // makes the detail screen set GOODSORDERDETAIL_RESULTCODE, the same code a cash submit
        // ends with.
        PayQRActivity pay = start(PayQRActivity.class, qr);
        waitFor(() -> shadowOf(pay).getResultCode() == GoodsOrderDetailActivity.PAYQR_RESULTCODE);
        shadowOf(activity).receiveResult(qr, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(GoodsOrderDetailActivity.GOODSORDERDETAIL_RESULTCODE, shadowOf(activity).getResultCode());
    }

    @Test
    public void submitIsStoppedWithNoGoodsLeftOrForAnOrderAlreadyDone() throws Exception {
        // Subtracting the only unit in edit mode leaves no goods. Submit is then refused with a
        // toast before any dialog opens, the screen stays open, and the order keeps its stored
        // status "1".
        GoodsOrderDetailActivity activity = review("DC20251215003", "g1");
        click(activity.findViewById(R.id.tv_orderdetail_isedit));
        click(row(activity, 0).findViewById(R.id.ibtn_item_subtract));
        click(activity.findViewById(R.id.tv_orderdetail_submit));
        assertEquals("请先选择物品!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // DC20251214005 is already finished. Its submit closes the screen with the already-done
        // toast and leaves the stored orderMoney 48.00 and first goods g3 as seeded, so the chosen
        // g1 is never written.
        GoodsOrderDetailActivity done = review("DC20251214005", "g1");
        click(done.findViewById(R.id.tv_orderdetail_submit));
        waitFor(done::isFinishing);
        assertEquals("该订单已经完成,请勿重复提交!", ShadowToast.getTextOfLatestToast());
        assertEquals("48.00", stored("DC20251214005", "orderMoney"));
        assertEquals("g3", storedGoods("DC20251214005", 0).get("id").getAsString());
        assertEquals("1", stored("DC20251215003", "status"));
    }

    @Test
    public void anUnpaidOrderShowsItsCustomerStoredGoodsAndTotal() throws Exception {
        // DC20251215004 awaits payment. The screen shows freight 5.00, a ¥71.00 total and pay
        // option 1 selected, and hides the button layout; PayQRActivityTest finds the same 71.00
        // in this order's pay link.
        GoodsOrderDetailActivity activity = start(GoodsOrderDetailActivity.class,
                new Intent().putExtra("isCreateOrder", false).putExtra("dryCleanListBean", order("DC20251215004")));
        View screen = activity.getWindow().getDecorView();
        // The adapter and the customer name both arrive only after loading, so the test waits for
        // both before reading any field.
        waitFor(() -> ((ListView) activity.findViewById(R.id.lv_orderdetail_goods)).getAdapter() != null
                && "Liu Yang".equals(text(screen, R.id.tv_orderdetail_orderpersonname)));
        assertEquals("未支付", text(screen, R.id.tv_orderdetail_orderStatus));
        assertEquals("13900000003", text(screen, R.id.tv_orderdetail_orderpersonphone));
        assertEquals("Green Garden, Block A, Room 102", text(screen, R.id.tv_orderdetail_orderpersonaddress));
        assertEquals("Shirts  Curtains", text(screen, R.id.tv_orderdetail_servertype));
        assertEquals("5.00", text(screen, R.id.tv_orderdetail_freight));
        assertEquals("¥71.00", total(activity));
        assertEquals(1, ((StringPickerView) activity.findViewById(R.id.spv_orderdetail_payway)).getSelectItem());
        assertEquals("Curtain (per m)", text(row(activity, 1), R.id.tv_item_goodsname));
        assertEquals("¥30.00", text(row(activity, 1), R.id.tv_item_price));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_orderdetail_buttonlayout).getVisibility());
    }

    @Test
    public void anAcceptedOrderOffersChargingAndCancelling() throws Exception {
        // An accepted order hides the lower layout. Its submit button opens CreateOrderActivity to
        // charge it, and its cancel button opens CancelOrderActivity.
        GoodsOrderDetailActivity activity = start(GoodsOrderDetailActivity.class,
                new Intent().putExtra("isCreateOrder", false).putExtra("dryCleanListBean", order("DC20251215003")));
        assertEquals("已接单", text(activity.getWindow().getDecorView(), R.id.tv_orderdetail_orderStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_orderdetail_belowlayout).getVisibility());
        click(activity.findViewById(R.id.tv_orderdetail_submit));
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), charge.getComponent().getClassName());
        click(activity.findViewById(R.id.tv_orderdetail_cancel));
        Intent cancel = shadowOf(activity).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());

        // A CANCELORDER_RESULTCODE coming back from the cancel screen makes this screen finish
        // with NO_COMPLETE_RESULTCODE.
        shadowOf(activity).receiveResult(cancel, GoodsOrderDetailActivity.CANCELORDER_RESULTCODE, new Intent());
        assertEquals(GoodsOrderDetailActivity.NO_COMPLETE_RESULTCODE, shadowOf(activity).getResultCode());
        assertEquals(true, activity.isFinishing());
    }
}
