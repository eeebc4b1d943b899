/*
 * Stand-in for Google Cloud Messaging's GoogleCloudMessaging, which is not served: the scope of
 * the tokens it delivers to.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
