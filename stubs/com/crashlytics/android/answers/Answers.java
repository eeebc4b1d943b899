/*
 * Stand-in for Crashlytics Answers, which is not served: the analytics kit that the app hands to
 * the Fabric stand-in; it records nothing.
 */
package com.crashlytics.android.answers;

public class Answers {
}
