/*
 * Gives the same ordering as StatusFileComparator through its own shared INSTANCE; equal
 * timestamps compare as 0, and missing files come first.
 */
package app.download.listeners;

import java.io.File;
import java.util.Comparator;

// Orders files by last-modified time, oldest first
public final class StatusFileDateComparator implements Comparator<File> {
    public static final StatusFileDateComparator INSTANCE = new StatusFileDateComparator();

    @Override
    public final int compare(File file, File file2) {
        return Long.compare(file.lastModified(), file2.lastModified());
    }
}
