/*
 * Tests the screen that shows an order's pay QR code. For an order awaiting payment it draws a QR
 * whose text is the pay link; for an order in any other state it shows a failure toast and leaves
 * the image empty.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalmetec.mycommunity.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayQRActivityTest extends DryCleanTestBase {

    @Test
    public void anUnpaidOrderGetsAQrOfItsPayLink() throws Exception {
        PayQRActivity activity = start(PayQRActivity.class, new Intent().putExtra("orderNo", "DC20251215004"));
        ImageView qr = activity.findViewById(R.id.iv_payqr_qr);
        waitFor(() -> qr.getDrawable() != null);
        // Reads every pixel of the drawn bitmap and decodes it with the ZXing QR reader, so the
        // test checks the encoded link itself rather than only that an image exists. The 71.00 in
        // the link is the total the detail screen shows for this order.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertTrue(link, link.contains("orderNo=DC20251215004&totalAmount=71.00"));
        assertEquals(GoodsOrderDetailActivity.PAYQR_RESULTCODE, shadowOf(activity).getResultCode());
    }

    @Test
    public void anOrderNotAwaitingPaymentGetsNoQr() throws Exception {
        // DC20251215003 is accepted but not awaiting payment.
        PayQRActivity activity = start(PayQRActivity.class, new Intent().putExtra("orderNo", "DC20251215003"));
        waitForToast("获取二维码失败!");
        assertNull(((ImageView) activity.findViewById(R.id.iv_payqr_qr)).getDrawable());
    }
}
