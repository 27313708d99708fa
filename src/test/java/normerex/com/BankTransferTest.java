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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import normerex.com.payments.BankTransferActivity;
import normerex.com.payments.VariousPaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BankTransferTest extends ShopTestBase {

    private BankTransferActivity bankTransfer() {
        Intent channels = PaymentTest.placeOrder(0);
        Activity various = Robolectric.buildActivity(VariousPaymentActivity.class, channels).setup().get();
        various.findViewById(R.id.llBankTransfer1).performClick();
        BankTransferActivity bank = Robolectric.buildActivity(BankTransferActivity.class,
                shadowOf(various).getNextStartedActivity()).setup().get();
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
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "proof.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = bank.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        File picture;
        try (Cursor row = bank.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            picture = new File(row.getString(0));
        }
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        bank.findViewById(R.id.tvSelectImage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(bank).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        bank.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> shadowOf(bank).peekNextStartedActivity() != null);
        assertEquals(ThankYouActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Payment proof received, the seller will confirm your order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittingWithoutAPictureShowsTheServersRefusal() {
        BankTransferActivity bank = bankTransfer();
        int shown = ShadowToast.shownToastCount();
        bank.findViewById(R.id.btnSubmit).performClick();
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
        bank.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(bank).getNextStartedActivity().getAction());
    }
}
