package app.main.common.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import app.timer.apps.StatusPathProvider;

/**
 * State of the status sections: the folders of the three apps, which of them exist, the chosen
 * app (-1 until the first load) and the three file lists, null until the first load.
 */
public class StatusFileSet extends AndroidViewModel {

    public final StatusPathProvider paths;
    // One entry per app, in the order WhatsApp, WhatsApp Business, dual app.
    public final List<Boolean> availability = new ArrayList<>();
    /**
     * Once an app is chosen, this indexes availability, so it follows the same app order.
     */
    public int selectedIndex = -1;
    public ArrayList<String> todayStatuses;
    public ArrayList<String> savedImages;
    public ArrayList<String> savedVideos;

    public StatusFileSet(Application application) {
        super(application);
        // The paths are built once for each view model and last through configuration changes.
        paths = new StatusPathProvider(application);
    }
}
