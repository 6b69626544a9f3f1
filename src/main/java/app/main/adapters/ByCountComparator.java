/*
 * Sorts launch tiles by totalUsage, from highest to lowest, through one shared instance.
 */
package app.main.adapters;

import java.util.Comparator;

import app.data.entity.MessengerItemTile;

// orders apps by launch count, highest first
public final class ByCountComparator implements Comparator<MessengerItemTile> {

    public static final ByCountComparator BY_COUNT = new ByCountComparator();

    @Override
    public final int compare(MessengerItemTile firstItem, MessengerItemTile secondItem) {
        // Swapped arguments: 5 versus 2 returns negative, so 5 sorts first.
        return Integer.compare(secondItem.totalUsage, firstItem.totalUsage);
    }
}
