// Stand-in for ironSource (mediationsdk 7.x) IronSourceError: only passed to failure callbacks.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
