/*
 * Checks both logout entries, the drawer row on the main tabs and the logout view on the store
 * home, against one signed-in session that signedIn writes before each test. Each path opens a
 * confirmation AlertDialog; confirmAndCheckSignedOut presses Yes, runs the main looper, and
 * expects the login flag emptied, the user removed and the phone sign-in screen started.
 */
package normerex.com;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import normerex.com.models.PrefUtils;
import normerex.com.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends ShopTestBase {

    @Before
    public void signedIn() {
        User user = new Gson().fromJson("{\"user\":[{\"user_id\":\"1\"}]}", User.class);
        PrefUtils.setuser(user, RuntimeEnvironment.getApplication());
        // "0" is the login flag the sign-in tests see after success, so together with the user it
        // stands for a signed-in session.
        PrefUtils.setlogin("0", RuntimeEnvironment.getApplication());
    }

    /** Says Yes to the confirmation, then checks the session is gone and the phone sign-in is next. */
    private static void confirmAndCheckSignedOut(Activity from) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the Yes click posted, so the checks below see
        // cleared preferences and the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PrefUtils.getlogin(from));
        assertNull(PrefUtils.getUser(from));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the string;
     * returns null when none matches.
     */
    private static View withText(View v, String text) {
        // contentEquals compares the CharSequence itself, so a styled or builder text still
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void drawerLogoutSignsOut() {
        Activity tabs = Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
        View row = withText(tabs.getWindow().getDecorView(), "Logout");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        confirmAndCheckSignedOut(tabs);
    }

    @Test
    public void storeHomeLogoutSignsOut() {
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        home.findViewById(R.id.logout).performClick();
        confirmAndCheckSignedOut(home);
    }
}
