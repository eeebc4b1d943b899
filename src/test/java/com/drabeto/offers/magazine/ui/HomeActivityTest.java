package com.drabeto.offers.magazine.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drabeto.offers.magazine.R;
import com.drabeto.offers.magazine.models.Magazine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsTheVisibleMagazinesAndOpensTheTappedOne() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.home_recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertEquals("1 - 14 December", ((TextView) list.getChildAt(0).findViewById(R.id.item_store_duration)).getText().toString());
        assertEquals("10 - 31 December", ((TextView) list.getChildAt(1).findViewById(R.id.item_store_duration)).getText().toString());

        list.getChildAt(1).findViewById(R.id.item_store_card_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MagazineActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("City Electronics", started.<Magazine>getParcelableExtra("KEY_MAGAZINE").getTitle());
    }
}
