/*
 * Scans a QR code from the live camera view, or from a JPEG or PNG the user picks, and returns the
 * text to the calling activity. Camera hits arrive through onQRCodeRead and go to
 * handleScanResult. A picked image's URI is handed to ImageDecodeRunnable on a new thread, and
 * decodeQrFromBitmap with calculateSampleSize can turn a bitmap into text there. Depending on the
 * scanType extra read in onCreate, handleScanResult may check or convert the text through
 * NativeBridge requests before finishing with it under EXTRA_DATA. The preview runs between
 * onResume and onPause and is stopped while a result is being handled.
 */
package eco.tachyon.android;

import app.bridge.NativeBridge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import eco.tachyon.android.helper.DialogHelper;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import unnamed.CloseClickListener;
import unnamed.CameraErrorRunnable;
import unnamed.CameraSettingsClickListener;
import unnamed.CancelClickListener;
import unnamed.DecodeLock;
import unnamed.FlashClickListener;
import unnamed.ImageDecodeRunnable;
import unnamed.LoadingActivity;
import unnamed.Logger;
import unnamed.PickImageClickListener;
import unnamed.RequestFactory;
import unnamed.RootTapListener;
import unnamed.ViewIds;

public final class ScanActivity extends LoadingActivity implements QRCodeReaderView.OnQRCodeReadListener {
    /**
     * Request codes tell the permission and picker callbacks apart; the camera and storage codes
     * go to onRequestPermissionsResult, the picker code to onActivityResult.
     */
    public final int REQUEST_CAMERA_PERMISSION = 111;
    public final int REQUEST_PICK_IMAGE = 32;
    public final int REQUEST_STORAGE_PERMISSION = 33;
    /**
     * Static, so it is shared across instances; it runs at most once after the camera permission
     * is granted and is then cleared.
     */
    public static Runnable pendingAction;
    /**
     * Selects the post-processing branch in handleScanResult; null or an unknown value returns the
     * scanned text unchanged.
     */
    public String scanType;
    public boolean torchOn;
    /**
     * Set while one result is being processed so later reads are ignored; cleared only when an
     * error dialog is dismissed and the preview restarts.
     */
    public boolean resultHandled;
    public final DecodeLock decodeLock = new DecodeLock();

    /**
     * Returns true only if the permission is already held; otherwise it starts the request and the
     * outcome arrives later in onRequestPermissionsResult.
     */
    public final boolean ensureCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, this.REQUEST_CAMERA_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Reads only the image bounds and returns a power-of-two sample size that keeps both sides at
     * or above the requested size. Example: 4000x3000 with 1000x1000 requested gives halves
     * 2000x1500; n=1 passes the loop test, n=2 fails (1500/2 < 1000), so it returns 2. Images
     * already within the limits give 1. A null descriptor gives -1, and any exception is rethrown
     * unchecked.
     */
    public final int calculateSampleSize(Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            boolean justDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFileDescriptor fills outWidth and outHeight
            // without allocating pixels.
            options.inJustDecodeBounds = justDecodeBounds;
            ParcelFileDescriptor fileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            if (fileDescriptor == null) {
                return -1;
            }
            BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
            fileDescriptor.close();
            int h = ((Number) options.outHeight).intValue();
            int w = ((Number) options.outWidth).intValue();
            int n = 1;
            boolean needScale = (h > reqHeight) || (w > reqWidth);
            if (needScale) {
                int halfH = h / 2;
                int halfW = w / 2;
                // Halving before the loop stops n from doubling past the point where the sampled
                // image would fall below the requested size.
                while (halfH / n >= reqHeight && halfW / n >= reqWidth) {
                    n *= 2;
                }
            }
            return n;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Returns the QR text, or null when ZXing finds no readable code; ReaderException covers the
     * not-found, checksum and format failures.
     */
    public final String decodeQrFromBitmap(Bitmap source) throws RuntimeException {
        // Holds one ARGB int per pixel, so memory grows with width times height; large images
        // should be sampled down before they reach here.
        int[] pixels = new int[source.getWidth() * source.getHeight()];

        // A stride equal to the width packs the rows with no gaps, as RGBLuminanceSource expects.
        source.getPixels(
                pixels,
                0,
                source.getWidth(),
                0,
                0,
                source.getWidth(),
                source.getHeight()
        );

        RGBLuminanceSource luminanceSource = new RGBLuminanceSource(
                source.getWidth(),
                source.getHeight(),
                pixels
        );

        HybridBinarizer binarizer = new HybridBinarizer(luminanceSource);
        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);

        // Uses the same hints as the live reader in onCreate: TRY_HARDER trades speed for
        // accuracy, and only QR codes are looked for.
        Map<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        Collection<BarcodeFormat> formats =
                EnumSet.of(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);

        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            result = reader.decode(binaryBitmap, hints);
            Objects.requireNonNull(decodeLock);
            return result != null ? result.getText() : null;
        } catch (ReaderException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The early return prevents duplicate handling. Each failure branch shows a dialog whose OK
     * restarts the preview and clears resultHandled so scanning can go on. Success finishes with
     * RESULT_OK (-1), and the extra holds either the raw text or the text returned by the bridge.
     */
    public final void handleScanResult(final String cleanString) {
        String resultText = cleanString;
        if (resultHandled) {
            return;
        }
        // Only the length is logged, as the scanned text may hold wallet secrets
        final String qrCodeText = Intrinsics.stringPlus("QrCode text length :", cleanString == null ? 0 : cleanString.length());
        Logger.log(qrCodeText);
        // The preview is stopped before any dialog so no new frames arrive while this result is
        // being handled.
        stopCameraPreview();
        resultHandled = true;
        // Null text comes from a failed decode, so the user gets an alert and the camera resumes.
        if (cleanString == null) {
            // ⚠️ Show alert and go back to camera scan
            DialogHelper.showTemplateDialogWithText(new DialogHelper(this), null, 0, 0, 0.0f, "There is no valid code in this image.", 0, 0, 0.0f, null, false, false, false, "OK", null, null, null, 0, null, new Function0() {
                @Override
                public Object invoke() {
                    startCameraPreview();
                    resultHandled = false;
                    return Unit.INSTANCE;
                }

            }, null, 782319);
            return;
        }
        final String str = "EXTRA_DATA";
        // For a server scan only a yes/no flag comes back; when it is true the raw text itself is
        // returned.
        if (Intrinsics.areEqual(this.scanType, "ScanActivity:scanType:tachyonServer")) {
            final NativeBridge bridge = RequestFactory.createRequest(cleanString, 29);
            final boolean found = bridge.readFlag();
            bridge.finish();
            if (!found) {
                DialogHelper.showTemplateDialogWithText(new DialogHelper(this), null, 0, 0, 0.0f, "Tachyon key was not found in this photo.", 0, 0, 0.0f, null, false, false, false, "OK", null, null, null, 0, null, new Function0() {
                    @Override
                    public Object invoke() {
                        startCameraPreview();
                        resultHandled = false;
                        return Unit.INSTANCE;
                    }

                }, null, 782319);
                return;
            }
        } else if (Intrinsics.areEqual(this.scanType, "ScanActivity:scanType:walletRestore")) {
            // The bridge returns an error string first and then the converted text, so the two
            // reads must stay in this order; a non-empty error is shown and the scan restarts.
            final NativeBridge bridge = RequestFactory.createRequest(cleanString, 173);
            final String err = bridge.readString();
            resultText = bridge.readString();
            bridge.finish();

            if (err.length() > 0) {
                DialogHelper.showTemplateDialogWithText(new DialogHelper(this), null, 0, 0, 0.0f,
                        err, 0, 0, 0.0f, null, false, false, false, "OK",
                        null, null, null, 0, null,
                        new Function0() {
                            @Override
                            public Object invoke() {
                                startCameraPreview();
                                resultHandled = false;
                                return Unit.INSTANCE;
                            }

                        },
                        null, 782319);
                return;
            }
        } else if (Intrinsics.areEqual(this.scanType, "ScanActivity:scanType:walletSend")) {
            // Same read order as the restore branch, an error string then the text, but with its
            // own request code.
            final NativeBridge bridge = RequestFactory.createRequest(cleanString, 174);
            final String err = bridge.readString();
            resultText = bridge.readString();
            bridge.finish();

            if (err.length() > 0) {
                DialogHelper.showTemplateDialogWithText(new DialogHelper(this), null, 0, 0, 0.0f,
                        err, 0, 0, 0.0f, null, false, false, false,
                        "OK", null, null, null, 0, null,
                        new Function0() {
                            @Override
                            public Object invoke() {
                                startCameraPreview();
                                resultHandled = false;
                                return Unit.INSTANCE;
                            }

                        },
                        null, 782319);
                return;
            }
        }

        Intent data = new Intent();
        data.putExtra(str, resultText);
        setResult(-1, data);
        finish();
    }


    public final void openImagePicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT")
                .setType("image/*")
                .addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[] { "image/jpeg", "image/png" });
        try {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), this.REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the scan-result dialogs, OK here finishes the activity instead of retrying the
     * camera.
     */
    public final void showCameraError() {
        DialogHelper.showTemplateDialogWithText(new DialogHelper(this), "Camera error", 17, 0, 0.0f, "Cannot connect to camera. Try again later.", 0, 0, 0.0f, null, false, false, false, "OK", new Function0() {
            @Override
            public Object invoke() {
                finish();
                return Unit.INSTANCE;
            }

        }, null, null, 0, null, null, null, 1036268);
    }

    /**
     * Start or stop failures are logged and routed to showCameraError, which closes the screen.
     */
    public final void startCameraPreview() {
        try {
            ((QRCodeReaderView) findViewById(ViewIds.qr_code_view)).startCamera();
        } catch (Exception e) {
            e.printStackTrace();
            showCameraError();
        }
    }

    public final void stopCameraPreview() {
        try {
            ((QRCodeReaderView) findViewById(ViewIds.qr_code_view)).stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
            showCameraError();
        }
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        handleScanResult(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; cancelled or empty picks are ignored and the live preview continues.
        if (requestCode == this.REQUEST_PICK_IMAGE && resultCode == -1 && intent != null) {
            final Uri path = intent.getData();
            if (path != null) {
                // Decoding runs on a new thread so large images do not block the UI.
                new Thread(new ImageDecodeRunnable(this, path)).start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        getWindow().getDecorView().setSystemUiVisibility(1280);
        // The permission request result is not checked here; onRequestPermissionsResult reacts to
        // it, and onResume still tries to start the camera.
        this.scanType = getIntent().getStringExtra("ScanActivity:scanType");
        ensureCameraPermission();
        ((ConstraintLayout) findViewById(ViewIds.root)).setOnClickListener(new RootTapListener(this));
        ((QRCodeReaderView) findViewById(ViewIds.qr_code_view)).setOnQRCodeReadListener(this);
        ((QRCodeReaderView) findViewById(ViewIds.qr_code_view)).setAutofocusInterval(500L);
        // These decode hints match decodeQrFromBitmap, so live and picked-image scans accept the
        // same codes.
        Map<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Collection<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        ((QRCodeReaderView) findViewById(ViewIds.qr_code_view)).setDecodeHints(hints);

        ((ImageView) findViewById(ViewIds.img_flash)).setOnClickListener(new FlashClickListener(this));

        ((ImageView) findViewById(ViewIds.img_pick_img)).setOnClickListener(new PickImageClickListener(this));

        ((ImageView) findViewById(ViewIds.iv_back)).setOnClickListener(new CloseClickListener(this));

        ((ConstraintLayout) findViewById(ViewIds.root)).setOnClickListener(new RootTapListener(this));
    }

    @Override
    public void onError(Exception e) {
        // The reader reports errors through this callback, and the error is handled on the UI
        // thread via runOnUiThread.
        runOnUiThread(new CameraErrorRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCameraPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.REQUEST_CAMERA_PERMISSION) {
            // 0 is PERMISSION_GRANTED; an empty array means the request was interrupted and is
            // treated as a denial.
            if ((grantResults.length == 0) || grantResults[0] != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("Oppos,We Could not Access Your Camera.");
                builder.setMessage(
                        "Please enable the camera to be able to scan QR code.");

                CameraSettingsClickListener positiveClick = new CameraSettingsClickListener(this);

                builder.setPositiveButton("Settings", positiveClick);

                CancelClickListener negativeClick = CancelClickListener.INSTANCE;

                builder.setNegativeButton("Cancel", negativeClick);

                builder.create().show();
            } else {
                // recreate() rebuilds the activity so the camera view starts with the permission
                // in place; the pending action is then posted once and cleared.
                recreate();
                Runnable runnable = pendingAction;
                if (runnable != null) {
                    pendingAction = null;
                    runOnUiThread(runnable);
                }
            }
            return;
        }
        if (requestCode == this.REQUEST_STORAGE_PERMISSION) {
            // With storage access granted the picker opens at once; otherwise a dialog offers the
            // settings screen.
            if ((!(grantResults.length == 0)) && grantResults[0] == 0) {
                openImagePicker();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(
                    "To scan QR code from a photo, you must allow the app to use your external storage. This lets you scan QR Code from your library.");

            CameraSettingsClickListener positiveListener = new CameraSettingsClickListener(this);

            builder.setPositiveButton("Settings", positiveListener);
            builder.setNegativeButton("Cancel", null);

            builder.create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the stop in onPause so the camera is held only while the screen is visible.
        startCameraPreview();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
