/*
 * Shows a payment QR code for one dry-cleaning order. onCreate passes the "orderNo" Intent extra
 * to QRPayModel, which answers through onQRPaySuccess or onQRPayError. On success, generateQRCode
 * encodes the content as a 500 by 500 matrix, bitMatrix2Bitmap turns it into pixels and trims the
 * white border, and the image goes into the view.
 */
package com.jalmetec.mycommunity.ui.activity.dryclean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.iview.dryclean.IQRPayView;
import com.jalmetec.mycommunity.model.dryclean.QRPayModel;
import com.jalmetec.mycommunity.ui.activity.TitleBarBaseActivity;

/**
 * 干洗界面付款二维码展示
 */
public class PayQRActivity extends TitleBarBaseActivity implements IQRPayView {

    @Bind(R.id.iv_payqr_qr)
    ImageView ivPayqrQr;

    /**
     * Margin in pixels kept on each side when the white border is trimmed.
     */
    private static final int PADDING_SIZE_MIN = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qr);
        ButterKnife.bind(this);
        setTitle(getString(R.string.dryclean_qrpay));

        String orderNo = getIntent().getStringExtra("orderNo");
        QRPayModel qrPayModel = new QRPayModel(this);
        qrPayModel.requestData(orderNo);

    }


    /**
     * 相关回调函数
     */
    @Override
    public void onQRPaySuccess(String content) {
        //在本界面生成并展示二维码
        Bitmap bitmap = generateQRCode(content);
        // generateQRCode returns null when encoding fails, which leaves the view empty. The result
        // code below is set either way, but the activity does not finish, so the caller gets it
        // only when the user leaves this screen.
        ivPayqrQr.setImageBitmap(bitmap);
        // The order detail screen closes on this code once the customer has the QR code.
        setResult(GoodsOrderDetailActivity.PAYQR_RESULTCODE, new Intent());

    }

    @Override
    public void onQRPayError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * 将生成的二维码矩阵转化为Bitmap
     * @param matrix 二维码矩阵
     * @return 去白边后的二维码图片
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {

        //--去白边--//
        int startX = 0;
        int startY = 0;           //去白边后的标记
        boolean isFirstBlackPoint = false;   //第一个黑点的标记
        //------//


        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        // i is x and j is y, so the first black point found is the topmost black pixel of the
        // leftmost column that has any. Pixel (i, j) is stored at i + j*w, the row order setPixels
        // reads with stride w.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                    if (!isFirstBlackPoint) {  //得到第一个黑点的位置
                        isFirstBlackPoint = true;
                        startX = i;
                        startY = j;
                    }
                }
                rawData[i + (j * w)] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        // 设置去白边后的图像
        if (startX > PADDING_SIZE_MIN) {  // 大于我们设置的最小值才需要去除
            int x = startX - PADDING_SIZE_MIN;
            int y = startY - PADDING_SIZE_MIN;
            w -= x * 2;
            h -= y * 2;
            // If startY is below 20, the crop would begin above the image, so the untrimmed bitmap
            // is returned.
            if (x < 0 || y < 0) {
                return bitmap;
            }
            bitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
        }
        return bitmap;
    }


    /**
     * return QRCode bitmap
     *
     * @param content Data to be encoded.
     * @return The encoded data.
     */
    private Bitmap generateQRCode(String content) {

        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // A WriterException is caught and only printed, so the method then returns null.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
