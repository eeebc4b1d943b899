/*
 * Stand-in for Firebase's IgnoreExtraProperties (see FirebaseDatabase): keys without a field are
 * left out, which the stand-in does for every class.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
