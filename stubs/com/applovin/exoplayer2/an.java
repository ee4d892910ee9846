package com.applovin.exoplayer2;

/** Stand-in for a media type of the ad SDK (not rebuilt), named as unnamed.NoOpAnalyticsListener uses it. */
public interface an { class a {} class e {} }
