/*
 * Feeds a synthetic camera preview frame holding a QR code to the scanner and checks that the
 * decoded text comes back as its OK result. frame builds that frame, and the test hands it to
 * onPreviewFrame after surfaceCreated is called with the preview surface.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.app.Activity;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalmetec.mycommunity.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MipcaActivityCaptureTest extends OfficeTestBase {

    /** A 640x480 NV21 preview frame (the camera's default size here) showing the QR code in its middle. */
    private static byte[] frame(String text) throws Exception {
        int w = 640, h = 480;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a full-size luma plane plus half as much chroma, so 640 x 480 gives 307200 +
        // 153600 = 460800 bytes.
        byte[] f = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(f, (byte) 200);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Dark modules get 10 in the luma plane, shifted (480 - 300) / 2 = 90 rows and
                // (640 - 300) / 2 = 170 columns so the 300-pixel code is centred.
                if (qr.get(x, y)) f[(y + 90) * w + x + 170] = 10;
            }
        }
        return f;
    }

    @Test
    public void aCodeInThePreviewIsReturned() throws Exception {
        MipcaActivityCapture c = start(MipcaActivityCapture.class, null);
        c.surfaceCreated(((SurfaceView) c.findViewById(R.id.preview_view)).getHolder());
        String code = "{\"equipment\":{\"equipmentId\":\"C0000001\"}}";
        c.onPreviewFrame(frame(code), null);
        waitFor(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(code, shadowOf(c).getResultIntent().getExtras().getString("result"));
    }
}
