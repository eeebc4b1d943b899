/*
 * Singleton that reads magazines and their pages from Firebase Realtime Database. init must run
 * before getInstance, which throws otherwise. Each fetch attaches a value listener to one node,
 * turns the node's children into model objects, passes the list to a NetworkCallback, then removes
 * the listener so the read behaves as a one-time fetch. Errors go to onFailure, and the listener
 * is removed on that path as well.
 */
package com.drabeto.offers.magazine.network;

import android.content.Context;

import com.drabeto.offers.magazine.models.Magazine;
import com.drabeto.offers.magazine.models.Page;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ApiManager {
    private static ApiManager instance;
    private DatabaseReference mDatabase;
    private static final String HOME_PAGE = "homePage";
    private static final String MAIN_STORES = "mainStores";
    private static final String PAGES_NODE = "Pages";

    /**
     * Holds the database root reference; every fetch builds its node path from this reference.
     */
    private ApiManager(Context context) {
        mDatabase = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Each call replaces any earlier instance with a new one.
     */
    public static void init(Context context) {
        instance = new ApiManager(context);
    }

    public static ApiManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("Please initialize Api manager first");
        return instance;
    }

    /**
     * Reads homePage/mainStores and delivers only the magazines whose visible flag is true.
     */
    public void fetchAllMagazines(final NetworkCallback<Magazine> callback) {
        // listeners must be removed from the same reference they were added to
        final DatabaseReference storesRef = mDatabase.child(HOME_PAGE).child(MAIN_STORES);
        storesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the node has no children, neither callback method runs and the listener stays
                // attached, so the callback fires on a later change that gives the node children.
                if (dataSnapshot.getChildrenCount() > 0) {
                    List<Magazine> magazineList = new ArrayList<>();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // Maps the child through Magazine's @PropertyName keys, for example the
                        // database key name into title.
                        Magazine magazine = child.getValue(Magazine.class);
                        if (magazine.isVisible())
                            magazineList.add(magazine);
                    }
                    // The list keeps database child order and can be empty when every magazine is
                    // hidden.
                    callback.onDataReady(magazineList);
                    // Removing the listener after delivery stops later database changes from
                    // invoking the callback again.
                    storesRef.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onFailure(databaseError.toException());
                storesRef.removeEventListener(this);
            }
        });
    }

    /**
     * Reads Pages/<listName> for the given magazine and, unlike fetchAllMagazines, answers even
     * when that node is empty.
     */
    public void fetchMagazineDetails(Magazine magazine, final NetworkCallback<Page> callback) {
        final DatabaseReference pagesRef = mDatabase.child(PAGES_NODE).child(magazine.getListName());
        pagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getChildrenCount() > 0) {
                    List<Page> pages = new ArrayList<>();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        // Hidden pages are not filtered here; every child becomes a Page.
                        pages.add(child.getValue(Page.class));
                    }
                    callback.onDataReady(pages);
                    pagesRef.removeEventListener(this);
                } else {
                    // An empty or missing node has no pages to wait for.
                    callback.onDataReady(new ArrayList<Page>());
                    pagesRef.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // toException wraps the DatabaseError so callers receive an ordinary Throwable.
                callback.onFailure(databaseError.toException());
                pagesRef.removeEventListener(this);
            }
        });
    }

}
