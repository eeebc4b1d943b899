package com.drabeto.offers.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

/**
 * What a user's hand and the screen do in the tests: clicks and menu choices, each followed by the
 * main thread's work, and a screen-sized layout.
 */
public final class AppTestSupport {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The screen's toolbar menu, as its action bar shows it. */
    public static Menu menu(Activity activity) {
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    public static void chooseMenuItem(Activity activity, int id) {
        menu(activity).performIdentifierAction(id, 0);
        idle();
    }
}
