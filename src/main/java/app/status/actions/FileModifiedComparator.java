/*
 * Singleton comparator; Long.compare avoids the overflow of subtracting timestamps, and missing
 * files, whose lastModified is 0, sort first.
 */
package app.status.actions;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by lastModified ascending, oldest first.
 */
public final class FileModifiedComparator implements Comparator<File> {
    public static final FileModifiedComparator INSTANCE = new FileModifiedComparator();

    @Override
    public final int compare(File file, File file2) {
        return Long.compare(file.lastModified(), file2.lastModified());
    }
}
