package com.jalmetec.mycommunity.ui.activity;

import android.os.Looper;
import android.view.View;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.widget.PickerView.DateTimePickerPopupWindow;

import org.junit.Before;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/** Office-help and equipment screens, signed in as u1 the way LoginModel stores it. */
public abstract class OfficeTestBase extends BackendTestBase {

    @Before
    public void signIn() {
        signIn("u1");
    }

    /**
     * A tap. ButterKnife's click listeners take one tap per frame and re-arm from a runnable posted to the tapped
     * view, which is lost when a test ends first; a tap comes in a new frame, so they are re-armed here.
     */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        enableClicks();
        v.performClick();
    }

    /** Taps the row that opens a date-time picker, turns its wheels to the date and taps the finish word. */
    protected static void pickDate(View row, Date date) {
        click(row);
        DateTimePickerPopupWindow p = (DateTimePickerPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        p.setTime(date);
        p.getContentView().findViewById(R.id.finish).performClick();
    }
}
