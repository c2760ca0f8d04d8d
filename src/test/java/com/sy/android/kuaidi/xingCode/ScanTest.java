/*
 * Checks the barcode scan path end to end under Robolectric. Clicking scan on the search screen
 * starts CaptureActivity for a result. A blank camera frame leaves the scanner open, while a frame
 * showing a Code 128 code makes it finish with RESULT_OK. Feeding that result back to the search
 * screen fills the order-number field. The frame helper turns a ZXing BitMatrix into the NV21
 * preview bytes handed to the shadow camera's preview callback.
 */
package com.sy.android.kuaidi.xingCode;

import static com.sy.android.kuaidi.TestSupport.acceptDisclaimer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.sy.android.kuaidi.R;
import com.sy.android.kuaidi.SearchKuaiDiActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** The scan button opens the scanner, whose decoded camera frame becomes the order number. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A 640x480 NV21 preview frame whose luminance plane shows the code (white where it has no bar). */
    private static byte[] frame(BitMatrix code) {
        // NV21 puts a full-size luminance plane (640*480 = 307200 bytes) ahead of a half-size
        // chroma block, so the buffer holds 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // The offset (20, 140) centres a 600x200 code in the frame: x runs 20..619 and
                    // y runs 140..339. Every write therefore lands inside the luminance plane.
                    nv21[(y + 140) * 640 + x + 20] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void scannedBarcodeFillsTheOrderNumber() {
        acceptDisclaimer(RuntimeEnvironment.getApplication());
        // Registers camera 0 with Robolectric's shadow camera, so one camera is reported when the
        // scanner starts.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SearchKuaiDiActivity search = Robolectric.buildActivity(SearchKuaiDiActivity.class).setup().get();
        search.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        Camera camera = capture.camera;
        // An empty 600x200 matrix gives an all-white frame with nothing to decode, so the scanner
        // must not finish yet.
        shadowOf(camera).invokePreviewCallback(frame(new BitMatrix(600, 200)));
        assertFalse(capture.isFinishing());
        // Encodes a 12-digit number at the same 600x200 size, so it fits the frame at the offset
        // used by frame.
        BitMatrix code = new Code128Writer().encode("268812345678", BarcodeFormat.CODE_128, 600, 200);
        shadowOf(camera).invokePreviewCallback(frame(code));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // receiveResult looks up the request code recorded for this intent object. It must
        // therefore be the same scan.intent that the search screen started.
        shadowOf(search).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("268812345678", ((EditText) search.findViewById(R.id.ordernumber)).getText().toString());
    }
}
