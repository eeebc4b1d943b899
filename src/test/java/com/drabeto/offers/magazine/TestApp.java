package com.drabeto.offers.magazine;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's host answers the ads-identifier service the Facebook SDK binds with a null binder;
 * declaring it unbindable is how a device without it behaves. Nothing else differs from App.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
