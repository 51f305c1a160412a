// Stand-in for MoPub SDK (5.13) RequestParameters: the project only ever passes null.
package com.mopub.nativeads;

public class RequestParameters {
}
