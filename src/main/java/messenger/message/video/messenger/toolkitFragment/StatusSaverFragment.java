/*
 * Shows a status-saver screen with three sections: statuses found in a chat app's status folder,
 * and the images and videos in that app's saved folder. On first view, checkPermissionsAndLoad
 * asks for storage read, then write, permission, records which of three app folders exist, picks
 * the first present app and fills the view model's three lists. onCreateView then shows one radio
 * per present app, checks the selected one and hands those lists, by reference, to a sectioned
 * adapter. Later reloads refill the same lists in place, so the adapter needs only a notify to
 * redraw.
 */
package messenger.message.video.messenger.toolkitFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.lifecycle.ViewModelProvider;

import app.download.listeners.SectionsBackClickListener;
import app.download.listeners.StatusFileComparator;
import app.download.listeners.StatusFileDateComparator;
import app.download.listeners.StatusRadioListener;
import app.download.listeners.SectionsRefreshListener;
import app.main.adapters.StatusSectionAdapter;
import app.main.common.core.viewmodel.StatusFileSet;
import com.bumptech.glide.RequestManager;
import messenger.message.video.messenger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatusSaverFragment extends Fragment implements StatusSectionAdapter.SectionHost {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreateView and the load paths call
     * it without a null check, so they rely on the fragment being attached.
     */
    public StatusSaverCallbacks listener;
    /**
     * Fragment-scoped view model holding folder paths, per-app availability flags, the selected
     * app index and the three file-path lists; created lazily in checkPermissionsAndLoad.
     */
    public StatusFileSet viewModel;
    /**
     * Section headings, in the same order as sectionItems: today's statuses, saved images, saved
     * videos.
     */
    public final List<String> titles = new ArrayList<>();
    /**
     * Static, so shared by every instance of this fragment; holds one Bundle key per adapter item
     * for looking up that item's saved scroll state.
     */
    public static final List<String> recyclerStateKeys = new ArrayList<>();
    /**
     * Bundle read by restoreRecyclerState: the saved instance state when there is one, otherwise a
     * fresh empty Bundle, so lookups return null instead of failing.
     */
    public Bundle savedState;
    public StatusSectionAdapter adapter;
    /**
     * Holds the view model's three list objects themselves, so refilling them in place changes
     * what the adapter shows; filled only while empty, so a remade view keeps the first
     * references.
     */
    public final List<ArrayList<String>> sectionItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status_saver, container, false);
        CoordinatorLayout rootLayout = root.findViewById(R.id.statusSaverFragment_container);
        // Top padding equal to the status-bar height keeps the content below the bar.
        rootLayout.setPadding(0, listener.getStatusBarHeight(), 0, 0);

        AppCompatImageView backBtn = root.findViewById(R.id.statusSaverFragment_backBtn);
        backBtn.setOnClickListener(new SectionsBackClickListener(this));

        final SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.statusSaverFragment_swipe_refresh_layout);
        // The pull distance that triggers a refresh and the spinner's travel are both set to the
        // dp_136 dimension.
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.dp_136));
        swipeRefreshLayout.setSlingshotDistance(getResources().getDimensionPixelOffset(R.dimen.dp_136));
        swipeRefreshLayout.setOnRefreshListener(new SectionsRefreshListener(this, swipeRefreshLayout));

        AppCompatRadioButton radio1 = root.findViewById(R.id.statusSaverFragment_radio1);
        AppCompatRadioButton radio2 = root.findViewById(R.id.statusSaverFragment_radio2);
        AppCompatRadioButton radio3 = root.findViewById(R.id.statusSaverFragment_radio3);

        // The view model is null only on this instance's first view; later views reuse what it
        // already loaded.
        if (viewModel == null)
            checkPermissionsAndLoad();
        // While a permission request is pending, or with no app's folder, nothing is loaded: the
        // view stays empty until the permission result makes it again.
        if (viewModel.todayStatuses == null)
            return root;

        // availability holds whether the WhatsApp, Business and dual app status folders exist, at
        // indices 0, 1 and 2; an absent folder hides its radio.
        radio1.setVisibility((viewModel.availability.get(0) ? View.VISIBLE : View.GONE));
        radio2.setVisibility((viewModel.availability.get(1) ? View.VISIBLE : View.GONE));
        radio3.setVisibility((viewModel.availability.get(2) ? View.VISIBLE : View.GONE));

        // selectedIndex uses the same 0 to 2 app index as the load methods; a value outside that
        // range leaves every radio unchecked.
        switch (viewModel.selectedIndex) {
            case 0:
                radio1.setChecked(true);
                break;
            case 1:
                radio2.setChecked(true);
                break;
            case 2:
                radio3.setChecked(true);
                break;
        }

        RadioGroup radioGroup = root.findViewById(R.id.statusSaverFragment_radioGroup);
        radioGroup.setOnCheckedChangeListener(new StatusRadioListener(this));

        RecyclerView recyclerView = root.findViewById(R.id.statusSaverFragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // Guarded so that remaking the view does not append the headings a second time.
        if (titles.isEmpty()) {
            titles.add(getString(R.string.new_today));
            titles.add(getString(R.string.saved_images));
            titles.add(getString(R.string.saved_videos));
        }

        if (sectionItems.isEmpty()) {
            sectionItems.add(viewModel.todayStatuses);
            sectionItems.add(viewModel.savedImages);
            sectionItems.add(viewModel.savedVideos);
        }

        adapter = new StatusSectionAdapter(sectionItems, titles, listener.getRequestManager(), this);
        // Keys are rebuilt only when their count differs from the adapter's. After clear the list
        // is empty, so each pass appends; with three items the keys become
        // RECYCLER_VIEW_STATE_KEY_0, _1 and _2.
        if (recyclerStateKeys.size() != adapter.getItemCount()) {
            recyclerStateKeys.clear();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (recyclerStateKeys.size() == i || recyclerStateKeys.get(i).equals(""))
                    recyclerStateKeys.add(i, "RECYCLER_VIEW_STATE_KEY_"+i);
            }

        }

        recyclerView.setAdapter(adapter);

        return root;
    }

    // section: 0 = images only, 1 = videos only, 2 = images and videos
    public final void loadSavedStatuses(int section, int app) {
        // Fills savedImages and/or savedVideos from the chosen app's downloads folder, app 0, 1 or
        // 2 picking the WhatsApp, Business or dual path.
        File savedDir;

        try {
            switch (app) {
                case 0:
                    savedDir = new File(this.viewModel.paths.getStatusDownloadsPath());
                    break;
                case 1:
                    savedDir = new File(this.viewModel.paths.getW4bStatusDownloadsPath());
                    break;
                case 2:
                    savedDir = new File(this.viewModel.paths.getDualStatusDownloadsPath());
                    break;
                default:
                    // An unknown app lands in the catch below. The user sees a toast and is sent
                    // back.
                    throw new IllegalStateException("Unexpected value: " + app);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.requireActivity(), "Couldn't find any directory", Toast.LENGTH_LONG).show();
            this.listener.onBackClicked();
            return;
        }

        // Clearing instead of replacing keeps the list objects the adapter already holds; it runs
        // before listing, so an empty or unreadable folder leaves the sections empty.
        if (this.viewModel.savedImages != null && !this.viewModel.savedImages.isEmpty())
            this.viewModel.savedImages.clear();
        if (this.viewModel.savedVideos != null && !this.viewModel.savedVideos.isEmpty())
            this.viewModel.savedVideos.clear();

        // listFiles returns null when the path is not a readable directory; then nothing is added.
        File[] statusFiles = savedDir.listFiles();
        if (statusFiles != null && statusFiles.length > 0) {
            ArrayList<File> sortedList = new ArrayList<>(Arrays.asList(statusFiles));
            // Sorted by StatusFileComparator and then reversed, so files come in descending order
            // of that comparator.
            Collections.sort(sortedList, StatusFileComparator.INSTANCE);
            Collections.reverse(sortedList);
            for (File file : sortedList) {
                // Only the path suffix is checked, case-sensitively: with section 0 and a folder
                // of a.jpg, b.mp4 and c.JPG, only a.jpg is added.
                switch (section) {
                    case 0:
                        if (file.getAbsolutePath().endsWith(".jpg"))
                            viewModel.savedImages.add(file.getAbsolutePath());
                        break;
                    case 1:
                        if (file.getAbsolutePath().endsWith(".mp4"))
                            viewModel.savedVideos.add(file.getAbsolutePath());
                        break;
                    case 2:
                        if (file.getAbsolutePath().endsWith(".jpg"))
                            viewModel.savedImages.add(file.getAbsolutePath());
                        if (file.getAbsolutePath().endsWith(".mp4"))
                            viewModel.savedVideos.add(file.getAbsolutePath());
                        break;
                }
            }
        }
    }

    /**
     * Reads the status folder for the chosen app into todayStatuses. Every ".mp4" and ".jpg" file
     * goes into that one list, in descending order of the date comparator.
     */
    public final void loadAllStatuses(int app) {
        // Same app index mapping as loadSavedStatuses, but to the apps' status folders instead of
        // their downloads folders.
        File statusDir;

        try {
            switch (app) {
                case 0:
                    statusDir = new File(this.viewModel.paths.getWhatsAppStatusesPath());
                    break;
                case 1:
                    statusDir = new File(this.viewModel.paths.getBusinessStatusesPath());
                    break;
                case 2:
                    statusDir = new File(this.viewModel.paths.getDualAppStatusesPath());
                    break;
                default:
                    // An unknown app is caught below, shown as a toast, and the user is sent back.
                    throw new IllegalStateException("Unexpected value: " + app);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.requireActivity(), "Couldn't find any directory", Toast.LENGTH_LONG).show();
            this.listener.onBackClicked();
            return;
        }

        // Cleared in place for the same reason as the saved lists, keeping the reference held by
        // the adapter.
        if (this.viewModel.todayStatuses != null && !this.viewModel.todayStatuses.isEmpty())
            this.viewModel.todayStatuses.clear();

        File[] statusFiles = statusDir.listFiles();
        if (statusFiles != null && statusFiles.length > 0) {
            ArrayList<File> sortedList = new ArrayList<>(Arrays.asList(statusFiles));
            Collections.sort(sortedList, StatusFileDateComparator.INSTANCE);
            Collections.reverse(sortedList);

            for(File file : sortedList) {
                // Any file without a .mp4 or .jpg suffix is skipped; videos and images share this
                // one list.
                if (file.getAbsolutePath().endsWith(".mp4") || file.getAbsolutePath().endsWith(".jpg"))
                    this.viewModel.todayStatuses.add(file.getAbsolutePath());
            }
        }

    }

    /**
     * Runs one step of the permission chain per call: without read permission it requests it (code
     * 1007); with read but not write it requests write (1008); with both it appends the existence
     * of the three status folders to availability. onRequestPermissionsResult calls it again once
     * both are granted.
     */
    public final void checkPermissionsAndLoad() {
        // ViewModelProvider with this fragment as owner returns the same instance for the
        // fragment's lifetime, including across configuration changes.
        if (viewModel == null)
            viewModel = new ViewModelProvider(this).get(StatusFileSet.class);

        try {
            if (requireActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (requireActivity().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1007);
            } else if (requireActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (requireActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1008);
            } else {
                if (viewModel != null) {
                    File whatsAppDir = new File(viewModel.paths.getWhatsAppStatusesPath());
                    viewModel.availability.add(whatsAppDir.exists());
                    File businessDir = new File(viewModel.paths.getBusinessStatusesPath());
                    viewModel.availability.add(businessDir.exists());
                    File dualDir = new File(viewModel.paths.getDualAppStatusesPath());
                    viewModel.availability.add(dualDir.exists());
                }
            }
        } catch (Exception e) {
            // A failure in the checks shows a toast and sends the user back; execution still
            // continues to the checks below.
            e.printStackTrace();
            Toast.makeText(requireActivity(), "Oops! Something went wrong", Toast.LENGTH_LONG).show();
            listener.onBackClicked();
        }

        // Empty while a permission request is pending, so nothing is chosen or loaded yet.
        if (viewModel.availability.isEmpty())
            return;

        // Already chosen and loaded, as with a view model kept across a configuration change, so
        // nothing is read again.
        if (viewModel.selectedIndex != -1 && viewModel.todayStatuses != null && viewModel.savedImages != null && viewModel.savedVideos != null)
            return;

        // The first present folder in the order WhatsApp, Business, dual becomes the selection;
        // with flags false, true, true it is 1.
        if (viewModel.availability.get(0))
            viewModel.selectedIndex = 0;
        else if (viewModel.availability.get(1))
            viewModel.selectedIndex = 1;
        else if (viewModel.availability.get(2))
            viewModel.selectedIndex = 2;
        else {
            Toast.makeText(requireActivity(), "WhatsApp not configured", Toast.LENGTH_LONG).show();
            listener.onBackClicked();
            return;
        }

        // Fresh lists replace any earlier ones before loading, since the load methods add into
        // them.
        viewModel.todayStatuses = new ArrayList<>();
        viewModel.savedImages = new ArrayList<>();
        viewModel.savedVideos = new ArrayList<>();

        loadAllStatuses(viewModel.selectedIndex);
        // Section 2 loads both saved images and saved videos.
        loadSavedStatuses(2, viewModel.selectedIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps the fragment from holding the activity after
        // detaching.
        if (listener != null)
            listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StatusSaverCallbacks) {
            listener = (StatusSaverCallbacks)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null Bundle lets restoreRecyclerState read it without a null check.
        savedState = savedInstanceState == null ? new Bundle() : savedInstanceState;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After read is granted, it chains on to the write request or the load; after write is
        // granted, to the load.
        switch (requestCode) {
            // Both request codes share one path because a grant of either leads to the same next
            // check.
            case 1008:
            case 1007:
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requireActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                        if (requireActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                                != PackageManager.PERMISSION_GRANTED)
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1008);
                    } else {
                        checkPermissionsAndLoad();
                        // The view made while the request was pending is empty: it is made again.
                        getParentFragmentManager().beginTransaction().detach(this).commitNow();
                        getParentFragmentManager().beginTransaction().attach(this).commitNow();
                    }
                } else {
                    Toast.makeText(requireActivity(), "Permission not granted", Toast.LENGTH_LONG).show();
                    listener.onBackClicked();
                }
                break;
        }
    }

    // The radios' choice is kept in the app's settings under "status_saver_" and its key.
    public void savePreference(int key, int value) {
        // apply writes in the background; key 0 with value 2 stores "status_saver_0" = 2.
        requireContext().getSharedPreferences("messenger.message.video.messenger", Context.MODE_PRIVATE)
                .edit().putInt("status_saver_" + key, value).apply();
    }

    // Reads the chosen app's statuses and its saved images and videos.
    public void applyOption(int option) {
        // Refills the view model's lists in place for the given app, using the same 0 to 2 mapping
        // as checkPermissionsAndLoad.
        loadAllStatuses(option);
        loadSavedStatuses(2, option);
    }

    // Reads the chosen app's saved folder again and redraws the sections.
    public void reloadSavedStatuses() {
        loadSavedStatuses(2, viewModel.selectedIndex);
        // The lists changed in place, so the adapter is told to rebind every section.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1009 with RESULT_OK and the extra set to true causes a reload.
        super.onActivityResult(requestCode, resultCode, data);
        // The preview tells in status_saver_result_code whether it saved a file.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("status_saver_result_code", false))
            reloadSavedStatuses();
    }

    /**
     * Returns the scroll state stored under the item's key, or null when none was saved; position
     * must lie within the key list or get throws.
     */
    public Parcelable restoreRecyclerState(int position) {
        if (recyclerStateKeys.get(position) == null)
            return null;

        if (savedState.getParcelable(recyclerStateKeys.get(position)) == null)
            return null;

        return savedState.getParcelable(recyclerStateKeys.get(position));
    }

    /**
     * What the host activity supplies here: status-bar height for padding, the Glide
     * RequestManager given to the adapter, and the back action used on each failure path.
     */
    public interface StatusSaverCallbacks {

        int getStatusBarHeight();

        RequestManager getRequestManager();

        int getSelectedApp();

        void onBackClicked();

        void navigate(int actionId, int destinationId);

        void navigateBack();

        int getThemeStyle();
    }
}
