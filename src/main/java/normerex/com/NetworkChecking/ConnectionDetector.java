/*
 * Answers whether the device has a network connection by asking the system ConnectivityManager,
 * reached through the Context given to the constructor, and can show a one-button alert dialog.
 * isConnectingToInternet counts any reported network in CONNECTED state. checkInternetConenction
 * also accepts CONNECTING, but looks only at network types 0 and 1. Nothing is cached, so each
 * call reads the current state.
 */
package normerex.com.NetworkChecking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
 
    private Context _context;
 
    public ConnectionDetector(Context context){
        this._context = context;
    }
 
    /**
     * Scans every network the manager reports and returns true on the first one in CONNECTED
     * state. A null manager, a null array or no connected entry gives false.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null)
          {
              final NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null) 
                  for (int i = 0; i < info.length; i++) 
                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
                      {
                          return true;
                      }
  
          }
          return false;
    }
    
    public void showAlertDialog(Context context, String title, String message,
            Boolean status) {
        // The dialog is built on the context passed to this method, not on the stored one. Its OK
        // button only dismisses it, reaching the dialog through this final local.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
 
          
 
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				
			}
		});
 
        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Returns true when type 0 or type 1 is CONNECTED or CONNECTING. For example, type 0
     * DISCONNECTED with type 1 CONNECTING gives true. Every other combination returns false
     * through one of the two later returns, including when both types are missing.
     */
    public boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =  (ConnectivityManager) this._context.getSystemService(Context.CONNECTIVITY_SERVICE);
         
        // Check for network connections
        if ( connec.getNetworkInfo(0) != null && (connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED || 
                connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING) || 
                connec.getNetworkInfo(1) != null && (connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING || 
                connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) ) {
             
            // if connected with internet
            return true;
             
        } else if ( connec.getNetworkInfo(0) != null && connec.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED || 
                connec.getNetworkInfo(1) != null && connec.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED  ) {
 
            return false;
        }
        return false;
    }
 
}
