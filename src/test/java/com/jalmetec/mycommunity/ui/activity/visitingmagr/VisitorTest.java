/*
 * Tests visitor registration and the visitor record search against BusinessTestBase's fake
 * backend, whose visitors table starts with two rows. Registration is checked for the stored
 * fields, for the order of field checks, and for a camera photo that must be uploaded before its
 * path is sent. The search screen is reached from the form's function button, and a condition is
 * picked from a three-item list. The resulting pull-to-refresh list is then checked for its rows,
 * for paging after a failed page and for the detail screen.
 */
package com.jalmetec.mycommunity.ui.activity.visitingmagr;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BusinessTestBase;
import com.jalmetec.mycommunity.ui.widget.PickerView.StringPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitorTest extends BusinessTestBase {

    /**
     * Counts the stored visitor rows. The table starts with two, so one new registration makes it
     * three.
     */
    private int visitors() {
        return backend().table("visitors").size();
    }

    @Test
    public void aVisitorIsRegistered() throws Exception {
        VisitingActivity form = start(VisitingActivity.class, null);
        type(form, R.id.selVistords_edit_name, "Gao Fei");
        type(form, R.id.selVistords_edit_phone, "13912345678");
        type(form, R.id.selVistords_edit_work, "Deliver furniture");
        type(form, R.id.selVistords_edit_object, "Chen Jie");
        type(form, R.id.selVistords_edit_retinue, "Two movers");
        type(form, R.id.selVistords_edit_total, "2");
        ((StringPickerView) form.findViewById(R.id.decorationStates)).setSelectItem(2);
        tap(form.findViewById(R.id.selVistords_edit_submit));
        waitFor(() -> "登记成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 2 is the first row added after the two the table starts with.
        JsonObject v = backend().table("visitors").get(2).getAsJsonObject();
        assertEquals("Gao Fei", v.get("visitorName").getAsString());
        assertEquals(2, v.get("visitorType").getAsInt());
        assertEquals(2, v.get("entourageNum").getAsInt());
        assertEquals("c1", v.get("communityId").getAsString());
        // The form must close itself after a successful registration.
        waitFor(form::isFinishing);
    }

    @Test
    public void aVisitorWithoutNameOrWithABadPhoneOrIdCardIsNotSent() throws Exception {
        VisitingActivity form = start(VisitingActivity.class, null);
        // The checks run name, then phone, then ID card, and each failure stops at its own toast.
        // The test fixes each field in turn to reach the next check.
        tap(form.findViewById(R.id.selVistords_edit_submit));
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.selVistords_edit_name, "Gao Fei");
        type(form, R.id.selVistords_edit_phone, "1391234");
        tap(form.findViewById(R.id.selVistords_edit_submit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.selVistords_edit_phone, "13912345678");
        // A ten-digit ID card number is rejected.
        type(form, R.id.selVistords_edit_IDCard, "1101011990");
        tap(form.findViewById(R.id.selVistords_edit_submit));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Idling the main looper for a second gives any request that slipped through time to
        // arrive, so a count still at two proves none was sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, visitors());
    }

    @Test
    public void aCameraPhotoIsUploadedAndSentWithTheVisitor() throws Exception {
        cameraWithPhoto();
        VisitingActivity form = start(VisitingActivity.class, null);
        tap(form.findViewById(R.id.visiting_image));
        cameraReturns(form);
        // The uploaded paths sit in the private urls list, read here by reflection. Waiting until
        // it is non-empty makes sure the upload finished before submit, or the visitor could be
        // sent without an image.
        java.lang.reflect.Field urls = VisitingActivity.class.getDeclaredField("urls");
        urls.setAccessible(true);
        waitFor(() -> !((java.util.List<?>) urls.get(form)).isEmpty());
        type(form, R.id.selVistords_edit_name, "Gao Fei");
        tap(form.findViewById(R.id.selVistords_edit_submit));
        waitFor(() -> visitors() == 3);
        String image = backend().table("visitors").get(2).getAsJsonObject().getAsJsonArray("images").get(0).getAsString();
        // The stored image must be a path under upload/ for which the backend holds bytes. The
        // path doubles as the failure message.
        assertTrue(image, image.startsWith("upload/") && backend().file(image).length > 0);
    }

    /** The record search with the condition at the position picked. */
    private SelRecordActivity records(int condition) {
        // The search list must show three conditions. Clicking the given position applies it, so
        // 0, 1 and 2 pick the first, second and third condition.
        VisitingActivity form = start(VisitingActivity.class, null);
        tap(form.findViewById(R.id.funcBtn));
        SelRecordActivity records = start(SelRecordActivity.class, shadowOf(form).getNextStartedActivity());
        tap(records.findViewById(R.id.etSearch));
        ListView conditions = records.findViewById(R.id.Condition_listView);
        assertEquals(View.VISIBLE, conditions.getVisibility());
        assertEquals(3, conditions.getCount());
        conditions.performItemClick(null, condition, 0);
        return records;
    }

    @Test
    public void recordsOfATypeAreListedAndOneOpensItsDetail() throws Exception {
        SelRecordActivity records = records(1);
        // The pull-to-refresh wrapper holds the real ListView. Record rows start at position 1
        // here, and the taps below use the same numbering.
        ListView lv = ((PullToRefreshListView) records.findViewById(R.id.record_listView)).getRefreshableView();
        waitFor(() -> rows(lv) == 1);
        assertTrue(texts(row(lv, 1)).startsWith("He Bo|13700000002|工程|"));
        lv.performItemClick(null, 1, 0);
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals("He Bo", next.getStringExtra("name"));

        RecordActivity detail = start(RecordActivity.class, next);
        // The detail screen must show the type, work, entourage and visitor count of the tapped
        // record.
        assertEquals("工程|", texts(detail.findViewById(R.id.record_text_type)));
        assertEquals("Pipe repair|", texts(detail.findViewById(R.id.record_text_work)));
        assertEquals("Two workers|", texts(detail.findViewById(R.id.record_retinue)));
        assertEquals("2人|", texts(detail.findViewById(R.id.record_total)));
        detail.findViewById(R.id.record_image_IDcard).performClick(); // He Bo has no picture
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aPullBeforeAConditionIsPickedEndsItsWaiting() throws Exception {
        VisitingActivity form = start(VisitingActivity.class, null);
        tap(form.findViewById(R.id.funcBtn));
        SelRecordActivity records = start(SelRecordActivity.class, shadowOf(form).getNextStartedActivity());
        // A pull before any condition is picked still shows a waiting dialog. The test passes only
        // if that dialog is dismissed rather than left showing.
        pull((PullToRefreshListView) records.findViewById(R.id.record_listView));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTypeWithNoRecordsSaysSo() throws Exception {
        records(2);
        // Condition 2 matches no stored visitor, so the list stays empty and the no-results toast
        // appears.
        waitFor(() -> "没有搜索到相应的内容。".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagingThroughRecordsOpensTheTappedOneEvenAfterTheConditionIsPickedAgain() throws Exception {
        // Adds twenty copies of visitor 1 with ids 101 to 120 and numbered names, so that
        // condition 0 matches more records than the first page shows.
        for (int i = 1; i <= 20; i++) {
            JsonObject v = backend().first("visitors", "id", "1").deepCopy();
            v.addProperty("id", 100 + i);
            v.addProperty("visitorName", "Guest " + i);
            backend().table("visitors").add(v);
        }
        SelRecordActivity records = records(0);
        PullToRefreshListView ptr = records.findViewById(R.id.record_listView);
        ListView lv = ptr.getRefreshableView();
        waitFor(() -> rows(lv) == 20);
        // Picking the same condition again must reload the first page rather than add to it, so
        // the count stays at 20.
        tap(records.findViewById(R.id.etSearch));
        ((ListView) records.findViewById(R.id.Condition_listView)).performItemClick(null, 0, 0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, rows(lv));
        JsonObject broken = backend().first("visitors", "id", "1").deepCopy();
        broken.remove("visitorType"); // the server fails on this record
        backend().table("visitors").add(broken);
        // The next-page pull reaches the broken record and must show the 500 error toast without
        // adding rows.
        pull(ptr);
        waitFor(() -> "网络错误：500".equals(ShadowToast.getTextOfLatestToast()));
        backend().table("visitors").remove(broken);
        pull(ptr); // the failed pull asks for the next page again
        // If the failed pull had moved the page on, the 21st record would be skipped and this wait
        // would not end.
        waitFor(() -> rows(lv) == 21);
        // Tapping the last and the first row after the reload and the second page checks that taps
        // map to the current list, not to the list from before the condition was picked again.
        lv.performItemClick(null, 21, 0);
        assertEquals("Guest 20", shadowOf(records).getNextStartedActivity().getStringExtra("name"));
        lv.performItemClick(null, 1, 0);
        assertEquals("Ma Tao", shadowOf(records).getNextStartedActivity().getStringExtra("name"));
    }
}
