/*
 * Collects field-name strings such as magazine name, pages, file, URL, logo, region and offer
 * duration as public constants for other classes to share.
 */
package com.drabeto.offers.magazine.Utilities;

public class ConstHelper {

    public static final String FIELD_MAGAZINE_NAME = "MagazineName";
    public static final String FIELD_PAGES = "offerPages";
    public static final String FIELD_FILE = "file";
    public static final String FIELD_URL = "url";
    public static final String FIELD_LOGO = "logo";
    public static final String FIELD_REGION = "region";
    public static final String FIELD_OFFERS_DURATION = "duration";


}
