package app.download.listeners;

import java.io.File;
import java.util.Comparator;

// Orders files by last-modified time, oldest first
public final class StatusFileDateComparator implements Comparator {
    /**
     * Shared stateless instance. Its ordering matches StatusFileComparator.
     */
    public static final StatusFileDateComparator INSTANCE = new StatusFileDateComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
    }
}
