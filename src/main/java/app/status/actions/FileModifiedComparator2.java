package app.status.actions;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, ascending.
 */
public final class FileModifiedComparator2 implements Comparator {
    //singleton
    public static final FileModifiedComparator2 instance = new FileModifiedComparator2();

    @Override
    public final int compare(Object o1, Object o2) {
        // Items must be File objects, otherwise the cast throws ClassCastException.
        File one = (File) o1;
        File two = (File) o2;

        // oldest modified first
        return Long.compare(one.lastModified(), two.lastModified());
    }
}
