/*
 * Screen-size helpers and a builder for an image-resizer URL that asks for a remote image scaled
 * to the device's full screen width and height in fit mode.
 */
package com.drabeto.offers.magazine.magazine;

import android.content.Context;
import android.net.Uri;

public class UiUtils {
    public static final String API_IMAGE_RESIZER = "images.weserv.nl";
    public static final String ASPECT_RATIO_MODE_FIT = "fit";

    /**
     * Width only, in raw pixels of the current display metrics; height is not considered.
     */
    public static int getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getScreenSizeImage(String imageUrl, Context context) {
        // e.g. http://images.weserv.nl/?url=shop.example/images/sale.png&w=300&h=200&t=fit
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http")
                .authority(API_IMAGE_RESIZER)
                .appendQueryParameter("url", removeScheme(Uri.parse(imageUrl).getEncodedSchemeSpecificPart()))
                .appendQueryParameter("w", String.valueOf(context.getResources().getDisplayMetrics().widthPixels))
                .appendQueryParameter("h", String.valueOf(context.getResources().getDisplayMetrics().heightPixels))
                .appendQueryParameter("t", ASPECT_RATIO_MODE_FIT);

        return builder.build().toString();
    }

    /**
     * Each replace removes every occurrence anywhere in the string, not only a leading prefix, and
     * the calls run in the order shown.
     */
    private static String removeScheme(String url) {
        return url.replace("http://", "")
                .replace("http:// www.", "")
                .replace("https:// www.", "")
                .replace("www.", "");
    }

}
