// Stand-in for the ad SDK, whose ad service is not rebuilt here (see README).
package com.facebook.ads;

/** Any ad: the listeners get the one that calls them back. */
public interface Ad {
}
