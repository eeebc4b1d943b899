/*
 * Application entry point that, when the process starts, sets up the network, tracker and database
 * singletons and turns off ButterKnife debug logging before any screen runs.
 */
package com.drabeto.offers.magazine;

import android.app.Application;

import butterknife.ButterKnife;

import com.drabeto.offers.magazine.database.DatabaseManager;
import com.drabeto.offers.magazine.network.ApiManager;
import com.drabeto.offers.magazine.trackers.TrackersManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initialise();
    }

    private void initialise() {
        ApiManager.init(this);
        TrackersManager.init(this);
        ButterKnife.setDebug(false);
        DatabaseManager.initialise(this);
    }
}
