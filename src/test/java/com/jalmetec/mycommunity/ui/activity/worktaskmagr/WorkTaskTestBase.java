package com.jalmetec.mycommunity.ui.activity.worktaskmagr;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetec.mycommunity.BackendTestBase;


import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Signs a seeded user in the way the login stores it, and reads what a screen shows. */
public abstract class WorkTaskTestBase extends BackendTestBase {

    /** Whether a shown TextView (or button) under root carries exactly this text. */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A tap; then the main looper runs, as between two taps of a user. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Lets the 1 s timers of the screens (they run on a timer thread) fire. */
    protected static void sleep(long ms) throws InterruptedException {
        Thread.sleep(ms);
    }
}
