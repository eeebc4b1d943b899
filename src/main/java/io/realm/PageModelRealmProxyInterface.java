/*
 * Declares getter and setter pairs for three String fields of a page: pageUrl, duration and label.
 */
package io.realm;

public interface PageModelRealmProxyInterface {
    public String realmGet$pageUrl();
    public void realmSet$pageUrl(String value);
    public String realmGet$duration();
    public void realmSet$duration(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
}
