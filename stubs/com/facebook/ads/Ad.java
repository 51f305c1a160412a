// Stand-in for Facebook Audience Network (audience-network-sdk 5.x) Ad: only passed to listener
// callbacks.
package com.facebook.ads;

public interface Ad {
}
