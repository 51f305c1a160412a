// Stand-in for MoPub SDK (5.13) MoPubLog: only its LogLevel constants.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        DEBUG,
        INFO
    }
}
