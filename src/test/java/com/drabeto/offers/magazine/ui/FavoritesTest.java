/*
 * Robolectric tests of the favorites screen. The launcher's favorites menu item starts
 * MagazineActivity with the stored favorite list, and the test builds that activity from the
 * recorded intent. The @Before step empties the favorites, so each test starts with none. The
 * first test marks two pages on the page details screen, then checks the list, a refresh after a
 * removal, a tap on a page, and both answers to the clear dialog. The second test checks the empty
 * view.
 */
package com.drabeto.offers.magazine.ui;

import static com.drabeto.offers.magazine.AppTestSupport.chooseMenuItem;
import static com.drabeto.offers.magazine.AppTestSupport.click;
import static com.drabeto.offers.magazine.AppTestSupport.idle;
import static com.drabeto.offers.magazine.AppTestSupport.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.database.DatabaseManager;
import com.drabeto.offers.magazine.models.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void noFavorites() {
        // Favorites stay in DatabaseManager between tests, so each test starts with them cleared.
        DatabaseManager.getInstance().clearAllFavorites();
    }

    private static MagazineActivity openFavorites() {
        HomeActivity home = HomeActivityTest.startLauncher();
        chooseMenuItem(home, R.id.home_favorite);
        // Robolectric only records the intent the launcher starts, so the test builds
        // MagazineActivity from that intent itself.
        MagazineActivity favorites = Robolectric.buildActivity(MagazineActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return favorites;
    }

    /**
     * Opens the clear dialog from the menu item, checks its title, and clicks the given button.
     */
    private static void answerClearDialog(MagazineActivity favorites, int button) {
        chooseMenuItem(favorites, R.id.menu_item_favorite);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // alertTitle is the title view id in appcompat's alert dialog layout.
        assertEquals(favorites.getString(R.string.favorite_are_you_sure), 
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog.getButton(button));
    }

    @Test
    public void listsTheMarkedPagesRefreshesFromTheDatabaseAndClearsOnlyWhenConfirmed() {
        Page first = new Page("http://shop.example/1.jpg", "week 1", null, null);
        // The fourth argument is the value read back below through getLabel.
        Page second = new Page("http://shop.example/2.jpg", "week 2", null, "Bakery");
        PageDetailsActivity details = PageDetailsActivityTest.open(0, first, second);
        // The favorite button marks the page currently shown. The pager then moves to item 1 and
        // the button is clicked again, so both pages are marked.
        click(details.findViewById(R.id.viewPager_favorite));
        ((ExtendedViewPager) details.findViewById(R.id.viewPager_extendedPage)).setCurrentItem(1);
        click(details.findViewById(R.id.viewPager_favorite));

        MagazineActivity favorites = openFavorites();
        assertEquals(favorites.getString(R.string.generic_favorite), favorites.getSupportActionBar().getTitle());
        // Two marked pages give two rows in the list.
        assertEquals(2, MagazineActivityTest.pageList(favorites).getChildCount());
        // The clear menu item is visible while any favorite exists.
        assertTrue(menu(favorites).findItem(R.id.menu_item_favorite).isVisible());

        // A pull to refresh re-reads the database, and a tap opens what the list shows.
        DatabaseManager.getInstance().removeFavoritePage(first);
        ((SwipeRefreshLayout.OnRefreshListener) favorites.getSupportFragmentManager()
                .findFragmentById(R.id.main_container)).onRefresh();
        // After the first page is removed and the list refreshed, only the second remains.
        assertEquals(1, MagazineActivityTest.pageList(favorites).getChildCount());
        // The frame's click goes to the view holder's onPageClicked.
        click(MagazineActivityTest.pageList(favorites).getChildAt(0).findViewById(R.id.item_page_frame));
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        // The opened screen receives the pages under this key, holding only the remaining page.
        ArrayList<Page> pages = opened.getParcelableArrayListExtra("KEY_VIEW_PAGE_PAGES");
        assertEquals(1, pages.size());
        assertEquals("week 2", pages.get(0).getDuration());
        assertEquals("Bakery", pages.get(0).getLabel());

        // Answering no leaves the favorites stored.
        answerClearDialog(favorites, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(DatabaseManager.getInstance().isFavoriteEmpty());

        // Answering yes empties the store, shows the empty view and hides the clear item.
        answerClearDialog(favorites, DialogInterface.BUTTON_POSITIVE);
        assertTrue(DatabaseManager.getInstance().isFavoriteEmpty());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.magazine_emptyView).getVisibility());
        assertFalse(menu(favorites).findItem(R.id.menu_item_favorite).isVisible());
        // The cleared pages don't come back with the next display.
        chooseMenuItem(favorites, R.id.magazine_HD_toggle);
        // The HD toggle displays the list again, and it still has no rows.
        assertEquals(0, MagazineActivityTest.pageList(favorites).getChildCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.magazine_emptyView).getVisibility());
    }

    @Test
    public void withNoFavoritesTheScreenOpensOnTheEmptyView() {
        MagazineActivity favorites = openFavorites();
        // With nothing stored, the empty view shows from the start and the clear item is hidden.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.magazine_emptyView).getVisibility());
        assertFalse(menu(favorites).findItem(R.id.menu_item_favorite).isVisible());
    }
}
