package com.jalmetec.mycommunity.ui.activity.feemagr;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BusinessTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeeTest extends BusinessTestBase {

    private static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Opens the fee list, waits for the buildings and taps the first: the bills screen's intent. */
    private Intent openFirstBuilding() throws Exception {
        FeeMgrActivity fees = start(FeeMgrActivity.class, null);
        ListView lv = list(fees, R.id.fee_list_view);
        waitFor(() -> rows(lv) == 3);
        assertEquals("Block A, Room 101|A-101|", texts(row(lv, 1)));
        lv.performItemClick(null, 1, 0);
        Intent next = shadowOf(fees).getNextStartedActivity();
        assertEquals(FeeMgrContentActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void billsOfABuildingShowItsResidentsAndEachBillsState() throws Exception {
        FeeMgrContentActivity bills = start(FeeMgrContentActivity.class, openFirstBuilding());
        ListView lv = list(bills, R.id.ptrl_fee_list);
        waitFor(() -> rows(lv) == 2);
        assertEquals("Chen Jie Chen Mei |", texts(bills.findViewById(R.id.fee_user)));
        assertEquals("13900000001 13900000002 |", texts(bills.findViewById(R.id.fee_tel)));
        assertEquals("A-101|", texts(bills.findViewById(R.id.fee_house_id)));
        assertEquals("2025-10|120.00|2025-10-01|已缴费|", texts(row(lv, lv.getHeaderViewsCount())));
        assertEquals("2025-11|120.00|2025-11-01|缴费|", texts(row(lv, lv.getHeaderViewsCount() + 1)));
    }

    @Test
    public void confirmingCashMarksTheBillPaid() throws Exception {
        FeeMgrContentActivity bills = start(FeeMgrContentActivity.class, openFirstBuilding());
        ListView lv = list(bills, R.id.ptrl_fee_list);
        waitFor(() -> rows(lv) == 2);
        View unpaid = row(lv, lv.getHeaderViewsCount() + 1);
        tap(unpaid.findViewById(R.id.fees_type_no));
        assertTrue(dialogText().contains("确认收到现金？"));
        clickInDialog("确认");
        waitFor(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已缴费|", texts(unpaid.findViewById(R.id.fees_type_no)));
        assertEquals("2025-11|120.00|2025-11-01|已缴费|", texts(row(lv, lv.getHeaderViewsCount() + 1)));
        assertEquals("1", backend().first("bills", "id", "2").get("payStatus").getAsString());
        assertEquals("120.00", backend().first("bills", "id", "2").get("feeActualCharge").getAsString());
    }

    @Test
    public void aBillPaidMeanwhileIsRefusedAndCancelSendsNothing() throws Exception {
        FeeMgrContentActivity bills = start(FeeMgrContentActivity.class, openFirstBuilding());
        ListView lv = list(bills, R.id.ptrl_fee_list);
        waitFor(() -> rows(lv) == 2);
        View unpaid = row(lv, lv.getHeaderViewsCount() + 1);
        tap(unpaid.findViewById(R.id.fees_type_no));
        clickInDialog("取消");
        assertEquals("0", backend().first("bills", "id", "2").get("payStatus").getAsString());

        backend().first("bills", "id", "2").addProperty("payStatus", "1");
        tap(unpaid.findViewById(R.id.fees_type_no));
        clickInDialog("确认");
        waitFor(() -> "缴费失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缴费|", texts(unpaid.findViewById(R.id.fees_type_no)));
    }

    @Test
    public void searchByPhoneFindsTheResidentsBuilding() throws Exception {
        SearchFeeMgrActivity search = start(SearchFeeMgrActivity.class, null);
        EditText box = search.findViewById(R.id.fee_search);
        ListView lv = list(search, R.id.fee_list_view);
        tap(search.findViewById(R.id.btn_phonenum));
        box.setText("13900000003");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> rows(lv) == 1);
        assertEquals("Block A, Room 102|A-102|", texts(row(lv, 1)));
        lv.performItemClick(null, 1, 0);
        assertEquals(FeeMgrContentActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchRefusesBlankInputAndReportsNoResult() throws Exception {
        SearchFeeMgrActivity search = start(SearchFeeMgrActivity.class, null);
        EditText box = search.findViewById(R.id.fee_search);
        box.setText("  ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("Z-999");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.findViewById(R.id.fee_list_view).getVisibility());
    }

    @Test
    public void theFeeRecordButtonOpensThePaidBillHistory() throws Exception {
        FeeMgrActivity fees = start(FeeMgrActivity.class, null);
        View button = fees.findViewById(R.id.funcBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("费单记录|", texts(button));
        tap(button);
        Intent next = shadowOf(fees).getNextStartedActivity();
        assertEquals(FeeRecordActivity.class.getName(), next.getComponent().getClassName());

        FeeRecordActivity history = start(FeeRecordActivity.class, next);
        ListView lv = list(history, R.id.paging_list_view);
        waitFor(() -> rows(lv) == 3);
        assertTrue(texts(row(lv, 1)).startsWith("A-101|2025/10|120.00|"));
        assertTrue(texts(row(lv, 3)).startsWith("B-201|"));
    }
}
