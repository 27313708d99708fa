package normerex.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import normerex.com.models.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ShopTestBase {

    private Intent routeFromSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallRoutesToPhoneSignIn() {
        Intent next = routeFromSplash();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        Activity otp = Robolectric.buildActivity(OTPActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.contact).getVisibility());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void storedLoginRoutesToTabs() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        PrefUtils.setlogin("1", any);
        assertEquals(TabNavigationActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
