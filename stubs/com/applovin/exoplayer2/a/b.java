package com.applovin.exoplayer2.a;

/** Stand-in for a media type of the ad SDK (not rebuilt), named as unnamed.NoOpAnalyticsListener uses it. */
public interface b { class a {} class b_2 {} }
