/*
 * Each test calls a door SDK method directly with fixed inputs and checks its result; no screen or
 * backend data is involved beyond the application context. checkResult is fed one accepted reply
 * and variants derived from it. KeyFilter gets a mix of good and malformed key strings. The QR
 * builder's output is split at its first comma and measured.
 */
package com.jalmetec.mycommunity.ui.activity.phonedoor;

import com.jalmetec.mycommunity.BackendTestBase;
import com.ralrelia.data.model.OpenKey;
import com.ralrelia.qr.handler.QRUtils;
import com.talvelio.api.lling.utils.AppUtils;
import com.talvelio.api.lling.utils.KeyFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The door SDK's rules the open rests on: the keys it accepts, the door's answer it trusts, the QR it writes. */
public class DoorSdkRulesTest extends BackendTestBase {
    private static final String MAC = "A1B2C3D4E5F6";
    /**
     * The reply accepted for MAC; the failing replies below are derived from it, and its last byte
     * is the status.
     */
    private static final byte[] OPENED = {1, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, 0};

    @Test
    public void onlyTheDoorsOwnEchoWithStatusZeroCountsAsOpened() {
        assertTrue(AppUtils.checkResult(MAC, OPENED));
        // Cloned so the shared array stays unchanged for the later checks.
        byte[] refused = OPENED.clone();
        refused[7] = 1;
        assertFalse(AppUtils.checkResult(MAC, refused));
        assertFalse(AppUtils.checkResult("A1B2C3D4E5F7", OPENED)); // another door's answer
        // Cut to seven bytes, which drops the status byte.
        assertFalse(AppUtils.checkResult(MAC, Arrays.copyOf(OPENED, 7))); // no status byte
        assertFalse(AppUtils.checkResult(MAC, null));
    }

    @Test
    public void malformedKeysAreDroppedAndADeviceKeepsItsFirstKey() {
        // Of the six inputs only two survive: the lowercase MAC is kept and returned upper-cased,
        // while the second key for 1001, the short MAC, the garbage string and the null are
        // dropped.
        List<OpenKey> keys = new KeyFilter(RuntimeEnvironment.getApplication()).filter(new String[]{
                "1001:a1b2c3d4e5f6:3", "1001:A1B2C3D4E5F7:5", "1002:A1B2C3:3", "garbage", null, "1003:B1B2C3D4E5F6:5"}, true);
        assertEquals(2, keys.size());
        assertEquals("1001", keys.get(0).getDeviceId());
        assertEquals(MAC, keys.get(0).getMac());
        assertEquals(3, keys.get(0).getType());
        // The device name is LLING- plus the device id, the name PhoneDoorTest gives its fake
        // door.
        assertEquals("LLING-1001", keys.get(0).getDeviceName());
        assertEquals("1003", keys.get(1).getDeviceId());
    }

    @Test
    public void theDoorControlQrIsTheConfigHeaderThenTheKeysMacsThenDeviceAndUser() {
        String qr = QRUtils.createDoorControlQR(RuntimeEnvironment.getApplication(), "EQ1",
                Arrays.asList("1001:A1B2C3D4E5F6:3", "1002:A1B2C3D4E5F7:5", "bad"), 1, 1700000000, 2, "u1");
        // The text ends with the third argument and the user id, comma separated.
        assertTrue(qr, qr.endsWith(",EQ1,u1"));
        String body = qr.substring(0, qr.indexOf(','));
        // The part before the first comma is a 35-character header, two characters (here 02) and
        // 12 characters per valid key: 35 + 2 + 24 for two keys, with the bad entry not counted.
        assertEquals(35 + 2 + 24, body.length());
        assertEquals("02a1b2c3d4e5f6a1b2c3d4e5f7", body.substring(35));
        // Only the header's form is checked, not its value.
        assertTrue(body.substring(0, 35).matches("[0-9a-fA-F]{35}"));
    }
}
