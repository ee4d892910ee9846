package com.applovin.impl.sdk.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad SDK internal class (not rebuilt): each step only records its name in calls. */
public class g {
    public final List<String> calls = new ArrayList<>();

    public static void k(g owner) {
        owner.calls.add("k");
    }

    public static void l(g owner) {
        owner.calls.add("l");
    }

    public static void m(g owner) {
        owner.calls.add("m");
    }

    public static void n(g owner) {
        owner.calls.add("n");
    }

    public static void p(g owner) {
        owner.calls.add("p");
    }

    public static void r(g owner) {
        owner.calls.add("r");
    }

    public static void s(g owner) {
        owner.calls.add("s");
    }

    public static void t(g owner) {
        owner.calls.add("t");
    }

    public static void u(g owner) {
        owner.calls.add("u");
    }

    public static void v(g owner) {
        owner.calls.add("v");
    }

    public static void w(g owner) {
        owner.calls.add("w");
    }
}
