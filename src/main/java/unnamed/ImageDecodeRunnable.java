/*
 * Runs on a worker thread to read a QR code from an image picked by URI. It always hands the
 * result, text or null, to handleScanResult on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import eco.tachyon.android.ScanActivity;

/** Decodes a picked image (scaled down to about 1000 px) for a QR code, off the UI thread; the text goes back on it. */
public final class ImageDecodeRunnable implements Runnable {
    private final ScanActivity activity;
    private final Uri uri;

    public ImageDecodeRunnable(ScanActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        String text = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The floor of 1 means full size whenever the activity's estimate is zero or negative.
            options.inSampleSize = Math.max(1, activity.calculateSampleSize(uri, 1000, 1000));
            Bitmap bitmap;
            // The stream is closed once decoding ends, even if decoding throws.
            try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(input, null, options);
            }
            if (bitmap != null) {
                text = activity.decodeQrFromBitmap(bitmap);
            }
        } catch (Exception e) {
            // Any failure, from opening the URI to reading the code, leaves text null.
            e.printStackTrace();
        }
        // A final copy is needed, because the lambda cannot capture the reassigned text.
        final String result = text;
        activity.runOnUiThread(() -> activity.handleScanResult(result));
    }
}
