/*
 * Scans a barcode from the camera preview and returns its text. onResume opens the camera and
 * onPause releases it, while the surface callbacks only record the holder; whichever of camera and
 * surface arrives second starts the preview. Each frame reaches onPreviewFrame, which decodes its
 * luminance with one reused reader and finishes on the first success.
 */
package com.sy.android.kuaidi.xingCode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描快递单条码：相机预览帧交给ZXing解码（快递单的一维码和二维码），解出后以RESULT_OK返回，
 * 文本放在"scan_kuaididan"中。返回键取消。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    /**
     * Non-null only from a successful onResume until onPause.
     */
    Camera camera;
    private SurfaceHolder surface;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Limiting the formats means the reader tries only these decoders on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
                BarcodeFormat.ITF, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open gives null when there is no back-facing camera and throws when the
            // camera is busy.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        // No camera, or one that another program holds: nothing to scan with.
        if (camera == null) {
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        // A surface kept over a pause gets no new surfaceCreated: the preview restarts here.
        if (surface != null) {
            surfaceCreated(surface);
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera;
            // nulling the field makes surfaceCreated skip it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        // A surface created while the activity is paused is kept, and the next onResume starts the
        // preview on it.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // On failure the preview does not start, so no frames arrive and the activity stays
            // open.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    /** 预览帧为NV21，前width*height字节为亮度平面 **/
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames already queued can still arrive after an earlier frame called finish; this return
        // stops a second result.
        if (isFinishing()) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The source reads only the first width*height bytes. For 640x480 that is 307200 bytes of
        // the 460800-byte NV21 frame. The crop covers the whole frame and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width,
                size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
            return;
        } finally {
            // reset runs on success and on failure alike, so each frame is decoded from a fresh
            // state.
            reader.reset();
        }
        setResult(RESULT_OK, new Intent().putExtra("scan_kuaididan", result.getText()));
        finish();
    }
}
