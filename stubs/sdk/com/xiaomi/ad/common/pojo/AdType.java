package com.xiaomi.ad.common.pojo;

/**
 * Stand-in (stubs/) for the Xiaomi Mimo ad SDK, which cannot be had here.
 * The ad formats the plugins ask for.
 */
public enum AdType {
    AD_BANNER,
    AD_INTERSTITIAL,
    AD_PLASTER_VIDEO
}
