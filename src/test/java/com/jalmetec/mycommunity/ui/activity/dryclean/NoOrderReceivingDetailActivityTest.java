/*
 * Tests the detail screen of an order not yet taken. It loads the seeded order DC20251216002 and
 * shows its customer, service type and drop-off way, with the pick-up time row hidden. Accepting
 * the order finishes the screen with NO_ORDERRECEIVING_RESULTCODE.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.view.View;

import com.jalmetec.mycommunity.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NoOrderReceivingDetailActivityTest extends DryCleanTestBase {

    @Test
    public void theNewOrderShowsItsCustomerAndCanBeAccepted() throws Exception {
        NoOrderReceivingDetailActivity activity = start(NoOrderReceivingDetailActivity.class,
                new Intent().putExtra("dryCleanListBean", order("DC20251216002")));
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> "Liu Yang".equals(text(screen, R.id.tv_noorderreceiving_orderpersonname)));
        assertEquals("13900000003", text(screen, R.id.tv_noorderreceiving_orderpersonphone));
        assertEquals("Green Garden, Block A, Room 102", text(screen, R.id.tv_noorderreceiving_orderpersonaddress));
        assertEquals("Bedding", text(screen, R.id.tv_noorderreceiving_servertype));
        assertEquals("送件到店", text(screen, R.id.tv_noorderreceiving_takeway));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_taketime).getVisibility());

        // Accepting stores status "1", the status the detail tests show as accepted, and records
        // as receiver the user u1 that DryCleanTestBase signs in.
        click(activity.findViewById(R.id.tv_noorderreceiving_receiving));
        waitFor(activity::isFinishing);
        waitForToast("接单成功!");
        assertEquals(NoOrderReceivingDetailActivity.NO_ORDERRECEIVING_RESULTCODE, shadowOf(activity).getResultCode());
        assertEquals("1", stored("DC20251216002", "status"));
        assertEquals("u1", stored("DC20251216002", "receivingUserId"));
    }
}
