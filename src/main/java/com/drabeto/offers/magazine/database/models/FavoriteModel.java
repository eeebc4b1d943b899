/*
 * Realm-persisted record holding a single PageModel reference, so a page can be stored locally.
 */
package com.drabeto.offers.magazine.database.models;

import io.realm.RealmObject;

public class FavoriteModel extends RealmObject {

    private PageModel page;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }
}
