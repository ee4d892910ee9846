package com.applovin.exoplayer2.h;

/** Stand-in for a media type of the ad SDK (not rebuilt), named as unnamed.NoOpAnalyticsListener uses it. */
public class m {}
