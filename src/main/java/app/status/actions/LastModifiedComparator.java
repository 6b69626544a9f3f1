/*
 * Orders files by File.lastModified(); a missing file reports 0, so it sorts first, and equal
 * times tie.
 */
package app.status.actions;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator<File> {
    //singleton
    public static final LastModifiedComparator instance = new LastModifiedComparator();

    @Override
    public final int compare(File one, File two) {
        // oldest modified first
        return Long.compare(one.lastModified(), two.lastModified());
    }
}
