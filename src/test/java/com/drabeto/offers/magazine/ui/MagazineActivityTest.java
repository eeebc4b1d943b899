/*
 * Robolectric tests of the magazine screen, opened through MagazineActivity.newInstance for a
 * Magazine that carries only a title and a list name. The list name picks the pages under
 * "Pages/<list name>" in the database. The tests write pages into that tree before or after
 * opening, then check the rows, the refresh item, the details intent for a tapped page, the up
 * button, the HD item that switches page URLs and a PrefManager setting, and the load spinner.
 * Helpers idle the main looper after opening and lay the list out before each inspection, so
 * posted database deliveries have run and rows exist.
 */
package com.drabeto.offers.magazine.ui;

import static com.drabeto.offers.magazine.AppTestSupport.chooseMenuItem;
import static com.drabeto.offers.magazine.AppTestSupport.click;
import static com.drabeto.offers.magazine.AppTestSupport.idle;
import static com.drabeto.offers.magazine.AppTestSupport.layout;
import static com.drabeto.offers.magazine.AppTestSupport.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.Utilities.PrefManager;
import com.drabeto.offers.magazine.models.Magazine;
import com.drabeto.offers.magazine.models.Page;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MagazineActivityTest {

    /**
     * Only title and list name are set, so the screen's behaviour here depends on just those two
     * values.
     */
    static MagazineActivity open(String name, String listId) {
        Magazine magazine = new Magazine();
        magazine.setTitle(name);
        magazine.setListName(listId);
        MagazineActivity activity = Robolectric.buildActivity(MagazineActivity.class,
                MagazineActivity.newInstance(RuntimeEnvironment.getApplication(), magazine)).setup().get();
        idle();
        return activity;
    }

    /**
     * Called again after every change rather than kept, so the list is laid out anew and its rows
     * match the current data.
     */
    static RecyclerView pageList(MagazineActivity activity) {
        return (RecyclerView) layout(activity.findViewById(R.id.magazine_recyclerView));
    }

    @Test
    public void listsTheMagazinesPagesInOrderRefreshesAndGoesBackUp() {
        // The first page is written before opening, so the screen's first read already finds it
        // under Pages/refreshedList and shows one row.
        String listId = "refreshedList";
        FirebaseDatabase.getInstance().getReference().child("Pages").child(listId).child("a")
                .setValue(new Page("http://shop.example/a.jpg", "first week", null, null));
        MagazineActivity activity = open("Test Shop", listId);
        assertEquals("Test Shop", activity.getSupportActionBar().getTitle());
        assertEquals(1, pageList(activity).getChildCount());

        // Written after the screen has shown one row; the count of two after the refresh item is
        // chosen shows the added page got listed.
        FirebaseDatabase.getInstance().getReference().child("Pages").child(listId).child("b")
                .setValue(new Page("http://shop.example/b.jpg", "second week", null, null));
        chooseMenuItem(activity, R.id.magazine_refresh);
        RecyclerView list = pageList(activity);
        assertEquals(2, list.getChildCount());

        // Tapping the second row must pass position 1 together with the whole list, in the order
        // of the keys "a" then "b". The extra keys are used as they stand.
        click(list.getChildAt(1).findViewById(R.id.item_page_frame));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("KEY_VIEW_PAGE_POISITON", -1));
        ArrayList<Page> pages = details.getParcelableArrayListExtra("KEY_VIEW_PAGE_PAGES");
        assertEquals("first week", pages.get(0).getDuration());
        assertEquals("second week", pages.get(1).getDuration());

        // The toolbar's up button.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The up button is the toolbar's ImageButton child, so every ImageButton found is clicked
        // rather than relying on a child index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        // Up ends this screen instead of starting another, so the activity must be finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHdItemFlipsTheSettingItsTitleAndThePageUrls() {
        // This list comes from the data file, and its first page has the URL checked below.
        MagazineActivity activity = open("Green Market", "greenMarketDecember");
        // HD starts enabled: the item shows the magazine_hd title and each page keeps its own URL
        // unchanged.
        assertEquals(activity.getString(R.string.magazine_hd), menu(activity).findItem(R.id.magazine_HD_toggle).getTitle());
        assertEquals("http://green-market.example/offers/december/1.jpg",
                ((Page) pageList(activity).getChildAt(0).getTag()).getDisplayUrl());

        chooseMenuItem(activity, R.id.magazine_HD_toggle);
        assertFalse(PrefManager.isHDEnabled(activity));
        assertEquals(activity.getString(R.string.magazine_hd_disabled), menu(activity).findItem(R.id.magazine_HD_toggle).getTitle());
        // The row's tag is the Page it shows, so its display URL is what gets loaded for that row.
        String url = ((Page) pageList(activity).getChildAt(0).getTag()).getDisplayUrl();
        // With HD off, the URL goes through the images.weserv.nl resizer. It keeps the original
        // host, asks for t=fit, and uses the screen width in pixels; with a 320-pixel screen it
        // holds "&w=320&".
        assertTrue(url, url.startsWith("http://images.weserv.nl"));
        assertTrue(url, url.contains("green-market.example") && url.contains("&t=fit"));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertTrue(url, url.contains("&w=" + width + "&"));

        // A second choice flips the setting back, so the page URL is the original again and the
        // test leaves HD enabled.
        chooseMenuItem(activity, R.id.magazine_HD_toggle);
        assertTrue(PrefManager.isHDEnabled(activity));
        assertEquals("http://green-market.example/offers/december/1.jpg",
                ((Page) pageList(activity).getChildAt(0).getTag()).getDisplayUrl());
    }

    @Test
    public void aPageThatFailsToLoadStopsItsSpinner() throws InterruptedException {
        // Outside connections are refused here, as with no network.
        MagazineActivity activity = open("Green Market", "greenMarketDecember");
        View spinner = pageList(activity).getChildAt(0).findViewById(R.id.item_page_downloadProgress);
        // Outside connections fail, so the spinner should hide once the failure comes back. The
        // test polls at most 100 times, 100 ms apart (about 10 seconds), idling the main looper
        // each round so callbacks posted there run, and it stops as soon as the spinner is no
        // longer visible.
        for (int i = 0; i < 100 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
        // GONE rather than INVISIBLE is required, so the spinner must also give up its space.
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
