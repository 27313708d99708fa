/*
 * Robolectric tests of the bank transfer screen, reached the way a buyer would get there: place an
 * order, open the payment choices and tap bank transfer. Each test starts with bankTransfer(),
 * which waits until the seller's account details have loaded. The tests then cover picking a proof
 * image from the gallery or the camera, asking for the CAMERA and READ_EXTERNAL_STORAGE
 * permissions, and submitting the proof. The outcomes are ThankYouActivity on success, the
 * server's refusal when no picture is attached, and the reply's own message when it carries no
 * status.
 */
package normerex.com;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import normerex.com.payments.BankTransferActivity;
import normerex.com.payments.VariousPaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BankTransferTest extends ShopTestBase {

    /**
     * Each call places a fresh order through PaymentTest.placeOrder(0) and builds every screen on
     * the way from the intent the one before it started.
     */
    private BankTransferActivity bankTransfer() {
        Intent channels = PaymentTest.placeOrder(0);
        Activity various = Robolectric.buildActivity(VariousPaymentActivity.class, channels).setup().get();
        various.findViewById(R.id.llBankTransfer1).performClick();
        BankTransferActivity bank = Robolectric.buildActivity(BankTransferActivity.class,
                shadowOf(various).getNextStartedActivity()).setup().get();
        // The bank details arrive asynchronously, so the helper returns only after the account
        // number is filled in, which the first test relies on when it reads all four fields at
        // once.
        waitUntil(() -> ((TextView) bank.findViewById(R.id.tvAccountNumberBankTransfer)).length() > 0);
        return bank;
    }

    @Test
    public void proofFromTheGalleryIsUploadedForTheInvoice() throws Exception {
        BankTransferActivity bank = bankTransfer();
        assertEquals("State Bank of India", ((TextView) bank.findViewById(R.id.tvBankNameTransfer)).getText().toString());
        assertEquals("Fashion Hub Traders", ((TextView) bank.findViewById(R.id.tvAccountNameBankTransfer)).getText().toString());
        assertEquals("30012345678", ((TextView) bank.findViewById(R.id.tvAccountNumberBankTransfer)).getText().toString());
        assertEquals("SBIN0001234", ((TextView) bank.findViewById(R.id.tvIFSCCodeBankTransfer)).getText().toString());

        ContentValues image = new ContentValues();
        // Inserting a MediaStore row gives a content: Uri like a real gallery pick, and its DATA
        // column is the path the activity will resolve it to.
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "proof.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = bank.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        File picture;
        try (Cursor row = bank.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            picture = new File(row.getString(0));
        }
        // The row only names a path, so the folders and an 8x8 PNG are written there for the
        // upload to find a real image file.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so picking the gallery starts the pick intent at
        // once without the permission round trip.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        bank.findViewById(R.id.tvSelectImage).performClick();
        // Item 1 of the chooser dialog is the gallery; item 0 is the camera, as
        // cameraPhotoShowsItsFileName uses it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Hands back the inserted Uri as the gallery's result, the way a gallery app returns its
        // pick.
        shadowOf(bank).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        bank.findViewById(R.id.btnSubmit).performClick();
        // The upload runs in the background; peeking waits for the started activity without taking
        // it off the queue, so the next line can still read it.
        waitUntil(() -> shadowOf(bank).peekNextStartedActivity() != null);
        assertEquals(ThankYouActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Payment proof received, the seller will confirm your order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittingWithoutAPictureShowsTheServersRefusal() {
        BankTransferActivity bank = bankTransfer();
        // Counting the toasts first lets the wait tell the reply's toast apart from any shown
        // before the tap.
        int shown = ShadowToast.shownToastCount();
        bank.findViewById(R.id.btnSubmit).performClick();
        // The toast here is expected to come from the server's answer to a submit with no image
        // attached.
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Please attach the payment proof", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bank).getNextStartedActivity());
    }

    @Test
    public void galleryOpensOnceTheAskedPermissionsAreGranted() {
        BankTransferActivity bank = bankTransfer();
        bank.findViewById(R.id.tvSelectImage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(bank).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(bank).getNextStartedActivity(); // the system's permission prompt
        // Answering the request with two grants should start the gallery exactly once, and the
        // final assertNull checks that nothing else was started.
        bank.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(bank).getNextStartedActivity().getAction());
        assertNull(shadowOf(bank).getNextStartedActivity());
    }

    @Test
    public void galleryWithOnlyTheCameraAllowedAsksForBothPermissions() {
        BankTransferActivity bank = bankTransfer();
        // Even with CAMERA already granted, the request is expected to name both permissions in
        // the same order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bank.findViewById(R.id.tvSelectImage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(bank).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
    }

    @Test
    public void cameraPhotoShowsItsFileName() throws Exception {
        BankTransferActivity bank = bankTransfer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        bank.findViewById(R.id.tvSelectImage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(bank).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // getImagePath is where the activity expects the camera to save; no camera app runs here,
        // so the test writes the photo there itself.
        File photo = new File(bank.getImagePath());
        photo.getParentFile().mkdirs();
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(1);
        // Noise from a seeded Random (seed 1) gives the same non-uniform 64x64 picture on every
        // run.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) picture.setRGB(x, y, noise.nextInt());
        ImageIO.write(picture, "png", photo);
        // The camera result carries no data Intent, so the activity has to take the photo from its
        // own image path.
        shadowOf(bank).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.getName(), ((TextView) bank.findViewById(R.id.txtfilepath1)).getText().toString());
    }

    @Test
    public void proofReplyWithoutStatusShowsItsMessage() {
        BankTransferActivity bank = bankTransfer();
        // Only the next call to proof_image_upload.php gets this reply, which has a message but no
        // status.
        server().answerNext("proof_image_upload.php", "{\"message\":\"Upload failed, try again\"}");
        int shown = ShadowToast.shownToastCount();
        bank.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Upload failed, try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bank).getNextStartedActivity());
    }
}
