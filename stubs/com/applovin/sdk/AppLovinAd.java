/* Stand-in for an AppLovin ad: the stand-in SDK's ads carry nothing. */
package com.applovin.sdk;

public interface AppLovinAd {
}
