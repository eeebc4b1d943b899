/*
 * Holds the custom C2D_MESSAGE permission name as a constant.
 */
package com.drabeto.offers.magazine;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.drabeto.offers.magazine.permission.C2D_MESSAGE";
    }
}
