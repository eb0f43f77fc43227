/* Stand-in for MoPub's error codes; the stand-in SDK never fails a load. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
