/*
 * Drives the certification audit screens against the test backend: the list of claims, the detail
 * screen a row opens, approval, rejection with a reason, a community without claims, and a claim
 * removed mid-decision. openRow is the shared entry point. It starts the list, waits for its three
 * rows, clicks one, and builds the detail activity from the intent the list recorded. It keeps the
 * list in the list field so a test can later hand it a result. Outcomes are checked on screen and
 * in the backend's audits table, read through audit.
 */
package com.jalmetec.mycommunity.ui.activity.audit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.activity.BusinessTestBase;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuditTest extends BusinessTestBase {

    /**
     * Set by openRow, so only tests that call it may read it. The approval test hands the list its
     * reload result through it.
     */
    private CertificationAuditActivity list;

    /** The audit list, loaded, with the row at the position tapped: the detail screen it opens. */
    private AudirDetailActivity openRow(int position) throws Exception {
        list = start(CertificationAuditActivity.class, null);
        ListView lv = list.findViewById(R.id.lv_audit_list);
        waitFor(() -> lv.getCount() == 3);
        lv.performItemClick(null, position, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        AudirDetailActivity detail = start(AudirDetailActivity.class, next);
        // Waits until the name field holds more than one character, taken as the sign that the
        // claim's details have been shown.
        waitFor(() -> texts(detail.findViewById(R.id.tv_audirdetail_name)).length() > 1);
        return detail;
    }

    private JsonObject audit(String id) {
        return backend().first("audits", "id", id);
    }

    @Test
    public void theListShowsEachClaimAndARejectedOnesDetail() throws Exception {
        AudirDetailActivity detail = openRow(1);
        ListView lv = list.findViewById(R.id.lv_audit_list);
        assertEquals("业主|Zhou Xin|", texts(row(lv, 0)));
        assertEquals("租户|Wu Hao|", texts(row(lv, 1)));
        assertEquals("租户|", texts(detail.findViewById(R.id.tv_audirdetail_type)));
        assertEquals("Block B, Room 201|", texts(detail.findViewById(R.id.tv_audirdetail_building)));
        assertEquals("护照|", texts(detail.findViewById(R.id.tv_audirdetail_cardtype)));
        assertEquals("E12345678|", texts(detail.findViewById(R.id.tv_audirdetail_cardnum)));
        assertEquals("已驳回|", texts(detail.findViewById(R.id.tv_audirdetail_status)));
        assertEquals("Photo unreadable|", texts(detail.findViewById(R.id.tv_audirdetail_reason)));
        // The approve and reject bar is hidden for this already rejected claim, while the row 0
        // claim shows it (see the next test).
        assertEquals(View.GONE, detail.findViewById(R.id.ll_noaudir).getVisibility());
    }

    @Test
    public void approvingAClaimStoresItAndTheListReloads() throws Exception {
        AudirDetailActivity detail = openRow(0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_noaudir).getVisibility());
        tap(detail.findViewById(R.id.ibtn_audirdetail_agree));
        waitFor(detail::isFinishing);
        // Result code 1 is the same value the list is handed at the receiveResult call to trigger
        // its reload.
        assertEquals(1, shadowOf(detail).getResultCode());
        // Claim a1 goes from status 1 (see the rejection test) to 3, with the approving user
        // recorded beside it.
        assertEquals("3", audit("a1").get("auditStatus").getAsString());
        assertEquals("u1", audit("a1").get("auditUser").getAsString());

        // deepCopy keeps a3 unchanged when the copy gets its new id. The table then holds four
        // claims, and the reload must show all four, the approved a1 included.
        JsonObject newClaim = audit("a3").deepCopy();
        newClaim.addProperty("id", "a4");
        backend().table("audits").add(newClaim);
        shadowOf(list).receiveResult(new Intent(list, AudirDetailActivity.class), 1, null);
        ListView lv = list.findViewById(R.id.lv_audit_list);
        waitFor(() -> lv.getCount() == 4);
    }

    @Test
    public void aRejectionNeedsAReasonAndStoresIt() throws Exception {
        AudirDetailActivity detail = openRow(0);
        tap(detail.findViewById(R.id.ibtn_audirdetail_reject));
        // Pressing yes with the reason box empty only toasts and leaves a1 at status 1; the dialog
        // stays open for the second try.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_audirreject_yes));
        assertEquals("请填写驳回理由!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", audit("a1").get("auditStatus").getAsString());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_audirreject_reason)).setText("Wrong building");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_audirreject_yes));
        waitFor(detail::isFinishing);
        // A rejection stores status 2 and keeps the typed reason in auditCommnet.
        assertEquals("2", audit("a1").get("auditStatus").getAsString());
        assertEquals("Wrong building", audit("a1").get("auditCommnet").getAsString());
    }

    @Test
    public void aCommunityWithNoClaimsShowsTheEmptyNote() throws Exception {
        // Community c2 has no claims, so the empty note replaces the refresh layout.
        SharePreferenceUtils.setCommunityId("c2");
        CertificationAuditActivity empty = start(CertificationAuditActivity.class, null);
        waitFor(() -> empty.findViewById(R.id.tv_audit_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rl_audit_refresh).getVisibility());
    }

    @Test
    public void aDecisionOnAClaimThatIsGoneShowsAnErrorAndStays() throws Exception {
        AudirDetailActivity detail = openRow(0);
        // The claim is deleted after the detail screen has loaded it, so the agree request fails:
        // the load-failure toast shows and the screen does not finish.
        backend().table("audits").remove(audit("a1"));
        tap(detail.findViewById(R.id.ibtn_audirdetail_agree));
        waitFor(() -> "数据加载失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.isFinishing());
    }
}
