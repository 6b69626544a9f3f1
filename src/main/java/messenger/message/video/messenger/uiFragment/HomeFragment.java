/*
 * Home screen with a header of tool buttons (scanner, status saver, downloader, compass, app
 * timer, notification toggle), a list of messenger tiles and a banner ad. onCreateView wires each
 * button to a listener object given this fragment and builds the list adapter over the items
 * field; onViewCreated then subscribes, once per instance, to Room LiveData over messenger_table
 * through AppListObserver. The host activity must implement HomeCallbacks and supplies the
 * status-bar height, dark-mode setting, notification state and database holder.
 */
package messenger.message.video.messenger.uiFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.Glide;

import app.main.adapters.HomeAdapter;
import app.data.dao.MessengerDaoImpl;
import app.data.dao.MessengerQuery;
import app.home.listeners.AppListObserver;
import app.home.listeners.AppBarScrollListener;
import app.home.listeners.BarcodeClickListener;
import app.home.listeners.HomeAdListener;
import app.home.listeners.MenuClickListener;
import app.home.listeners.HomeSaverClickListener;
import app.home.listeners.AppTimerClickListener;
import app.home.listeners.CompassNavListener;
import app.home.listeners.NotificationToggleListener;
import app.home.listeners.ToggleTextClickListener;
import app.data.entity.MessengerItemTile;
import app.main.toolkit.core.holder.AppDatabaseHolder;
import messenger.message.video.messenger.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements HomeAdapter.HomeItemListener {

    /**
     * Assigned 0 in the static initializer just below.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Host activity, set in onAttach and cleared in onDetach; onCreateView and onViewCreated call
     * it without a null check.
     */
    public HomeFragment.HomeCallbacks listener;
    /**
     * The list object handed to HomeAdapter as its backing data, so changes to it show only after
     * an adapter notify.
     */
    public ArrayList<MessengerItemTile> items = new ArrayList<>();
    public HomeAdapter adapter;
    /**
     * Non-null after the first onViewCreated; it gates the subscription so a remade view does not
     * subscribe again.
     */
    public Observer<List<MessengerItemTile>> messageObserver;
    public CoordinatorLayout adContainer;
    /**
     * Created only while null, so when the view is remade no new banner is built.
     */
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        CoordinatorLayout rootLayout = root.findViewById(R.id.homeFragment_container);
        rootLayout.setPadding(0, listener.getStatusBarHeight(), 0, 0);
        LinearLayoutCompat toolkitBtnLayout = root.findViewById(R.id.homeFragment_toolkit_btn_layout);
        int darkMode = 0;
        // The first character of the dark-mode setting is parsed as a digit: "0..." matches
        // darkMode and loads the backdrop, any other digit keeps the layout's own background, and
        // a non-digit makes parseInt throw.
        if (Integer.parseInt(listener.getDarkModeSetting().substring(0, 1)) == darkMode) {
            AppCompatImageView toolkitBtnLayoutBg = root.findViewById(R.id.homeFragment_toolkit_bg);
            // The image is keyed by app version and night mode
            Glide.with(requireContext()).load(R.drawable.home_backdrop).into(toolkitBtnLayoutBg);
        }

        AppCompatTextView barcodeBtn = root.findViewById(R.id.homeFragment_scannerBtn);
        barcodeBtn.setOnClickListener(new BarcodeClickListener(this));
        AppCompatTextView statusSaverBtn = root.findViewById(R.id.homeFragment_status_saver_btn);
        statusSaverBtn.setOnClickListener(new HomeSaverClickListener(this));
        AppCompatTextView instaDownloaderBtn = root.findViewById(R.id.homeFragment_insta_downloader_btn);
        instaDownloaderBtn.setOnClickListener(new ToggleTextClickListener(this, instaDownloaderBtn));
        AppCompatTextView compassBtn = root.findViewById(R.id.homeFragment_compassBtn);
        compassBtn.setOnClickListener(new CompassNavListener(this));
        AppCompatTextView appTimerBtn = root.findViewById(R.id.homeFragment_appTimerBtn);
        appTimerBtn.setOnClickListener(new AppTimerClickListener(this));
        AppCompatTextView stickyNotifBtn = root.findViewById(R.id.homeFragment_stickyNotifBtn);
        // The text reflects the notifier state when the view is made; the toggle listener gets the
        // button so it can change the text.
        stickyNotifBtn.setText(getString(listener.isNotificationServiceOn() ?
                R.string.notifire_service_on : R.string.notifire_service_off));
        stickyNotifBtn.setOnClickListener(new NotificationToggleListener(this, stickyNotifBtn));

        AppBarLayout appBarLayout = root.findViewById(R.id.homeFragment_appBar);
        // The offset listener gets the tool-button layout to change it as the app bar scrolls.
        appBarLayout.addOnOffsetChangedListener(new AppBarScrollListener(toolkitBtnLayout));

        RecyclerView recyclerView = root.findViewById(R.id.homeFragment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new HomeAdapter(items, this);
        recyclerView.setAdapter(adapter);
        // With no item animator, list updates redraw without change animations.
        recyclerView.setItemAnimator(null);

        // Skipped while the fragment is being removed or is detached, so no ad is requested for a
        // view about to go away.
        if (adView == null && !isRemoving() && !isDetached()) {
            try {
                adContainer = root.findViewById(R.id.homeFragment_banner_ad_container);
                adView = new AdView(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
                adContainer.addView(adView);
                // This local AdListener shadows the callbacks field inside the block.
                AdListener listener = new HomeAdListener(this);
                adView.loadAd(adView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
            } catch (Exception e) {
                // Do nothing here...
            }
        }

        AppCompatImageView menuBtn = root.findViewById(R.id.homeFragment_menu_btn);
        menuBtn.setOnClickListener(new MenuClickListener(this));

        return root;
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
        if (listener != null)
            listener = null;
    }

    @Override
    public void onViewCreated(View v, Bundle s) {
        // Subscribes only once per instance, because onViewCreated runs again each time the view
        // is rebuilt.
        if (messageObserver == null) {
            messageObserver = new AppListObserver(this);

            // Casts the DAO to its generated Room implementation to reach its database; a DAO of
            // any other type throws ClassCastException here.
            MessengerDaoImpl impl = (MessengerDaoImpl) listener.getDatabaseHolder().repository.messengerDao;
            // acquire takes a pooled query object with no bound arguments.
            RoomSQLiteQuery sql =
                    RoomSQLiteQuery.acquire("SELECT * FROM messenger_table", 0);
            // The LiveData reruns MessengerQuery whenever messenger_table is invalidated, with
            // inTransaction false; observing with the fragment, not its view, as owner keeps the
            // subscription across view rebuilds, matching the once-only guard.
            impl.database.getInvalidationTracker().createLiveData(new String[]{"messenger_table"},
                            false, new MessengerQuery(impl, sql))
                    .observe(this, messageObserver);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragment.HomeCallbacks) {
            listener = (HomeFragment.HomeCallbacks)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Callbacks the host activity must implement; onAttach throws RuntimeException for any other
     * context.
     */
    public interface HomeCallbacks {

        int getStatusBarHeight();

        AppDatabaseHolder getDatabaseHolder();

        boolean isNotificationServiceOn();

        void onNotifierToggled(boolean wasOn);

        String getDarkModeSetting();

        void onItemClicked(MessengerItemTile item);

        void onListClicked(ArrayList<MessengerItemTile> items);

        void openAppUsage();

        void openStatusSaver();

        void navigate(int actionId, int originId);

        void onMenuClicked();

        void openActivity(Class<?> cls);

    }
}
