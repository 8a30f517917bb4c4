/*
 * Tests the morning reading screen: today's reading, picking a past reading from history, paging
 * through comments, and writing a comment. It reads the activity's fields directly, such as
 * loadWaiting, morningReadInfo and morningReadAdapter, rather than finding views by id. addToday
 * inserts reading 9 timestamped now, and addComments attaches comments to a reading. Tests that
 * skip addToday see only the backend's existing readings, which include reading 2.
 */
package com.jalmetec.mycommunity.ui.activity.morningread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.entity.MorningRead;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MorningReadActivityTest extends OfficeTestBase {

    /**
     * Sets readingTime to the current moment so that today's lookup finds the reading. Type is 0
     * and url is empty.
     */
    private static JsonObject addToday() {
        JsonObject r = new JsonObject();
        r.addProperty("id", 9);
        r.addProperty("title", "Today's reading");
        r.addProperty("readingTime", System.currentTimeMillis());
        r.addProperty("type", 0);
        r.addProperty("readingContent", "<p>Hello</p>");
        r.addProperty("url", "");
        backend().table("morningReads").add(r);
        return r;
    }

    /**
     * Comment ids start at 100. Every comment shares one author and timestamp and differs only in
     * its content.
     */
    private static void addComments(int readingId, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 100 + i);
            c.addProperty("readingId", readingId);
            c.addProperty("userName", "Li Na");
            c.addProperty("commentTime", System.currentTimeMillis());
            c.addProperty("commentContent", "comment " + i);
            backend().table("morningComments").add(c);
        }
    }

    @Test
    public void todaysReadingIsShownAndMayBeCommented() throws Exception {
        addToday();
        MorningReadActivity a = start(MorningReadActivity.class, null);
        waitFor(() -> a.loadWaiting.getVisibility() == View.GONE);
        assertEquals("Today's reading", a.titleTextView.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), a.dateTextView.getText().toString());
        // Writing a comment is enabled for today's reading. A reading picked from history disables
        // it.
        assertTrue(a.writeCommentBtnLayout.isEnabled());
    }

    @Test
    public void withoutAReadingTodayTheUserIsTold() throws Exception {
        MorningReadActivity a = start(MorningReadActivity.class, null);
        waitFor(() -> a.loadWaiting.getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.morning_read_today_no_content), ShadowToast.getTextOfLatestToast());
        // With no reading for today, a toast reports it and morningReadInfo stays null.
        assertNull(a.morningReadInfo);
    }

    @Test
    public void aReadingPickedFromHistoryIsShownReadOnly() throws Exception {
        MorningReadActivity a = start(MorningReadActivity.class, null);
        a.findViewById(R.id.funcBtn).performClick();
        Intent toHistory = shadowOf(a).getNextStartedActivity();
        MorningReadHistoryActivity h = start(MorningReadHistoryActivity.class, toHistory);
        waitFor(() -> h.historyList.getAdapter().getCount() == 2);
        // Position 1 yields reading 2, "Safety first". The history screen finishes with it in the
        // result intent.
        shadowOf(h.historyList).performItemClick(1);
        assertTrue(h.isFinishing());
        Intent picked = shadowOf(h).getResultIntent();
        assertEquals(2, ((MorningRead) picked.getSerializableExtra("morningReadInfo")).getId());

        // The result is handed back by calling onActivityResult directly, using the activity's
        // history request code.
        a.onActivityResult(MorningReadActivity.MORNING_READ_HISTORY_RESULT, Activity.RESULT_OK, picked);
        assertEquals("Safety first", a.titleTextView.getText().toString());
        // The expected date is formatted from the reading's own timestamp in the local time zone,
        // so it matches whatever zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1765670400000L)), a.dateTextView.getText().toString());
        assertFalse(a.writeCommentBtnLayout.isEnabled());
    }

    @Test
    public void commentsOpenPageByPageAndClose() throws Exception {
        addToday();
        addComments(9, 16);
        MorningReadActivity a = start(MorningReadActivity.class, null);
        waitFor(() -> a.morningReadInfo != null);
        a.lookCommentBtnLayout.performClick();
        // The adapter counts the reading row plus the comments. 16 means the reading and a first
        // page of 15 comments. Pulling adds the 16th comment, giving 17, and disables pulling.
        waitFor(() -> a.morningReadAdapter.getCount() == 16);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, a.morningReadList.getMode());
        assertEquals(a.getString(R.string.morning_read_comment), a.commentTitle.getText().toString());

        pull(a.morningReadList);
        waitFor(() -> a.morningReadAdapter.getCount() == 17);
        assertEquals(PullToRefreshBase.Mode.DISABLED, a.morningReadList.getMode());

        // Tapping again closes the comments: the title is hidden and only the reading row remains.
        a.lookCommentBtnLayout.performClick();
        assertEquals(View.GONE, a.commentTitle.getVisibility());
        assertEquals(1, a.morningReadAdapter.getCount());
    }

    @Test
    public void openCommentsFollowAReadingPickedFromHistory() throws Exception {
        addToday();
        addComments(9, 3);
        MorningReadActivity a = start(MorningReadActivity.class, null);
        waitFor(() -> a.morningReadInfo != null);
        a.lookCommentBtnLayout.performClick();
        waitFor(() -> a.morningReadAdapter.getCount() == 4); // the reading and its comments
        MorningRead other = new Gson().fromJson(backend().first("morningReads", "id", "2"), MorningRead.class);
        // Picking another reading while comments are open reloads them. Reading 2 has none, so the
        // title switches to the no-comment text.
        a.onActivityResult(MorningReadActivity.MORNING_READ_HISTORY_RESULT, Activity.RESULT_OK, new Intent().putExtra("morningReadInfo", other));
        waitFor(() -> a.getString(R.string.morning_read_no_comment).equals(a.commentTitle.getText().toString()));
    }

    @Test
    public void aReadingWithoutCommentsSaysSo() throws Exception {
        addToday();
        MorningReadActivity a = start(MorningReadActivity.class, null);
        waitFor(() -> a.morningReadInfo != null);
        a.lookCommentBtnLayout.performClick();
        waitFor(() -> a.getString(R.string.morning_read_no_comment).equals(a.commentTitle.getText().toString()));
        // With no comments, pulling for more is disabled.
        assertEquals(PullToRefreshBase.Mode.DISABLED, a.morningReadList.getMode());
    }

    private MyMorningCommentActivity commentScreen() throws Exception {
        addToday();
        MorningReadActivity a = start(MorningReadActivity.class, null);
        waitFor(() -> a.morningReadInfo != null);
        a.writeCommentBtnLayout.performClick();
        return start(MyMorningCommentActivity.class, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aWrittenCommentIsStoredForTodaysReading() throws Exception {
        MyMorningCommentActivity c = commentScreen();
        // Surrounding spaces are trimmed before storing. The comment is saved for reading 9 under
        // user u1, and the screen finishes with RESULT_OK.
        c.commentEdit.setText("  Well said  ");
        c.commitBtn.performClick();
        waitFor(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        JsonObject row = backend().first("morningComments", "readingId", "9");
        assertEquals("Well said", row.get("commentContent").getAsString());
        assertEquals("u1", row.get("userId").getAsString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        MyMorningCommentActivity c = commentScreen();
        // A blank comment shows the empty-comment toast and keeps the screen open. The
        // morningComments table still holds a single row.
        c.commentEdit.setText("   ");
        c.commitBtn.performClick();
        assertEquals(c.getString(R.string.morning_read_comment_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        assertEquals(1, backend().table("morningComments").size());
    }
}
