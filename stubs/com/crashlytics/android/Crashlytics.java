/* Stand-in for Crashlytics' crash-reporting kit: it sends nothing; Fabric.with logs its start. */
package com.crashlytics.android;

public class Crashlytics {
}
