/* Stand-in for MoPub's initialisation callback. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
