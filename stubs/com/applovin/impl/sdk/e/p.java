package com.applovin.impl.sdk.e;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK internal class (not rebuilt): each step only records its name in calls. */
public class p {
    public final List<String> calls = new ArrayList<>();

    public static void a(p owner) {
        owner.calls.add("a");
    }

    public static void b(p owner) {
        owner.calls.add("b");
    }
}
