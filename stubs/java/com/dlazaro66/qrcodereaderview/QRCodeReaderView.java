package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

/**
 * Stand-in for QRCodeReaderView (com.dlazaro66.qrcodereaderview, not served by the registries
 * here): only the members the app calls. The camera is a device, so the preview is plain: a
 * preview frame handed to {@link #onPreviewFrame} (its luminance plane, as large as the view) is
 * decoded with ZXing and the text goes to the listener.
 */
public class QRCodeReaderView extends SurfaceView implements Camera.PreviewCallback {

    /** Receives the decoded text, or the camera's failure. */
    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);

        void onError(Exception e);
    }

    private OnQRCodeReadListener listener;
    private Map<DecodeHintType, Object> decodeHints;
    private final QRCodeReader reader = new QRCodeReader();
    private boolean previewing;
    private boolean torchEnabled;
    private long autofocusInterval;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setDecodeHints(Map<DecodeHintType, Object> hints) {
        this.decodeHints = hints;
    }

    public void setAutofocusInterval(long autofocusIntervalInMs) {
        this.autofocusInterval = autofocusIntervalInMs;
    }

    public void forceAutoFocus() {
    }

    public void setTorchEnabled(boolean enabled) {
        this.torchEnabled = enabled;
    }

    public void startCamera() {
        previewing = true;
    }

    public void stopCamera() {
        previewing = false;
    }

    /** Decodes a frame while the preview runs; a frame without a code is passed over. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!previewing || listener == null) {
            return;
        }
        try {
            int width = getWidth();
            int height = getHeight();
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), decodeHints);
            ResultPoint[] resultPoints = result.getResultPoints();
            PointF[] points = new PointF[resultPoints == null ? 0 : resultPoints.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointF(resultPoints[i].getX(), resultPoints[i].getY());
            }
            listener.onQRCodeRead(result.getText(), points);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }
}
