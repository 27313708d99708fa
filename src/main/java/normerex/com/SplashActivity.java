/*
 * Shows a splash screen for three seconds, then opens OTPActivity when the stored login value is
 * empty and TabNavigationActivity otherwise. Before either screen opens, the login value is reset
 * and the category ID is set to "0". At the same time it connects to the Play install referrer
 * service and saves the referrer string through PrefUtils.setRefStoreName. Nothing waits for that
 * connection, so the referrer may be saved before or after the next screen opens.
 */
package normerex.com;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import normerex.com.models.PrefUtils;
import normerex.com.models.User;

public class SplashActivity extends AppCompatActivity implements InstallReferrerStateListener {
   
    User userArray;
    InstallReferrerClient referrerClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UIReferences();
        // The connection result arrives later in onInstallReferrerSetupFinished, because this
        // activity is passed as the listener.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(this);
        UIEventListeners();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The wait runs on a separate thread so the splash layout can draw during the three
        // seconds.
        Thread thread = new Thread(){
            @Override
            public void run() {
                // Any exception in this block is swallowed by the empty catch, including an
                // interruption of the sleep, and then neither screen is started.
                try {
                    sleep(3000);
                    String check= PrefUtils.getlogin(SplashActivity.this);
                    userArray =PrefUtils.getUser(SplashActivity.this);
                    // An empty login value is treated as not logged in and leads to the OTP
                    // screen.
                    if (check.equalsIgnoreCase("")||check.equalsIgnoreCase(null))
                    {
                        PrefUtils.setlogin("",SplashActivity.this);
                        PrefUtils.setCat_ID("0",SplashActivity.this);
                        Intent i= new Intent(SplashActivity.this,OTPActivity.class);
                        startActivity(i);
                    }
                    else{

                        // A non-empty login value is overwritten with "0" before moving on.
                        PrefUtils.setlogin("0",SplashActivity.this);
                        PrefUtils.setCat_ID("0",SplashActivity.this);
                        Intent i= new Intent(SplashActivity.this,TabNavigationActivity.class);

                        startActivity(i);
                    }


                    // Finishing removes the splash, so back on the next screen does not return
                    // here.
                    finish();
                   finish();
                } catch (Exception ignored){
                }
            }
        };
        thread.start();
    }
   


    private void UIEventListeners() {

    }
	
    private void UIReferences() {
       
    }

    @Override
    protected void onDestroy() {
        super .onDestroy();
    }

    /**
     * Back on the splash exits the app: the task moves behind other apps and the process is ended,
     * instead of only closing this activity.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        finish();

    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK stores anything. Every other code just logs a warning.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:

                try {
                    // A RemoteException here is printed and nothing is stored.
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    System.out.println("" + referrerUrl);
                    PrefUtils.setRefStoreName(response.getInstallReferrer(),SplashActivity.this);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Log.w("WOW", "InstallReferrer not supported");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Log.w("WOW", "Unable to connect to the service");
                break;
            default:
                Log.w("WOW", "responseCode not found.");
        }
        // The client is released once setup reports any code, so the referrer is read at most once
        // per launch.
        referrerClient.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
