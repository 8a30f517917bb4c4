/*
 * Tests the suggestion screen against OfficeTestBase's fake backend. A non-empty suggestion must
 * be stored trimmed under user u1 and the box emptied. An empty box or a failed request must store
 * nothing. The box being emptied is the sign that the request has finished, so the success toast
 * is checked only after that.
 */
package com.jalmetec.mycommunity.ui.activity.suggestbox;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.OfficeTestBase;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SuggestionBoxActivityTest extends OfficeTestBase {

    @Test
    public void aSuggestionIsStoredAndTheBoxCleared() throws Exception {
        SuggestionBoxActivity s = start(SuggestionBoxActivity.class, null);
        EditText box = (EditText) s.findViewById(R.id.suggestionEdit);
        // Leading and trailing spaces are typed so that the stored value can prove the text was
        // trimmed.
        box.setText(" More bins at gate 2 ");
        s.findViewById(R.id.commitBtn).performClick();
        waitFor(() -> box.getText().length() == 0);
        assertEquals(s.getString(R.string.suggestion_box_commit_success), ShadowToast.getTextOfLatestToast());
        JsonObject row = backend().first("suggestions", "userId", "u1");
        assertEquals("More bins at gate 2", row.get("suggestionContent").getAsString());
    }

    @Test
    public void anEmptyOrUnsentSuggestionIsNotStored() throws Exception {
        SuggestionBoxActivity s = start(SuggestionBoxActivity.class, null);
        EditText box = (EditText) s.findViewById(R.id.suggestionEdit);
        // Pressing commit with an empty box must only show the empty tip.
        s.findViewById(R.id.commitBtn).performClick();
        assertEquals(s.getString(R.string.suggestion_box_empty_tips), ShadowToast.getTextOfLatestToast());
        // With the access token blanked, the request is expected to fail. Afterwards the button
        // must be enabled again and the text kept, so the user can retry.
        SharePreferenceUtils.setAccessToken("");
        box.setText("Fix the lights");
        s.findViewById(R.id.commitBtn).performClick();
        assertEquals(s.getString(R.string.suggestion_box_commit_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(s.findViewById(R.id.commitBtn).isEnabled());
        assertEquals("Fix the lights", box.getText().toString());
        assertEquals(0, backend().table("suggestions").size());
    }
}
