/*
 * Robolectric tests of the full-screen page viewer, opened through PageDetailsActivity.newIntent
 * with a list of pages and a start position. They check the favourite star against the store
 * DatabaseManager keeps, tap and pinch gestures built as raw MotionEvents, and sharing. For
 * sharing, a page image is served from a local HTTP server, and the test checks that its exact
 * bytes come back through the URI in the chooser's send intent. Favourites are cleared before each
 * test because the store outlives a single test.
 */
package com.drabeto.offers.magazine.ui;

import static com.drabeto.offers.magazine.AppTestSupport.click;
import static com.drabeto.offers.magazine.AppTestSupport.idle;
import static com.drabeto.offers.magazine.AppTestSupport.layout;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.database.DatabaseManager;
import com.drabeto.offers.magazine.models.Page;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PageDetailsActivityTest {

    /**
     * The two pages differ only in image URL and duration text, and the duration text is how the
     * tests tell which page is current.
     */
    private final Page first = new Page("http://shop.example/1.jpg", "week 1", "http://shop.example/1.jpg", null);
    private final Page second = new Page("http://shop.example/2.jpg", "week 2", "http://shop.example/2.jpg", null);

    /**
     * Runs before each test so that every test starts with the star unselected; a favourite left
     * over from an earlier test would break the first icon assertion.
     */
    @Before
    public void noFavorites() {
        // Realm's store lasts for the process, as on a device it lasts for the install.
        DatabaseManager.getInstance().clearAllFavorites();
    }

    /**
     * The varargs are copied into an ArrayList for the intent. The decor view is laid out so the
     * pager creates its page views, since later code reads pager.getChildAt(0).
     */
    static PageDetailsActivity open(int position, Page... pages) {
        PageDetailsActivity activity = Robolectric.buildActivity(PageDetailsActivity.class,
                PageDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(pages)), position))
                .setup().get();
        layout(activity.getWindow().getDecorView());
        idle();
        return activity;
    }

    /**
     * Robolectric's drawable shadow records the resource a drawable came from, so the icon is
     * compared by resource id instead of by drawable object.
     */
    private static int favoriteIcon(PageDetailsActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.viewPager_favorite)).getDrawable()).getCreatedFromResId();
    }

    private static String duration(PageDetailsActivity activity) {
        return ((TextView) activity.findViewById(R.id.viewPager_offerDuration)).getText().toString();
    }

    @Test
    public void theStarTogglesThePagesFavoriteStateWhichShowsAgainAfterSwiping() {
        // Opening at position 1 shows the second page first, which the duration "week 2" confirms.
        PageDetailsActivity activity = open(1, first, second);
        assertEquals("week 2", duration(activity));
        assertEquals(R.drawable.ic_favorite_non_selected, favoriteIcon(activity));

        click(activity.findViewById(R.id.viewPager_favorite));
        assertEquals(R.drawable.ic_favorite_selected, favoriteIcon(activity));
        // A click must both change the icon and store the favourite, so the store is checked
        // directly as well.
        assertTrue(DatabaseManager.getInstance().isFavorite(second));

        ExtendedViewPager pager = (ExtendedViewPager) activity.findViewById(R.id.viewPager_extendedPage);
        // Moving to the first page must show it unselected, and returning must show the star
        // again. That shows the icon is read per page from the store, not kept from the last
        // click.
        pager.setCurrentItem(0);
        assertEquals("week 1", duration(activity));
        assertEquals(R.drawable.ic_favorite_non_selected, favoriteIcon(activity));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_favorite_selected, favoriteIcon(activity));

        // A second click on the same page removes the favourite again.
        click(activity.findViewById(R.id.viewPager_favorite));
        assertEquals(R.drawable.ic_favorite_non_selected, favoriteIcon(activity));
        assertFalse(DatabaseManager.getInstance().isFavorite(second));
    }

    /**
     * touch builds one pointer per x value, with ids 0, 1 and so on, all at y 200 with pressure
     * and size 1. All events of one gesture share downTime, while the event time is the current
     * uptime. The remaining obtain arguments set meta state, buttons, device, edge flags, source
     * and flags to 0, and both precisions to 1.
     */
    private static MotionEvent touch(long downTime, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aTapTogglesThePanelsAndAPinchZoomsTheImageSoThePagerHoldsThePage() {
        PageDetailsActivity activity = open(0, first, second);
        ExtendedViewPager pager = (ExtendedViewPager) activity.findViewById(R.id.viewPager_extendedPage);
        TouchImageView image = (TouchImageView) pager.getChildAt(0);
        View topPanel = activity.findViewById(R.id.viewPager_topPanel);
        View bottomPanel = activity.findViewById(R.id.viewPager_bottomPanel);

        // A down and an up at the same point make a single tap. The first tap hides both panels,
        // and idle() runs what the tap posted before the check.
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 500));
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 500));
        idle();
        assertEquals(View.GONE, topPanel.getVisibility());
        assertEquals(View.GONE, bottomPanel.getVisibility());
        // A second tap brings both panels back, so a tap toggles them rather than only hiding
        // them.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 500));
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 500));
        idle();
        assertEquals(View.VISIBLE, topPanel.getVisibility());
        assertEquals(View.VISIBLE, bottomPanel.getVisibility());

        // The pinch is centred on the image, so it zooms around the middle.
        float middle = image.getWidth() / 2f;
        // Not zoomed: a sideways drag turns the page.
        assertFalse(pager.canScroll(image, true, -10, (int) middle, 200));
        down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, middle - 20));
        // The second finger goes down as pointer index 1, shifted into the action. The fingers
        // start 40 pixels apart, 20 on each side of the middle.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), middle - 20, middle + 20));
        // Each step moves each finger 30 pixels further out. After step 4 the fingers are at
        // middle - 140 and middle + 140, 280 pixels apart against 40 at the start, so the image is
        // zoomed in.
        for (int step = 1; step <= 4; step++) {
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, middle - 20 - step * 30, middle + 20 + step * 30));
        }
        // Once zoomed, the image can scroll left, and the pager's canScroll now returns true, so a
        // drag pans the image instead of turning the page.
        assertTrue(image.canScrollHorizontally(-1));
        assertTrue(pager.canScroll(image, true, -10, (int) middle, 200));
    }

    @Test
    public void shareHandsTheFetchedImageToTheChooserAndAPageWithoutUrlDoesNothing() throws Exception {
        // The shared content must match these bytes exactly; they are compared byte for byte, not
        // decoded as an image.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Bound to the loopback address with port 0, so the system picks a free port, which is
        // read back when the URL is built. A backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Each request gets status 200 with the exact body length, then the bytes, and the
        // exchange is closed so the client's read ends.
        server.createContext("/page.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.png";
            // The first page has no URL, so sharing it must start nothing. The second page's URL
            // points at the local server.
            PageDetailsActivity activity = open(0, new Page(null, "no url", null, null), new Page(url, "shared", url, null));
            click(activity.findViewById(R.id.viewPager_share));
            assertNull(shadowOf(activity).getNextStartedActivity());

            ((ExtendedViewPager) activity.findViewById(R.id.viewPager_extendedPage)).setCurrentItem(1);
            click(activity.findViewById(R.id.viewPager_share));
            // Sharing fetches the image before starting the chooser. The test polls up to 100
            // times, 50 ms apart (about 5 seconds), idling the main looper each round until an
            // activity start is recorded.
            Intent chooser = null;
            for (int wait = 0; wait < 100 && chooser == null; wait++) {
                Thread.sleep(50);
                idle();
                chooser = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that intent
            // carries the image as a content Uri in EXTRA_STREAM.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Reading through the content resolver proves the Uri resolves to the downloaded
            // bytes, not just that an intent was sent.
            try (InputStream in = activity.getContentResolver().openInputStream(image)) {
                ByteArrayOutputStream shared = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) {
                    shared.write(b);
                }
                assertArrayEquals(png, shared.toByteArray());
            }
        } finally {
            // Stopped in finally with no delay, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
