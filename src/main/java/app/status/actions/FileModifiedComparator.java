package app.status.actions;

import java.io.File;
import java.util.Comparator;

import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

/**
 * Orders files by lastModified ascending, oldest first; whatsAppStatusDir is read but not used.
 */
public final class FileModifiedComparator implements Comparator {
    public static final FileModifiedComparator INSTANCE = new FileModifiedComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        String str = StatusSaverActivity.whatsAppStatusDir;
        return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
    }
}
