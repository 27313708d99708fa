/*
 * Checks adding a store to favourites from its home screen and listing favourites on the third tab
 * of the main tabs. signIn stores a user holding only an id through PrefUtils, and
 * favouriteKeptOnThePhone also stores a favourite and a setFav2 value as if an earlier add had
 * happened; both write the preferences the screens read. Outcomes are judged by toasts, the
 * SellerDetail rows of the list and the favourite value left in preferences. The helpers are
 * static so other test classes can sign in the same way.
 */
package normerex.com;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import normerex.com.models.PrefUtils;
import normerex.com.models.SellerDetail;
import normerex.com.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavouriteStoresTest extends ShopTestBase {

    static void signIn(String userId) {
        // An activity that is created but not set up serves only as the Context for writing
        // preferences.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // Only user_id is filled, so any other User field the screens read stays null.
        PrefUtils.setuser(new Gson().fromJson("{\"user\":[{\"user_id\":\"" + userId + "\"}]}", User.class), any);
    }

    static void addToFavourite(String store, String name, String toast) {
        Activity home = StoreHomeTest.storeHome(store, name);
        home.findViewById(R.id.btnAddToFavourite).performClick();
        // The toast text is the outcome: success, a request to sign in, or empty when the add
        // reply was not JSON.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the main tabs on the "Favourite" tab. */
    static Activity favouriteTab() {
        Activity tabs = Robolectric.buildActivity(TabNavigationActivity.class).setup().get();
        ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(2).select();
        return tabs;
    }

    @Test
    public void storeAddedOnItsHomeIsListedInFavouriteTab() {
        signIn("1");
        addToFavourite("petalpoint", "Petal Point", "Added to Favourite!");
        ListView list = favouriteTab().findViewById(R.id.rvlistView);
        // The adapter appears only after the favourites reply, so rows are read after it is set.
        waitUntil(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are SellerDetail objects, and the store name is read through getSellerSecStore.
            names.add(((SellerDetail) list.getAdapter().getItem(i)).getSellerSecStore());
        }
        assertTrue(names.toString(), names.contains("Petal Point"));
    }

    @Test
    public void withoutFavouritesTheTabSaysSo() {
        signIn("1");
        favouriteTab();
        waitUntil(() -> "You do not have favourite stores!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userUnknownToTheShopIsToldWhy() {
        signIn("999");
        addToFavourite("petalpoint", "Petal Point", "Please sign in first");
        // The refused add leaves the stored favourite empty.
        assertEquals("", PrefUtils.getFavourite(Robolectric.buildActivity(Activity.class).get()));
    }

    /** The preferences an earlier favourite leaves, for a signed-in user the shop keeps no favourites of. */
    static void favouriteKeptOnThePhone() {
        signIn("7");
        // These values are written straight to preferences, so the tab treats user 7 as having a
        // favourite with no add having run.
        PrefUtils.setFavourite("petalpoint@shop.example", RuntimeEnvironment.getApplication());
        PrefUtils.setFav2("7", RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouritesReplyWithoutStoresClosesItsDialog() {
        favouriteKeptOnThePhone();
        favouriteTab();
        // Both conditions must hold, so a reply without stores has to close the loading dialog as
        // well as show the error.
        waitUntil(() -> "Error!".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void favouritesReplyThatIsNotJsonSaysError() {
        favouriteKeptOnThePhone();
        server().answerNext("view_favorite_store.php", "<html>Server busy</html>");
        favouriteTab();
        waitUntil(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signedOutUserIsAskedToSignInAndStillOpensTheFavouriteTab() {
        signIn("1");
        addToFavourite("petalpoint", "Petal Point", "Added to Favourite!");
        // With the user cleared, the second add asks for sign-in, and the tab then shows no
        // favourites even though the first add succeeded.
        PrefUtils.clearUser(RuntimeEnvironment.getApplication());
        addToFavourite("petalpoint", "Petal Point", "Please sign in first");
        favouriteTab();
        waitUntil(() -> "You do not have favourite stores!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addReplyThatIsNotJsonKeepsNoFavourite() {
        signIn("1");
        server().answerNext("add_favorite_store.php", "<html>Server busy</html>");
        // An empty toast text is the one expected when the add reply is not JSON.
        addToFavourite("petalpoint", "Petal Point", "");
        assertEquals("", PrefUtils.getFavourite(RuntimeEnvironment.getApplication()));
    }
}
