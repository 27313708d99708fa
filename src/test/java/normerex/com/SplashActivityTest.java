/*
 * Checks where the splash screen sends the user and that it stores the install referrer.
 * routeFromSplash builds the splash and pumps the looper until it has started its next screen,
 * then returns that intent; the route depends on the login flag saved through PrefUtils. The
 * referrer test swaps the splash's referrer client for an inline object and calls the setup
 * callback directly.
 */
package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.junit.Test;
import org.robolectric.Robolectric;

import normerex.com.models.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ShopTestBase {

    private Intent routeFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it below.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallRoutesToPhoneSignIn() {
        Intent next = routeFromSplash();
        // With no stored login, the splash must open the phone sign-in screen, whose number field
        // and submit button must be visible.
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        Activity otp = Robolectric.buildActivity(OTPActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.contact).getVisibility());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void storedLoginRoutesToTabs() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // The login flag must be stored before the splash is built, because the splash routes
        // during its run.
        PrefUtils.setlogin("1", any);
        assertEquals(TabNavigationActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void playReferrerIsStored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Bundle details = new Bundle();
        details.putString("install_referrer", "utm_source=asha-store");
        // The client is replaced after setup, so it only serves the direct callback below;
        // ReferrerDetails reads the referrer from the "install_referrer" key of the bundle.
        splash.referrerClient = new InstallReferrerClient() { // stands in for the Play Store's service
            @Override public boolean isReady() { return true; }
            @Override public void startConnection(InstallReferrerStateListener listener) { }
            @Override public void endConnection() { }
            @Override public ReferrerDetails getInstallReferrer() { return new ReferrerDetails(details); }
        };
        // An OK response makes the splash read the referrer from the client and store it through
        // PrefUtils.
        splash.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        assertEquals("utm_source=asha-store", PrefUtils.getRefStoreName(splash));
        // Waiting for the next screen lets the splash finish its background run inside this test.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null); // the splash thread ends
    }
}
