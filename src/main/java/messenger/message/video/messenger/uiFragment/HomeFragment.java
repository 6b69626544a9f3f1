package messenger.message.video.messenger.uiFragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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

import d.n.q;
import d.s.j_2;

import e.b.a.g_2;
import e.b.a.h_2;
import e.b.a.m.m;
import e.b.a.q.e_2;

import app.main.adapters.HomeAdapter;
import app.data.dao.MessengerDaoImpl;
import app.data.dao.MessengerQuery;
import app.home.listeners.AppListObserver;
import app.home.listeners.AppBarScrollListener;
import app.home.listeners.BarcodeClickListener;
import app.home.listeners.HomeAdListener;
import app.home.listeners.HomeClickListener;
import app.home.listeners.HomeSaverClickListener;
import app.home.listeners.AppTimerClickListener;
import app.home.listeners.CompassNavListener;
import app.home.listeners.NotificationToggleListener;
import app.home.listeners.ToggleTextClickListener;
import app.main.common.core.entity.AppInfo2;
import app.main.common.core.viewmodel.AppDatabaseHolder;
import messenger.message.video.messenger.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Home screen: a toolkit button bar over an app list fed by messenger_table, plus an optional
 * banner ad.
 */
public class HomeFragment extends Fragment implements HomeAdapter.HomeItemListener {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public HomeFragment.HomeCallbacks listener;
    public ArrayList<AppInfo2> items = new ArrayList<>();
    public HomeAdapter adapter;
    public q<List<AppInfo2>> messageObserver;
    public CoordinatorLayout adContainer;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        CoordinatorLayout rootLayout = (CoordinatorLayout)root.findViewById(R.id.homeFragment_container);
        rootLayout.setPadding(0, listener.getStatusBarHeight(), 0, 0);
        LinearLayoutCompat toolkitBtnLayout = (LinearLayoutCompat)root.findViewById(R.id.homeFragment_toolkit_btn_layout);
        int darkMode = 0;
        // Only the first character of the setting is parsed. A setting starting with "0" shows the
        // backdrop image. An empty or non-digit setting throws NumberFormatException.
        if (Integer.parseInt(listener.getDarkModeSetting().substring(0, 1)) == darkMode) {
            AppCompatImageView toolkitBtnLayoutBg = (AppCompatImageView) root.findViewById(R.id.homeFragment_toolkit_bg);
            h_2 requestManager = e.b.a.b.d(k0());
            int backdrop = R.drawable.home_backdrop;
            g_2 requestBuilder = new g_2(requestManager.b, requestManager, Drawable.class, requestManager.c);
            requestBuilder.G = backdrop;
            requestBuilder.J = true;
            // The image is keyed by app version and night mode
            Context context = requestBuilder.B;
            String packageName = context.getPackageName();
            // The version key is cached per package name, so it is built once per process.
            // putIfAbsent keeps whichever key was stored first if two callers race.
            m versionKey = e.b.a.r.b.a.get(packageName);
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                    packageInfo = null;
                }
                // Without package info, a random UUID is used, so the key differs in each process
                // that has to build it.
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                versionKey = new e.b.a.r.d_2(version);
                m existingKey = e.b.a.r.b.a.putIfAbsent(packageName, versionKey);
                if (existingKey != null) {
                    versionKey = existingKey;
                }
            }
            // 0x30 is the night-mode mask of uiMode. Including it in the signature keeps a cached
            // image from being reused after switching between light and dark.
            int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
            e.b.a.r.a signature = new e.b.a.r.a(nightMode, versionKey);
            requestBuilder.b((e_2) new e_2().p(signature)).B(toolkitBtnLayoutBg);
        }

        AppCompatTextView barcodeBtn = root.findViewById(R.id.homeFragment_scannerBtn);
        barcodeBtn.setOnClickListener(new BarcodeClickListener(this));
        AppCompatTextView statusSaverBtn = (AppCompatTextView)root.findViewById(R.id.homeFragment_status_saver_btn);
        statusSaverBtn.setOnClickListener(new HomeSaverClickListener(this));
        AppCompatTextView instaDownloaderBtn = root.findViewById(R.id.homeFragment_insta_downloader_btn);
        instaDownloaderBtn.setOnClickListener(new ToggleTextClickListener(this, instaDownloaderBtn));
        AppCompatTextView compassBtn = (AppCompatTextView)root.findViewById(R.id.homeFragment_compassBtn);
        compassBtn.setOnClickListener(new CompassNavListener(this));
        AppCompatTextView appTimerBtn = (AppCompatTextView)root.findViewById(R.id.homeFragment_appTimerBtn);
        appTimerBtn.setOnClickListener(new AppTimerClickListener(this));
        AppCompatTextView stickyNotifBtn = (AppCompatTextView)root.findViewById(R.id.homeFragment_stickyNotifBtn);
        stickyNotifBtn.setText(u(listener.isNotificationServiceOn() ?
                R.string.notifire_service_on : R.string.notifire_service_off));
        stickyNotifBtn.setOnClickListener(new NotificationToggleListener(this, stickyNotifBtn));

        AppBarLayout appBarLayout = (AppBarLayout)root.findViewById(R.id.homeFragment_appBar);
        appBarLayout.a(new AppBarScrollListener(toolkitBtnLayout));

        RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.homeFragment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new HomeAdapter(items, this);
        recyclerView.setAdapter(adapter);
        // With no item animator, list updates from the observer redraw without change animations.
        recyclerView.setItemAnimator(null);

        // The ad is built only once per fragment instance. Any failure while creating or loading
        // it is dropped, so the rest of the view still gets set up.
        if (adView == null && !l_2 && !z) {
            try {
                adContainer = root.findViewById(R.id.homeFragment_banner_ad_container);
                adView = new AdView(d(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
                adContainer.addView(adView);
                AdListener listener = new HomeAdListener(this);
                adView.loadAd(adView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
            } catch (Exception e) {
                // Do nothing here...
            }
        }

        AppCompatImageView menuBtn = (AppCompatImageView)root.findViewById(R.id.homeFragment_menu_btn);
        menuBtn.setOnClickListener(new HomeClickListener(this));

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
        // The observer is created and registered only once per instance, so a re-created view does
        // not add a second subscription. The query is passed together with the table name it
        // reads.
        if (messageObserver == null) {
            messageObserver = new AppListObserver(this);

            MessengerDaoImpl impl = (MessengerDaoImpl) listener.getDatabaseHolder().repository.messengerDao;
            j_2 sql =
                    j_2.e("SELECT * FROM messenger_table", 0);
            impl.database.e_4.b(new String[]{"messenger_table"},
                            false, new MessengerQuery(impl, sql))
                    .d(v(), messageObserver);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HomeCallbacks, otherwise attaching fails at once.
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

    public interface HomeCallbacks {

        int getStatusBarHeight();

        AppDatabaseHolder getDatabaseHolder();

        boolean isNotificationServiceOn();

        void setNotificationServiceState(boolean state);

        String getDarkModeSetting();

        void onItemClicked(AppInfo2 item);

        void updateItems(ArrayList<AppInfo2> items);

        void openStatusSaver();

        void onTabSelected(int selectedView, int subTabIndex);

        void onSettingsOpen();

        void openActivity(Class<?> cls);

    }
}
