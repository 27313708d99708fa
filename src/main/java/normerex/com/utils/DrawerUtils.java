/*
 * Builds a navigation drawer on a given activity's toolbar and routes each item click by its
 * numeric identifier. Items 1 to 4 and 6 open app screens, 5 opens a support web page, 7 opens the
 * seller app's store listing, and 8 logs out by clearing the saved login and user before starting
 * OTPActivity. Every branch first checks that the host is not MainActivity, so inside MainActivity
 * a click only closes the drawer.
 */
package normerex.com.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import normerex.com.AboutusActivity;
import normerex.com.HistoryActivity;
import normerex.com.MainActivity;
import normerex.com.OTPActivity;
import normerex.com.ProfileActivity;
import normerex.com.R;
import normerex.com.SelectUserTypeActivity;
import normerex.com.TabNavigationActivity;
import normerex.com.models.PrefUtils;

public class DrawerUtils {
    /**
     * Takes the activity whose toolbar gets the drawer toggle; clicks are dispatched on the
     * identifiers set below, not on list positions.
     */
    public static void getDrawer(final Activity activity, Toolbar toolbar) {
        PrimaryDrawerItem home = new PrimaryDrawerItem().withIdentifier(1).withName(R.string.menu_home).withTextColor(Color.WHITE);
        PrimaryDrawerItem mystore = new PrimaryDrawerItem().withIdentifier(2).withName(R.string.menu_order).withTextColor(Color.WHITE);
        PrimaryDrawerItem profile = new PrimaryDrawerItem().withIdentifier(3).withName(R.string.menu_profile).withTextColor(Color.WHITE);
        PrimaryDrawerItem aboutus = new PrimaryDrawerItem().withIdentifier(4).withName(R.string.menu_aboutus).withTextColor(Color.WHITE);
        PrimaryDrawerItem contactus = new PrimaryDrawerItem().withIdentifier(5).withName(R.string.menu_contactus).withTextColor(Color.WHITE);
        PrimaryDrawerItem qrCode = new PrimaryDrawerItem().withIdentifier(6).withName("Scan QR Code").withTextColor(Color.WHITE);
        // Display order comes from addDrawerItems, so Logout (id 8) is listed before Contact Us
        // (id 5); only the identifiers decide what a click does.
        PrimaryDrawerItem logout = new PrimaryDrawerItem().withName("Logout").withIdentifier(8).withTextColor(Color.WHITE);
        SecondaryDrawerItem listBusiness = new SecondaryDrawerItem().withName("List Your Business").withIdentifier(7).withTextColor(Color.WHITE);
        // The header is inflated from header_navigation, the slider gets a gradient background,
        // and withSelectedItem(-1) leaves no item highlighted when the drawer opens.
        Drawer result = new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .withHeader(R.layout.header_navigation)
                .withSliderBackgroundDrawableRes(R.drawable.gradient2)
                .withCloseOnClick(true)
                .withSelectedItem(-1)
                .addDrawerItems(home, mystore, profile, aboutus, logout,contactus,qrCode,listBusiness,

                        new DividerDrawerItem()
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(final View view, int position, IDrawerItem drawerItem) {
                        // Each branch matches one constant set above; for example, tapping Profile
                        // yields 3 and reaches the ProfileActivity branch.
                        if (drawerItem.getIdentifier() == 1) {
                            if (!(activity instanceof MainActivity)   ) {
                                Intent intent = new Intent(activity, TabNavigationActivity.class);
                                // The intent is built with the activity but started through the
                                // clicked view's context.
                                view.getContext().startActivity(intent);
                            }
                        } else if (drawerItem.getIdentifier() == 2) {
                            if (!(activity instanceof MainActivity)  ) {
                                Intent intent = new Intent(activity, HistoryActivity.class);
                                view.getContext().startActivity(intent);
                            }
                        } else if (drawerItem.getIdentifier() == 3) {
                            if (!(activity instanceof MainActivity)  ) {
                                Intent intent = new Intent(activity, ProfileActivity.class);
                                view.getContext().startActivity(intent);
                            }
                        } else if (drawerItem.getIdentifier() == 4) {
                            if (!(activity instanceof MainActivity)  ) {
                                Intent intent = new Intent(activity, AboutusActivity.class);
                                view.getContext().startActivity(intent);
                            }
                        } else if (drawerItem.getIdentifier() == 5) {
                            if (!(activity instanceof MainActivity)  ) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // Contact Us leaves the app and hands the support address to
                                // whatever app handles web links.
                                i.setData(Uri.parse("https://helpdesk.example/support/tickets/new"));
                                view.getContext().startActivity(i);
                            }
                        }
                        else if(drawerItem.getIdentifier() ==6){
                            if (!(activity instanceof MainActivity)  ) {
                                Intent intent = new Intent(activity, SelectUserTypeActivity.class);
                                view.getContext().startActivity(intent);
                            }

                        }
                        else if(drawerItem.getIdentifier() ==7){
                            // This first intent is replaced inside the try, so only the market or
                            // the web intent is ever started.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            if (!(activity instanceof MainActivity)  ) {
                        // Falls back to the web store page when no market app handles the link
                        try {
                            i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id=normerex.seller"));
                            // startActivity throws ActivityNotFoundException when nothing handles
                            // the market scheme, and the catch below catches it.
                            view.getContext().startActivity(i);
                        } catch (Exception e) {
                            i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=normerex.seller"));
                            view.getContext().startActivity(i);
                        }
                            }
                        }
                        else if (drawerItem.getIdentifier() == 8) {
                        if (!(activity instanceof MainActivity) ) {
                            // With a stored user a Yes/No confirmation is shown first; with none
                            // the session is cleared at once without asking.
                            if (PrefUtils.getUser(view.getContext()) != null) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());
                                alert.setTitle("Shop App");
                                alert
                                        .setMessage("Are you sure you want to Logout this application?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // The login flag is blanked and the user cleared
                                                        // before OTPActivity is launched, so the saved
                                                        // session is gone by the time it starts.
                                                        PrefUtils.setlogin("", activity);
                                                        PrefUtils.clearUser(activity);
                                                        Intent intent = new Intent(activity, OTPActivity.class);
                                                        intent.putExtra("from", "logout");
                                                        // CLEAR_TOP removes any activities above an existing
                                                        // OTPActivity in the task, and finish closes the
                                                        // current screen so Back does not return to it.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.putExtra("EXIT", true);
                                                        activity.startActivity(intent);
                                                        activity.finish();
                                                    }
                                                }).setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Cancelling only dismisses the dialog and leaves
                                                // the saved session as it was.
                                                dialog.cancel();
                                            }
                                        });
                                alert.create().show();
                            } else {
                                // Same clearing and launch sequence as the confirmed path, but run
                                // through the view's context.
                                PrefUtils.setlogin("", view.getContext());
                                PrefUtils.clearUser(view.getContext());
                                Intent intent = new Intent(view.getContext(), OTPActivity.class);
                                intent.putExtra("from", "logout");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("EXIT", true);
                                view.getContext().startActivity(intent);
                                activity.finish();
                            }
                        }
                      }
                        // Returning false lets the drawer close on every click, as withCloseOnClick
                        // asks.
                        return false;
                    }
                })
                .build();


    }
}
