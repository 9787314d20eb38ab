/*
 * Tests the scanner's pick-from-image path for two callers: the send form's address field and the
 * restore sheet's word list. picture() draws a QR code with ZXing into a 300×300 PNG in the cache
 * directory. pick() presses the scanner's picture button and answers the chooser with that file's
 * URI. Each test peeks at the caller's request intent before following the scanner, then hands the
 * scanner's result back to the caller by hand with receiveResult.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RemoteApi;
import unnamed.SignOutReadCoroutineKt;
import unnamed.WalletFragment;
import unnamed.WordItem;
import unnamed.RestoreWalletFragment;

/** X6: scanning a QR code from a picked image for the send form and the restore sheet. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A PNG in the app's cache holding a QR code of text (or a blank picture when text is null). */
    private static Uri picture(String text) throws Exception {
        // The picture starts all white; only the cells set in the matrix are painted black.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // Encoding at 300 by 300 makes the matrix the size of the bitmap, so each x and y maps
            // to one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // nanoTime in the name keeps two pictures made in one test from sharing a file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** On the scanner: the picture button, then the image picked in the picker it opens. */
    private static void pick(ScanActivity scan, Uri image) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted beforehand so the click goes straight to the chooser, as the next assertion
        // expects.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        scan.findViewById(R.id.img_pick_img).performClick();
        Intent chooser = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answers as if the user had picked the image: RESULT_OK with the URI as the intent's
        // data.
        shadowOf(scan).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        AppSteps.settle();
    }

    /** The send form's scan: a picture of an address fills it in; a picture with no code says so. */
    @Test
    public void scanAnAddressForTheSendForm() throws Exception {
        WalletSteps.createWallet();
        WalletSteps.addAddress(WalletSteps.walletTab(AppSteps.startMain()));
        RemoteApi.WalletAddress to = WalletSteps.address(1);
        TransactionActivity asset = WalletSteps.openAsset(WalletSteps.address(0), "BTIpx");
        asset.findViewById(R.id.btn_send).performClick();
        TransactionSendActivity form = AppSteps.follow(asset, TransactionSendActivity.class);

        form.findViewById(R.id.iv_address_scan).performClick();
        // Peeked rather than taken, so AppSteps.follow can still take it; the request intent is
        // kept for receiveResult.
        Intent scanIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        ScanActivity scan = AppSteps.follow(form, ScanActivity.class);
        // A blank picture brings the error dialog, and the scanner stays open.
        pick(scan, picture(null));
        assertEquals("There is no valid code in this image.", WalletSteps.dialogMessage());
        assertTrue(!scan.isFinishing());

        // The error dialog is closed with its positive button before the next pick.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // The code holds a "vsys:" URI with an amount; only the address part must end up in the
        // field.
        pick(scan, picture("vsys:" + to.address + "?amount=1"));
        assertTrue(scan.isFinishing());
        shadowOf(form).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(to.address, ((EditText) form.findViewById(R.id.et_address)).getText().toString());
    }

    /** The restore sheet's scan: a picture of the words fills the word list. */
    @Test
    public void scanTheWordsForTheRestoreSheet() throws Exception {
        List<String> words = WalletSteps.createWallet();
        // Signing out first makes the wallet tab offer the restore button.
        SignOutReadCoroutineKt.requestWalletSignOut();
        MainActivity main = AppSteps.startMain();
        WalletFragment wallet = WalletSteps.walletTab(main);
        wallet.requireView().findViewById(R.id.btn_restore_wallet).performClick();
        AppSteps.settle();
        // The restore sheet is found under the tag "MainActivity".
        RestoreWalletFragment restore = (RestoreWalletFragment) main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        restore.requireView().findViewById(R.id.btnScanner).performClick();
        Intent scanIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        ScanActivity scan = AppSteps.follow(main, ScanActivity.class);
        // The whole phrase is encoded as one string of words separated by single spaces.
        pick(scan, picture(String.join(" ", words)));
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        AppSteps.settle();
        List<WordItem> filled = restore.wordAdapter.getData();
        assertEquals(words.size(), filled.size());
        // Index 14 checks that a word well past the start lands in its own place.
        assertEquals(words.get(14), filled.get(14).getText());
    }
}
