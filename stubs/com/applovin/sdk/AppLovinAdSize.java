// Stand-in for AppLovin SDK AppLovinAdSize.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
