package com.drabeto.offers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drabeto.offers.magazine.trackers.TrackersManager;

/**
 * The activity every screen extends; each start checks Play Services and registers for push.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackersManager.onCreateBase(this);
    }
}
