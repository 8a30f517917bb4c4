/*
 * Ties the camera to the preview surface and to onResume and onPause: the camera opens once the
 * surface exists and the activity is resumed, and it closes on pause. Frames arrive on the main
 * thread through a one-shot callback and are posted to a background HandlerThread for zxing
 * decoding. The outcome is posted back to the main thread, which either returns the text or arms
 * the callback again. Because only one callback is armed at a time, at most one frame is decoded
 * at once.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalmetec.mycommunity.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanner: shows the camera preview and decodes preview frames one at a time until a QR
 * code is read, then returns its text as the String extra "result" with RESULT_OK.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder surfaceHolder;
    /**
     * surfaceCreated may come before or after onResume, so both paths call openCamera and this
     * flag tells onResume whether the surface is ready.
     */
    private boolean hasSurface;
    private Camera camera;
    /**
     * Read on the main thread when a frame arrives and copied into the decode task, because
     * decoding runs on another thread.
     */
    private int previewWidth, previewHeight;
    /**
     * Created on each resume and quit on pause; a null decodeHandler is how onPreviewFrame knows
     * the activity is paused.
     */
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Used only on the decode thread and reset after every frame.
     */
    private final QRCodeReader qrCodeReader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle(getString(R.string.capture_title));
        // Tells the reader which character set to use for the decoded text.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface is not ready yet, surfaceCreated opens the camera later.
        if (hasSurface)
            openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is closed before the thread quits, so no new frames are posted to a handler
        // that is going away.
        closeCamera();
        // quit drops decode tasks still waiting in the queue.
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from reopening, and openCamera itself returns
        // early when a camera is already open.
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; onPause does that.
        hasSurface = false;
    }

    private void openCamera() {
        // Prevents a second open when both onResume and surfaceCreated reach this method.
        if (camera != null)
            return;
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none, which the next check turns into the failure path.
            camera = Camera.open();
            if (camera == null)
                throw new RuntimeException("no back-facing camera");
            camera.setPreviewDisplay(surfaceHolder);
            // The 90-degree rotation affects only the on-screen preview; the frame bytes keep the
            // sensor's orientation and are decoded as they arrive.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when the camera reports support for it; otherwise the
            // default mode stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The size is read after setParameters so that it matches the frames the preview will
            // deliver.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.startPreview();
            // Only the next frame is delivered; decode arms the callback again when a frame holds
            // no code.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening releases the partly opened camera, tells the user, and
            // closes the screen.
            closeCamera();
            Toast.makeText(this, R.string.capture_camera_fail, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame is delivered while the camera is
            // stopping and being released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Frames that arrive after pause, when decodeHandler is null, are dropped.
        if (decodeHandler == null || data == null)
            return;
        // The sizes are copied now so the background task does not read fields that a later open
        // could change.
        final int width = previewWidth, height = previewHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /**
     * Runs on the decode thread. A frame without a readable code asks the camera for the next one.
     */
    private void decode(byte[] data, int width, int height) {
        String text = null;
        try {
            // The first width×height bytes are read as luminance over the whole frame, with no
            // crop.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = qrCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            text = result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // No QR code in this frame.
        } finally {
            // The reader is reset after every attempt, decoded or not, so no state from one frame
            // carries into the next.
            qrCodeReader.reset();
        }
        final String decoded = text;
        // The result is handled on the main thread because the camera is used and the activity is
        // finished there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (decoded != null) {
                    returnResult(decoded);
                } else if (camera != null) {
                    camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
                }
            }
        });
    }

    private void returnResult(String text) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the decoded text from the "result" extra.
        bundle.putString("result", text);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
