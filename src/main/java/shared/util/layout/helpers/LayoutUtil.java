package shared.util.layout.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers shared by the list adapters: row inflation and message building.
 */
public final class LayoutUtil {

    private LayoutUtil() {
    }

    // Inflates a row layout with the parent's context.
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // Uses the parent's context, so the row takes the parent's theme. With attachToRoot false,
        // the row itself is returned.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String text, int value) {
        // For example, concat("Count: ", 3) gives "Count: 3".
        return text + value;
    }
}
