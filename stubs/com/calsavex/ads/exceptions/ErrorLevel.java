// Stand-in for the display.io SDK's ErrorLevel.
package com.calsavex.ads.exceptions;

public enum ErrorLevel {
    ErrorLevelError,
    ErrorLevelTrackingError,
    ErrorLevelWarning
}
