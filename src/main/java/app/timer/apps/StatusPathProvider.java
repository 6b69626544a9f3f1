/*
 * Builds absolute path strings under Environment.getExternalStorageDirectory(): three folders for
 * status media and three download folders. getSavedFolderPath picks a download folder from a
 * source number. Each call concatenates a fixed suffix onto the root again; nothing is cached, and
 * no folder is created or checked.
 */
package app.timer.apps;

import android.app.Application;
import android.os.Environment;

import lombok.NonNull;

/**
 * Builds storage paths of folders at the device's external
 * storage root.
 */
public class StatusPathProvider {

    @NonNull
    public final Application application;

    public StatusPathProvider(@NonNull Application application) {
        // Throws NullPointerException at construction for a null application, so the null never
        // reaches the final field.
        if (application == null) throw new NullPointerException("application is marked non-null but is null");
        this.application = application;
    }

    // 0 = WhatsApp, 1 = WhatsApp Business, 2 = dual app
    public String getSavedFolderPath(int source) {
        // For example, source 1 returns the root followed by "/StatusDownloads W4B/".
        switch (source) {
            case 0:
                return getStatusDownloadsPath();
            case 1:
                return getW4bStatusDownloadsPath();
            case 2:
                return getDualStatusDownloadsPath();

            default:
                // Any other source number returns an empty string instead of throwing.
                return "";
        }
    }

    /**
     * Paths are built under Environment.getExternalStorageDirectory(), whatever the app's own
     * files directory is.
     */
    public String getWhatsAppStatusesPath() {
        return Environment.getExternalStorageDirectory().toString()
                .concat("/WhatsApp/Media/.Statuses");
    }

    public String getBusinessStatusesPath() {
        return Environment.getExternalStorageDirectory().toString()
                .concat("/WhatsApp Business/Media/.Statuses");
    }

    public String getDualAppStatusesPath() {
        return Environment.getExternalStorageDirectory().toString()
                .concat("/DualApp/WhatsApp/Media/.Statuses");
    }

    /**
     * The download paths end with "/" and the status folder paths do not.
     */
    public String getStatusDownloadsPath() {
        return Environment.getExternalStorageDirectory().toString()
                .concat("/StatusDownloads/");
    }

    public String getDualStatusDownloadsPath() {
        return Environment.getExternalStorageDirectory().toString()
                .concat("/StatusDownloadsDual/");
    }

    public String getW4bStatusDownloadsPath() {
        return Environment.getExternalStorageDirectory().toString()
                .concat("/StatusDownloads W4B/");
    }
}
