package app.timer.apps;

import android.app.Application;

import lombok.NonNull;

/**
 * Builds storage paths by rewriting this app's external files directory into folders at the
 * storage root.
 */
public class StatusPathProvider {

    @NonNull
    public final Application application;

    public StatusPathProvider(@NonNull Application application) {
        // Fails early on null so later path lookups never dereference a missing application.
        if (application == null) throw new NullPointerException("application is marked non-null but is null");
        this.application = application;
    }

    // 0 = WhatsApp, 1 = WhatsApp Business, 2 = dual app
    public String getStatusFolderPath(int source) {
        switch (source) {
            case 0:
                return getStatusDownloadsPath();
            case 1:
                return getW4bStatusDownloadsPath();
            case 2:
                return getDualStatusDownloadsPath();

            default:
                return "";
        }
    }

    /**
     * Paths rely on getExternalFilesDir(null) being non-null and ending in this package's files
     * path; otherwise the replace does nothing.
     */
    public String getWhatsAppStatusesPath() {
        return application.getExternalFilesDir(null).toString()
                .replace("/Android/data/messenger.message.video.messenger/files", "/WhatsApp/Media/.Statuses");
    }

    public String getBusinessStatusesPath() {
        return application.getExternalFilesDir(null).toString()
                .replace("/Android/data/messenger.message.video.messenger/files", "/WhatsApp Business/Media/.Statuses");
    }

    public String getDualAppStatusesPath() {
        return application.getExternalFilesDir(null).toString()
                .replace("/Android/data/messenger.message.video.messenger/files", "/DualApp/WhatsApp/Media/.Statuses");
    }

    /**
     * Download folders end with a slash so file names can be appended directly.
     */
    public String getStatusDownloadsPath() {
        return application.getExternalFilesDir(null).toString()
                .replace("/Android/data/messenger.message.video.messenger/files", "/StatusDownloads/");
    }

    public String getDualStatusDownloadsPath() {
        return application.getExternalFilesDir(null).toString()
                .replace("/Android/data/messenger.message.video.messenger/files", "/StatusDownloadsDual/");
    }

    public String getW4bStatusDownloadsPath() {
        return application.getExternalFilesDir(null).toString()
                .replace("/Android/data/messenger.message.video.messenger/files", "/StatusDownloads W4B/");
    }
}
