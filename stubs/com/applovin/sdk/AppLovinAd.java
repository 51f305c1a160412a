// Stand-in for AppLovin SDK AppLovinAd: only passed to listener callbacks.
package com.applovin.sdk;

public interface AppLovinAd {
}
