/*
 * Runs the camera preview and decodes QR codes from it. onResume opens the camera, starts the
 * preview once the surface exists and asks for one frame; each frame goes to the decode thread,
 * and its result comes back to the main thread through onDecoded. A miss asks for the next frame;
 * a hit sets paused and calls handleDecode. The decoding and paused flags are read and written on
 * the main thread only.
 */
package com.dravanix.jrtrained.zxing;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dravanix.jrtrained.R;
import com.dravanix.jrtrained.base.BaseActivity;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Camera screen that decodes QR codes from the preview frames. Frames are decoded one at a time on a
 * background thread; after a result, decoding pauses until restartPreviewAfterDelay is called.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only on the decode thread, one frame at a time, so its state is never shared between
     * two decodes.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;
    // decoding: a frame is on the decode thread; paused: a result was handed on and no restart came yet
    private boolean decoding;
    /**
     * paused is not cleared by onPause or onResume, so after a hit no frame is asked for until
     * restart runs, even across a resume.
     */
    private boolean paused;

    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            paused = false;
            requestFrame();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_capture);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
        // startPreview does nothing until surfaceCreated has set hasSurface; surfaceCreated then
        // starts it.
        startPreview();
        requestFrame();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // Clearing the callback before release stops frames from reaching this activity for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending restart or result post so neither runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        super.onDestroy();
    }

    /**
     * Called on the main thread with each decoded code. Decoding stays paused until
     * restartPreviewAfterDelay is called.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
    }

    public void restartPreviewAfterDelay(long delayMs) {
        // Only the latest call counts: a call with 2000 then one with 500 restarts 500 ms after
        // the second.
        mainHandler.removeCallbacks(restart);
        mainHandler.postDelayed(restart, delayMs);
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open returns null on a device without a back camera and throws when the
            // camera is in use; both leave camera null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The screen is locked to portrait and back cameras are mounted in landscape.
        camera.setDisplayOrientation(90);
        // Read after setParameters; these sizes decide how onPreviewFrame checks and decodes each
        // buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    private void startPreview() {
        if (camera == null || !hasSurface) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void requestFrame() {
        if (camera != null && !paused) {
            // A one-shot callback delivers one frame per request, so the next frame is asked for
            // only after a miss or a restart.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Drops frames from an older camera, and any frame while a decode runs or results are
        // paused.
        if (cam != camera || decoding || paused) {
            return;
        }
        final int width = previewWidth;
        final int height = previewHeight;
        // The default NV21 preview puts width*height luminance bytes first; at 1280x720 a buffer
        // shorter than 921600 bytes is skipped and another frame requested.
        if (data == null || data.length < width * height) {
            requestFrame();
            return;
        }
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(result);
                    }
                });
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        // The whole frame, with no crop and no mirroring, is read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset runs on hit and miss alike, so no state from one decodeWithState carries into
            // the next.
            reader.reset();
        }
    }

    private void onDecoded(Result result) {
        // Cleared first so every path leaves the next frame free to start.
        decoding = false;
        // A null camera means onPause released it; the result is dropped, and onResume asks for
        // frames again.
        if (camera == null) {
            return;
        }
        if (result != null) {
            // Set before handleDecode so frames stay ignored until restart runs.
            paused = true;
            // No bitmap is passed, and the scale factor is 1.
            handleDecode(result, null, 1f);
        } else {
            requestFrame();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // surfaceCreated can come after onResume, so the preview is started from here too.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
