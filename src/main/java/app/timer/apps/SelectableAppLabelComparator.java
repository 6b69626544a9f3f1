package app.timer.apps;

import app.data.entity.MessengerItemTile;

import java.util.Comparator;

/**
 * Orders MessengerItemTile by label with case-sensitive String.compareTo; a null label on the first item
 * throws.
 */
public final class SelectableAppLabelComparator implements Comparator<MessengerItemTile> {

    public static final SelectableAppLabelComparator INSTANCE = new SelectableAppLabelComparator();

    @Override
    public final int compare(MessengerItemTile first, MessengerItemTile second) {
        return first.appName.compareTo(second.appName);
    }
}
