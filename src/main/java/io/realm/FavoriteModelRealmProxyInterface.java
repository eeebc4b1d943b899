/*
 * Declares the getter and setter for a favorite's linked PageModel.
 */
package io.realm;

import com.drabeto.offers.magazine.database.models.PageModel;

public interface FavoriteModelRealmProxyInterface {
    public PageModel realmGet$page();
    public void realmSet$page(PageModel value);
}
