/*
 * A shared comparator for sorting File lists. Long.compare avoids overflow, and a missing file,
 * whose lastModified() is 0, sorts first.
 */
package app.download.listeners;

import java.io.File;
import java.util.Comparator;

// Orders files by last-modified time, oldest first
public final class StatusFileComparator implements Comparator<File> {
    public static final StatusFileComparator INSTANCE = new StatusFileComparator();

    @Override
    public final int compare(File file, File file2) {
        return Long.compare(file.lastModified(), file2.lastModified());
    }
}
