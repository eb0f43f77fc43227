/* Stand-in for the IGAWorks analytics SDK: it logs what it is asked to track. */
package com.igaworks;

import android.app.Application;
import android.util.Log;

public class IgawCommon {
    public static void autoSessionTracking(Application application) {
        Log.i("IGAWorks", "autoSessionTracking " + application.getPackageName());
    }
}
