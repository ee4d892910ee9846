package kotlin.collections;

import java.util.List;

/** Stand-in for the shrunk name under which the app calls the standard library's getOrNull. */
public final class b {
    private b() {}

    public static Object R(List<?> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}
