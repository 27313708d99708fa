/*
 * Shows a bank-transfer payment screen. It loads the payee's bank details from a server, lets the
 * user attach a proof image from the camera or the gallery, and uploads that image with the email
 * and order id. On creation it starts the bank-details request, and the callback fills the four
 * account text views when the reply status is "1". Tapping the image or the select text opens a
 * chooser; permissions are checked first, and after a grant onRequestPermissionsResult replays the
 * saved choice. The camera and gallery results both end by storing a file path in imagePath, which
 * the submit button sends as a multipart part before opening the thank-you screen on success.
 */
package normerex.com.payments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import normerex.com.Interface.RetrofitInterface;
import normerex.com.NetworkChecking.ConnectionDetector;
import normerex.com.R;
import normerex.com.Singleton.AdminAPI;
import normerex.com.Singleton.ServiceGenerator;
import normerex.com.ThankYouActivity;
import normerex.com.customfonts.MyTextView;
import normerex.com.models.AppModel;
import normerex.com.models.PrefUtils;
import normerex.com.utils.Apppref;
import normerex.com.utils.FilePathNew;
import normerex.com.utils.ImageFileFilter;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;

public class BankTransferActivity extends AppCompatActivity {
    ImageView   ivBankTransfer;
    Button btnSubmit;
    TextView tvBankNameTransfer, tvSelectImage, tvAccountNameBankTransfer, tvAccountNumberBankTransfer, tvIFSCCodeBankTransfer, tvAccountTypeBankTransfer;
    /**
     * Filled from the bank-details JSON. If parsing throws, status keeps its previous value (null
     * at first), so the account views are not filled.
     */
    String strBankName, strAccountNumber, strIFSCCode, strClientName, status;
    private ProgressDialog loading;
    JSONObject jObj;

    /**
     * strEmailID is read from the "s_email" intent extra in getBankDetails and reused by the
     * submit button. strOID is read from the "INVIDD" extra at submit time.
     */
    String user_ID, strEmailID, strOID;
    AdminAPI adminAPI;
    Apppref appPref;
    MyTextView txtfilepath1,txtfilepath2,txtfilepath3,txtfilepath4,txtfilepath5;
    public static  final  int SELECT_PICTURE = 1;
    public static  final  int SELECT_PICTURE_KITKAT = 2;
    /**
     * One request code serves both permission requests. CAMERA_PREF names the preferences file.
     * ALLOW_KEY becomes true once a denial comes back without a rationale, and after that the
     * chooser leads to the settings dialog.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final String CAMERA_PREF = "camera_pref";
    public static final String ALLOW_KEY = "ALLOWED";
    /**
     * The camera capture result comes back under 0 and the gallery pick under PICK_IMAGE_CODE (2).
     * onActivityResult branches only on these two values.
     */
    private static final int REQUEST_CAMERA = 0;
    int PICK_IMAGE_CODE = 2;
    private ConnectionDetector connectionDetector;
    String userChoosenTask = "";
    /**
     * Path of the proof file to upload. setImageUri sets it before the camera runs; the gallery
     * branch of onActivityResult and resizeImage also set it; addBankTransfer reads it. Empty
     * means nothing has been chosen yet.
     */
    String imagePath=  "";
    int FILE_PICK_CODE = 1;
    /**
     * Matches the whole string: one or more non-whitespace characters, then a case-insensitive
     * jpg, jpeg, png, pdf, docx or bmp extension. "scan.PDF" matches; "my scan.pdf" does not.
     */
    private static final String DOC_PATTERN = "([^\\s]+(\\.(?i)(jpg|jpeg|png|pdf|docx|bmp))$)";
    String pathToBeSend = "";
    Intent in;
    /**
     * Chooser label last picked in selectImage, kept so onRequestPermissionsResult can replay it
     * after a grant. Picking Cancel does not change it.
     */
    String result = "";
    private SharedPreferences mPref;
    /**
     * Both attach triggers set this to "1". setImageUri, resizeImage and the gallery branch store
     * the path and show the preview only when it equals "1".
     */
    String upload = "";



    ImageView back;
    Toolbar pToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer);
        // The layout must be set before UIReferences looks up views, and UIReferences must run
        // before UIListeners attaches click handlers to them.
        UIReferences();
        UIListeners();
        // Replaces the toolbar reference found under a different id in UIReferences. The back
        // arrow listener stays on the view found earlier.
        pToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(pToolbar);
        // adminAPI is assigned after the listeners are attached. It is only used when submit is
        // tapped, which happens later.
        adminAPI = ServiceGenerator.getAPIClass();
        appPref = new Apppref(getApplicationContext());


    }

    private void UIReferences() {
        ivBankTransfer = (ImageView) findViewById(R.id.ivBankTransfer);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        tvBankNameTransfer = (TextView) findViewById(R.id.tvBankNameTransfer);
        tvSelectImage = (TextView) findViewById(R.id.tvSelectImage);
        tvAccountNameBankTransfer = (TextView) findViewById(R.id.tvAccountNameBankTransfer);
        tvAccountNumberBankTransfer = (TextView) findViewById(R.id.tvAccountNumberBankTransfer);
        tvIFSCCodeBankTransfer = (TextView) findViewById(R.id.tvIFSCCodeBankTransfer);
        pToolbar = (Toolbar)findViewById(R.id.pToolbar);
        // The back arrow is looked up inside the toolbar view, so that toolbar id must exist in
        // the layout.
        back = (ImageView) pToolbar.findViewById(R.id.back);
        txtfilepath1 = (MyTextView) findViewById(R.id.txtfilepath1);
    }

    private void UIListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The details request starts here, so it runs once each time onCreate runs.
        getBankDetails();

        ivBankTransfer.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                upload = "1";
                selectImage();

            }
        });

        tvSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload = "1";
                selectImage();

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // strEmailID is already set at this point, because getBankDetails reads it
                // synchronously during onCreate.
                addBankTransfer( "go",  strEmailID);
            }
        });
    }


    private void getBankDetails()
    {
        // Uses the older Retrofit RestAdapter with a fixed endpoint, separate from the Retrofit 2
        // client used for the upload.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("https://www.api-host.example").build();
        try {
            // The user cannot dismiss this dialog. Both the success and the failure callbacks
            // close it.
            loading = new ProgressDialog(BankTransferActivity.this);
            loading.setCancelable(false);
            loading.show();
        }
        catch (Exception e)
        {}

        RetrofitInterface ri = adapter.create(RetrofitInterface.class);
        strEmailID = getIntent().getStringExtra("s_email");
        // Sends the "start" action with the email. The raw body is read as bytes and parsed by
        // hand rather than converted.
        ri.addBankDetails(
                "start",
                strEmailID,
                new Callback<Response>() {

                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void success(Response result, Response response) {
                        Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                        String response1 = new String(((TypedByteArray) result.getBody()).getBytes());
                        // Reset first, so a failed parse leaves jObj null rather than holding a
                        // previous reply.
                        jObj = null;
                        try {
                            jObj = new JSONObject(response1);
                            Log.v("Response", response1);
                            status = jObj.getString("status");
                            strClientName = jObj.getString("bname");
                            strBankName = jObj.getString("bankname");
                            strAccountNumber = jObj.getString("acno");
                            strIFSCCode = jObj.getString("ifsc");
                            Log.e("Response", ""+ status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loading.dismiss();

                        // Only status "1" fills the views. For example, the reply {"status":"0"}
                        // sets status, then throws at the missing "bname" key, and the views stay
                        // blank.
                        if ("1".equals(status)) {

                            tvAccountNameBankTransfer.setText(strClientName);
                            tvAccountNumberBankTransfer.setText(strAccountNumber);
                            tvIFSCCodeBankTransfer.setText(strIFSCCode);
                            tvBankNameTransfer.setText(strBankName);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error", error.toString());

                        // Network errors are only logged; the account fields stay empty.
                        loading.dismiss();
                    }
                });
    }

    /**
     * Shows the three-option chooser. If camera or storage-read permission is missing, it stores
     * the choice in result and starts the permission flow instead of acting. Otherwise it acts on
     * the choice at once.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Upload Document", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Log.e("item", ""+item);
                if(item == 0)
                {
                    result = "Take Photo";
                }
                else if(item == 1)
                {
                    result = "Upload Document";
                }
                if (ContextCompat.checkSelfPermission(BankTransferActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(BankTransferActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // A true ALLOW_KEY means an earlier denial came back without a rationale, so
                    // the user is offered the app settings page instead.
                    if (getFromPref(BankTransferActivity.this, ALLOW_KEY)) {
                        showSettingsAlert();
                    } else if (ContextCompat.checkSelfPermission(BankTransferActivity.this, Manifest.permission.CAMERA)
                            + ContextCompat.checkSelfPermission(BankTransferActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // When the system says an explanation is due, the custom alert is shown
                        // instead of the system request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(BankTransferActivity.this, Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(BankTransferActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showAlert();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(BankTransferActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_CAMERA);
                        }
                    }

                } else  {
                    // Matching is by label, so the entries in items must stay equal to these
                    // strings.
                    if (items[item].equals("Take Photo")) {
                        userChoosenTask = "Take Photo";
                        cameraIntent();
                    } else if (items[item].equals("Upload Document")) {
                        userChoosenTask = "Upload Document";
                        getDocument();

                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            }
        });
        builder.show();
    }

    private void cameraIntent()
    {
        takeimage(REQUEST_CAMERA);
    }
    private void takeimage(int request_camera) {
        // The camera app writes the photo to the URI from setImageUri. The result is later read
        // from imagePath, not from the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        startActivityForResult(intent, request_camera);
    }
    /**
     * Builds a file named image<millis>.png under the external DCIM folder and wraps it in a
     * content URI. The authority string must match a file provider declared for the app.
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");
        Uri imgUri = FileProvider.getUriForFile(BankTransferActivity.this, "normerex.com.provider", file);
        // The path is recorded before capture so the camera branch of onActivityResult can find
        // the same file.
        if(upload.equalsIgnoreCase("1")) {

            this.imagePath = file.getAbsolutePath();

            Glide.with(BankTransferActivity.this)
                    .load(imagePath)
                    .into(ivBankTransfer);


        }
        return imgUri;

    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Uploads imagePath as multipart part "doc1" with the email, the stored user's id and the
     * "INVIDD" order id. Status "1" shows the message and opens ThankYouActivity. Any other reply,
     * a null body or a network failure shows a toast and keeps the screen.
     */
    public void addBankTransfer(String method,  String semail) {

        // Expects a stored user and takes the id of the first entry in its user list.
        String uid = PrefUtils.getUser(BankTransferActivity.this).getUser().get(0).getUser_id();

        strOID = getIntent().getStringExtra("INVIDD");

        try {
            loading = new ProgressDialog(BankTransferActivity.this);
            loading.show();
            // Unlike the details dialog, this one can be cancelled with the back key.
            loading.setCancelable(true);
            Call<AppModel> call = adminAPI.addImage(
                    "go",
                    semail,
                    uid,
                    strOID,

                    ServiceGenerator.prepareFilePart("doc1", imagePath));

                    Log.e("data--->", "----------------" + imagePath);
            // enqueue runs the request in the background and Retrofit delivers the callbacks on
            // the main thread, so the UI updates below are allowed.
            call.enqueue(new retrofit2.Callback<AppModel>() {
                @Override
                public void onResponse(Call<AppModel> call, retrofit2.Response<AppModel> response) {

                    AppModel result = response.body();

                    Log.e("responseesaddlead", "-->" + new Gson().toJson(result));
                    Log.e("Response", new Gson().toJson(result));
                    if (result != null) {

                        loading.dismiss();

                        if ("1".equals(result.getStatus())) {

                            Toast.makeText(BankTransferActivity.this, ""+result.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(BankTransferActivity.this, ThankYouActivity.class);
                            startActivity(intent);
                            // finish removes this screen from the back stack, so going back from
                            // the thank-you screen skips it.
                            finish();


                        } else {
                            Log.e("test", "--->" + result.getMessage());
                            Log.e("Response", "--->" + result.getMessage());
                            loading.dismiss();
                            Toast.makeText(BankTransferActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }



                    } else {
                        loading.dismiss();

                        Toast.makeText(BankTransferActivity.this, "Error!", Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onFailure(Call<AppModel> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(BankTransferActivity.this, ""+t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            // Exceptions thrown while building or enqueuing the request are only logged.
            Log.e("EXCEPTION", ""+e);
        }
    }

    /**
     * Scales the image to a width of 841 px when landscape and 595 px otherwise, keeps the aspect
     * ratio, and overwrites the original file as a JPEG at quality 40. For example, 1682x1000
     * gives r=0.5 and 841x500, and 1190x2000 gives 595x1000. Returns the scaled bitmap, or null if
     * anything throws, including when decodeFile returns null for an unreadable file.
     */
    public Bitmap resizeImage(String filePath){

        Bitmap bb = BitmapFactory.decodeFile(filePath);
        File oldFile = new File(filePath);
        try {
            int x = bb.getWidth();
            Log.v("WIDTH", String.valueOf(x));
            int y = bb.getHeight();
            Log.v("height", String.valueOf(y));
            double r=1;
            if(x>y) {
                r = 841.0/x;
            } else {
                r = 595.0/x;
            }
            int nwi = (int)(x*r);
            Log.v("Nheight", String.valueOf(nwi));
            int nhi = (int)(y*r);
            Log.v("Nweight", String.valueOf(nhi));

            Bitmap sizedBmp = Bitmap.createScaledBitmap(bb, nwi, nhi, true);
            // createNewFile does nothing when the file exists. The stream below truncates and
            // rewrites it, so JPEG bytes replace the content under the same name and extension.
            oldFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(oldFile);
            sizedBmp.compress(Bitmap.CompressFormat.JPEG, 40, fOut);
            fOut.close();
            Log.e("path", ""+filePath);
            String filename2 = filePath.substring(filePath.lastIndexOf("/")+1);
            Log.e("filename",""+filename2);

            // When the upload flag is set, the file name goes to txtfilepath1 and the preview
            // reloads from the rewritten file.
            if(upload.equalsIgnoreCase("1")) {


                txtfilepath1.setText(filename2);
                ivBankTransfer.setVisibility(View.VISIBLE);
                this.imagePath = filePath;
                Glide.with(BankTransferActivity.this)
                        .load(imagePath)
                        .into(ivBankTransfer);
            }


            Log.e("IMAGE path", "-->" + this.imagePath);

            return sizedBmp;
        }

        catch(Exception e){
            return null;
        }
    }
    /**
     * Opens the gallery for images only; the pick returns to onActivityResult under
     * PICK_IMAGE_CODE.
     */
    private void getDocument() {
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_CODE);
    }


    /**
     * Returns true only when the whole string fits DOC_PATTERN. A null argument throws from the
     * matcher.
     */
    public static boolean validateDoc(String doc){


        Pattern pattern = Pattern.compile(DOC_PATTERN);
        return pattern.matcher(doc).matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Gallery branch: resolves the content URI to a file path through FilePathNew and stores
        // it as the upload path. Unlike the camera branch, it does no size check and no resize.
        if (requestCode == PICK_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            Log.e("PDF_DOC", "PDF_DOC");
            // A result with no URI shows a toast and leaves the previous path unchanged.
            if (data.getData() != null) {
                Uri mUri = data.getData();
                Log.e("URI", mUri.toString());
                pathToBeSend = FilePathNew.getPath(this, mUri);
                String fname = pathToBeSend.substring(pathToBeSend.lastIndexOf("/") + 1);

                if(upload.equalsIgnoreCase("1")) {
                    this.imagePath = pathToBeSend;
                    Glide.with(BankTransferActivity.this)
                            .load(imagePath)
                            .into(ivBankTransfer);
                }

                Log.e("imagePath", "-->" + this.imagePath);


            } else {
                Toast.makeText(this, "Sorry, File not Found!", Toast.LENGTH_LONG).show();
            }


        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {

            // Camera branch: the photo path was recorded in setImageUri before capture.
            Log.e("CAMERA", "CAMERA");
            String fPath = getImagePath();
            if (!fPath.isEmpty()) {
                // The file must pass one of the two ImageFileFilter checks. Its size, as returned
                // by getFileSize, must then be strictly between 0 and 2048, the limit the toast
                // calls 2 MB. Only then is it resized and previewed.
                if (ImageFileFilter.accept(new File(fPath)) || ImageFileFilter.acceptDocument(new File(fPath))) {
                    if (ImageFileFilter.getFileSize(fPath) > 0 && ImageFileFilter.getFileSize(fPath) < 2048) {
                        resizeImage(fPath);
                    } else {

                        Toast.makeText(getApplicationContext(), "Please Select Valid Image with Size Max. 2 MB!", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(getApplicationContext(), "Please Select Image File Only!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Image You Selected is not proper / valid.\nPlease Select Proper Image File.", Toast.LENGTH_LONG).show();

            }

        }
    }
    /**
     * Walks the results in order. Any denial sets granted to false and either shows the
     * explanation alert or, when the system will no longer ask, saves ALLOW_KEY so later taps show
     * the settings alert. The saved choice is replayed only when the last entry is reached with
     * every result granted; for example, [granted, granted] opens the camera for "Take Photo".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                boolean granted = true;
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BankTransferActivity.this, permission);
                        if(showRationale) {
                            //  Show your own message here
                            showAlert();
                        }
                        else if(!showRationale) {
                            //mark permission as asked
                            Log.e("Allowed1", "-----");
                            BankTransferActivity.saveToPreferences(BankTransferActivity.this, BankTransferActivity.ALLOW_KEY, true);
                        }
                    } else if (i == permissions.length - 1 && granted) {
                        if(result.equalsIgnoreCase("Take Photo"))
                        {
                            userChoosenTask = "Take Photo";
                            cameraIntent();

                        }else if(result.equalsIgnoreCase("Upload Document"))
                        {
                            userChoosenTask = "Upload Document";
                            getDocument();
                        }
                    }
                }
                Log.e("Allowed2", "-----");
                Log.e("Allowed3", "-----");
                return;
            }
        }
    }
    /**
     * commit writes the flag synchronously, so a later getFromPref call reads the saved value.
     */
    public static void saveToPreferences(Context context, String key, Boolean allowed) {
        SharedPreferences myPrefs = context.getSharedPreferences(CAMERA_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean(key, allowed);
        prefsEditor.commit();

    }

    /**
     * Returns false when the key was never saved.
     */
    public static Boolean getFromPref(Context context,
                                      String key) {
        SharedPreferences myPrefs = context.getSharedPreferences(CAMERA_PREF,
                Context.MODE_PRIVATE);
        return (myPrefs.getBoolean(key, false));
    }

    /**
     * DON'T ALLOW closes the whole activity. ALLOW asks again for camera and write-storage
     * permission under the same request code, so the answer returns to onRequestPermissionsResult.
     */
    private void showAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(BankTransferActivity.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Camera,Storage permissions are required to do the task.");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"DON'T ALLOW",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"ALLOW",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityCompat.requestPermissions(BankTransferActivity.this,
                        new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        });
        alertDialog.show();
    }
    /**
     * SETTINGS opens the app's system details page, where permissions can be granted by hand. DONT
     * ALLOW only closes the dialog.
     */
    private void showSettingsAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(BankTransferActivity.this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Camera, Storage permissions are required to do the task.");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"DONT ALLOW",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"SETTINGS",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                BankTransferActivity.startInstalledAppDetailsActivity(BankTransferActivity.this);
            }
        });
        alertDialog.show();
    }

    /**
     * Start Android Settings to manually grant permissions to the app.
     */
    public static void startInstalledAppDetailsActivity(final Activity context) {
        // A null activity is ignored, so nothing is started.
        if (context == null) {
            return;
        }

        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI selects this app's details page. NEW_TASK, NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of this app's task, history and the
        // recents list.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
