/*
 * Stores the user's favorite pages in a Realm database behind a singleton. initialise must run
 * first, as App does at startup; getInstance throws until then. Each favorite is a FavoriteModel
 * linked to a PageModel copy of the page, and pages are matched by their page URL, so isFavorite,
 * removeFavoritePage and toggleFavoriteState agree on identity.
 */
package com.drabeto.offers.magazine.database;

import android.app.Application;

import com.drabeto.offers.magazine.database.models.FavoriteModel;
import com.drabeto.offers.magazine.database.models.PageModel;
import com.drabeto.offers.magazine.models.Page;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

public class DatabaseManager {

    private static RealmConfiguration configuration;
    private static DatabaseManager instance;
    private Realm realm;

    private DatabaseManager(Application context) {
        Realm.init(context);
        // The configuration is built once and reused if initialise runs again;
        // deleteRealmIfMigrationNeeded wipes all stored favorites whenever the schema changes
        // instead of migrating them.
        if (configuration == null) {
            configuration = new RealmConfiguration.Builder()
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        // A Realm instance is bound to the thread that opened it, so the methods below must run on
        // the thread that called initialise.
        realm = Realm.getInstance(configuration);
    }

    public static void initialise(Application context) {
        instance = new DatabaseManager(context);
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Database manager must be initialized first");
        }
        return instance;
    }


    public void addFavoritePage(final Page page) {
        // Both objects are created in one transaction, so a favorite never exists without its page
        // record.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                PageModel dbPage = realm.createObject(PageModel.class);
                dbPage.setPageUrl(page.getPageUrl());
                dbPage.setDuration(page.getDuration());
                dbPage.setLabel(page.getLabel());

                FavoriteModel favorite = realm.createObject(FavoriteModel.class);
                favorite.setPage(dbPage);
            }
        });
    }

    public boolean isFavorite(final Page page) {
        FavoriteModel favorite = realm.where(FavoriteModel.class)
                .equalTo("page.pageUrl", page.getPageUrl())
                .findFirst();
        return favorite != null;
    }

    public void removeFavoritePage(final Page page) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                FavoriteModel favorite = realm.where(FavoriteModel.class)
                        .equalTo("page.pageUrl", page.getPageUrl())
                        .findFirst();
                favorite.deleteFromRealm();
            }
        });
    }

    public boolean toggleFavoriteState(Page page) {
        boolean result;
        // Returns the new state: true when the page was just added, false when it was just
        // removed.
        if (isFavorite(page)) {
            removeFavoritePage(page);
            result = false;
        } else {
            addFavoritePage(page);
            result = true;
        }
        return result;
    }

    public ArrayList<Page> getFavoriteList() {
        RealmResults<FavoriteModel> realmResult = realm.where(FavoriteModel.class).findAll();
        ArrayList<Page> pageList = new ArrayList<Page>();
        for (FavoriteModel favoriteItem : realmResult) {
            // Each stored record becomes a Page through its PageModel constructor; the list is
            // empty when there are no favorites.
            pageList.add(new Page(favoriteItem.getPage()));
        }
        return pageList;
    }

    public boolean isFavoriteEmpty() {
        realm.beginTransaction();
        boolean result = realm.where(FavoriteModel.class).count() <= 0;
        realm.commitTransaction();

        return result;


    }

    public void clearAllFavorites() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every FavoriteModel row; the linked PageModel records stay in the
                // database.
                realm.delete(FavoriteModel.class);
            }
        });

    }
}
