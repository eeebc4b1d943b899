/*
 * Realm-persisted copy of a page's URL, duration and label, read back by the Page(PageModel)
 * constructor. Its accessors store and return values as given, with no checks.
 */
package com.drabeto.offers.magazine.database.models;

import io.realm.RealmObject;

public class PageModel extends RealmObject {
    private String pageUrl;
    private String duration;
    private String label;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
