/*
 * Drives the home screen under Robolectric after signing in as a seeded user. It covers notices
 * listed from the backend and marked read per user and per community, the task ticker and
 * community label, permission-gated business tiles, the update offer and the double back press.
 * homeController is the one entry: it signs in, stores the APK path and runs the activity through
 * setup, while home only unwraps it. Tests that need lifecycle steps keep the controller, and
 * pausing then resuming it is what makes the screen show fresh data.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.NoticeOrders;
import com.jalmetec.mycommunity.ui.activity.noticemagr.NoticeDetailsWebsActivity;
import com.jalmetec.mycommunity.ui.activity.noticemagr.NoticedetailsWebActivity;
import com.jalmetec.mycommunity.ui.activity.me.MeActivity;
import com.jalmetec.mycommunity.ui.activity.me.MeActivityTest;
import com.jalmetec.mycommunity.ui.activity.phonedoor.PhoneDoorActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.SendAndReceiverActivity;
import com.jalmetec.mycommunity.ui.activity.worktaskmagr.WorkTaskActivity;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageNewActivityTest extends BackendTestBase {

    private HomePageNewActivity home(String user) {
        return homeController(user).get();
    }

    private ActivityController<HomePageNewActivity> homeController(String user) {
        signIn(user);
        // The APK path is stored before setup runs, since setup takes the activity through its
        // creation; it points at the test app's files directory.
        SharePreferenceUtils.setBaseApkPath(RuntimeEnvironment.getApplication().getFilesDir() + "/");
        return Robolectric.buildActivity(HomePageNewActivity.class).setup();
    }

    /** Clicks tile n (0-based, across the pages) and returns the screen it opened, or null. */
    private static Intent clickTile(Activity home, int n) {
        ViewPager pager = home.findViewById(R.id.bussiness_pager);
        // Each pager page is a table of two rows of four tiles, so tile n sits on page n / 8, row
        // n % 8 / 4 and column n % 4; for n = 9 that is page 1, row 0, column 1.
        TableLayout page = (TableLayout) pager.getChildAt(n / 8);
        TableRow row = (TableRow) page.getChildAt(n % 8 / 4);
        row.getChildAt(n % 4).findViewById(R.id.item_icon).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // tap opened, and null when the tap was refused.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void noticesOfTheCommunityAreListedAndOpenTheirDetailScreensWhichMarkThemRead() throws Exception {
        ActivityController<HomePageNewActivity> controller = homeController("u1");
        HomePageNewActivity home = controller.get();
        ListView list = home.findViewById(R.id.notice_list_view);
        // The adapter is filled after setup returns, so its count is polled before any row is
        // read.
        waitFor(() -> list.getAdapter().getCount() == 2);
        NoticeOrders first = (NoticeOrders) list.getAdapter().getItem(0);
        assertEquals("Water off on Friday", first.getTitle());

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeDetailsWebsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the very intent the click produced, so its title and
        // author fields show what the extras carried.
        Activity shown = Robolectric.buildActivity(NoticeDetailsWebsActivity.class, detail).setup().get();
        assertEquals("Water off on Friday", ((TextView) shown.findViewById(R.id.notice_details_title)).getText().toString());
        assertEquals("Office", ((TextView) shown.findViewById(R.id.notice_details_name)).getText().toString());
        TextView unread = list.getAdapter().getView(0, null, list).findViewById(R.id.notice_title);
        int grey = home.getResources().getColor(R.color.color_666666);
        // Before going back home, the opened notice's title is still drawn in a colour other than
        // the read grey.
        assertFalse(unread.getCurrentTextColor() == grey);

        // back on the home page, the opened notice is listed as read
        controller.pause().resume();
        waitFor(() -> ((NoticeOrders) list.getAdapter().getItem(0)).getReadStatus() == 1);
        View readRow = list.getAdapter().getView(0, null, list);
        assertEquals(grey, ((TextView) readRow.findViewById(R.id.notice_title)).getCurrentTextColor());

        shadowOf(list).performItemClick(1);
        // The second notice opens the plain web screen instead, with its page address passed as
        // the url extra.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticedetailsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://203.0.113.1:8888/notice/drill.html", web.getStringExtra("url"));

        // switched to River Park, its unread notice drawn on the read row's view is not grey
        Activity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The community switch goes through the profile screen: its switch text opens a sheet, and
        // picking an item there changes the stored community.
        me.findViewById(R.id.me_textview_switching).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MeActivityTest.sheetItem("River Park").performClick();
        // The toast is the signal that the switch finished before home is resumed and reloads.
        waitFor(() -> "切换小区成功".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume();
        waitFor(() -> "Lift check".equals(((NoticeOrders) list.getAdapter().getItem(0)).getTitle()));
        // Passing readRow as the convert view makes the adapter reuse a view whose title is grey,
        // so the check proves the unread colour is set again rather than left over.
        TextView unreadAgain = list.getAdapter().getView(0, readRow, list).findViewById(R.id.notice_title);
        assertEquals(home.getResources().getColor(R.color.start_text_dark), unreadAgain.getCurrentTextColor());

        // the notice u1 read is still unread for u2 of the same community
        ListView other = home("u2").findViewById(R.id.notice_list_view);
        waitFor(() -> other.getAdapter().getCount() == 2);
        assertEquals("Water off on Friday", ((NoticeOrders) other.getAdapter().getItem(0)).getTitle());
        assertEquals(0, ((NoticeOrders) other.getAdapter().getItem(0)).getReadStatus());
    }

    @Test
    public void tickerCountsTheOpenTasksAndTheLabelShowsTheCurrentCommunity() throws Exception {
        HomePageNewActivity home = home("u1");
        TextView label = home.findViewById(R.id.address_textView);
        TextView num = home.findViewById(R.id.worktask_num);
        // u1's open tasks in c1: four to accept and two accepted, plus one accepted repair order
        waitFor(() -> label.getText().length() > 0 && "7".equals(num.getText().toString()));
        // Signing in leaves c1 as the stored community, and the label shows that community's name.
        assertEquals("Green Garden", label.getText().toString());
        assertEquals("c1", SharePreferenceUtils.getCommunityId());
        // With open tasks, the empty-ticker placeholder stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.no_worktask_list).getVisibility());

        // a tap anywhere on the ticker opens the task screen
        View ticker = home.findViewById(R.id.worktask_list);
        // Down and up events at point (5, 5) are dispatched rather than performClick, so the tap
        // goes through the ticker's touch handling.
        ticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(WorkTaskActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreensOnlyWithThePermission() throws Exception {
        HomePageNewActivity full = home("u1");
        assertEquals(SendAndReceiverActivity.class.getName(), clickTile(full, 0).getComponent().getClassName());
        assertEquals(PhoneDoorActivity.class.getName(), clickTile(full, 1).getComponent().getClassName());

        // u2 may take tasks but not hand them out, and may not open doors
        HomePageNewActivity some = home("u2");
        // The same tile 0 opens a different screen for u2, so what a tile opens depends on the
        // user's permissions, not only on its position.
        assertEquals(WorkTaskActivity.class.getName(), clickTile(some, 0).getComponent().getClassName());
        // A refused tile starts nothing and only shows a toast, so clickTile returns null.
        assertNull(clickTile(some, 1));
        assertEquals("无使用权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(InforRecordActivity.class.getName(), clickTile(some, 2).getComponent().getClassName());
    }

    @Test
    public void aNewerVersionMarksTheProfileButtonAndOffersTheUpdate() throws Exception {
        // The version file is placed in the backend before home starts, so the check run at
        // startup finds version 3 and offers the update.
        backend().putFile("version/example/jalmetec_version.xml",
                "<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<community version=\"3\" name=\"1.0.2\" url=\"http://203.0.113.1:8888/apk/mycommunity.apk\"/>"
                        .getBytes(StandardCharsets.UTF_8));
        HomePageNewActivity home = home("u1");
        // The poll needs the latest dialog to exist, be showing and carry the update question in
        // its message, since the version answer arrives after setup returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg)).getText().toString().contains("是否更新"));
        ImageView me = home.findViewById(R.id.me_pic);
        // getCreatedFromResId tells which drawable resource the picture was made from, which a
        // look at pixels could not.
        assertEquals(R.drawable.me_background_red, shadowOf(me.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        HomePageNewActivity home = home("u1");
        // Both presses come without the clock moving, so the second lands inside whatever interval
        // the first one opened.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // After the first press only a toast appears and the activity stays open.
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
