/*
 * Lets the user pick installed apps and start a usage timer for each, with timers stored through
 * AppTimerDatabase. onCreate wires the views, starts InstalledAppsLoadTask with this activity as
 * listener, and observes the saved timers as LiveData through AppListLoadObserver. The add button
 * swaps the main list for the app picker and marks apps that already have timers; leaving the
 * picker with Back writes a copy of activeTimers to the database through SaveTimersTask. The start
 * button turns the snapped position of the horizontal time selector into milliseconds and hands
 * selectedApp to TimeUpNotifyTask, so selectedApp must be non-null by then.
 */
package messenger.message.video.messenger.toolkitActivity;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.recyclerview.widget.LinearSnapHelper;

import app.main.adapters.AddAppsAdapter;
import app.main.adapters.AppTimerAdapter;
import app.main.adapters.TimeSelectorAdapter;
import app.main.entity.AppInfo;
import app.data.dao.AppTimerDao;
import app.status.actions.AppListLoadObserver;
import app.status.actions.AppTimerBackListener;
import app.status.actions.SearchTextWatcher;
import app.timer.apps.InstalledAppsLoadTask;
import app.timer.apps.TimeUpNotifyTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.database.AppTimerDatabase;

/**
 * Use this activity for App Timer
 */
public class AppTimerActivity extends AppCompatActivity
        implements AppTimerAdapter.AppTimerListener, InstalledAppsLoadTask.AppsLoadListener,
        View.OnClickListener, AddAppsAdapter.AddAppsListener, TimeUpNotifyTask.ActivityHost {

    public RecyclerView mainRecyclerView;
    public AppCompatTextView mainTitle;
    public AppCompatTextView mainSubtitle;
    public FloatingActionButton addAppButton;
    public FloatingActionButton searchButton;
    public RecyclerView appPickerList;
    public RadioGroup filterGroup;
    public ConstraintLayout timerLayout;
    public LinearSnapHelper snapHelper;
    public RecyclerView timerRecyclerView;
    public LinearLayoutManager timerLayoutManager;

    public AppCompatButton timerStartButton;
    public AppCompatButton timerCancelButton;
    public ProgressBar progressBar;

    public AppCompatEditText searchEditText;
    public AppCompatImageView backButton;
    public AppCompatImageView eraseButton;

    public AppTimerAdapter mainAdapter;
    public AddAppsAdapter appPickerAdapter;
    public TimeSelectorAdapter timerAdapter;

    /**
     * Apps currently holding a timer. onBackPressed saves a copy of this list, and opening the
     * picker skips the package check entirely while the list is empty.
     */
    public ArrayList<AppInfo> activeTimers = new ArrayList<>();
    /**
     * Data behind the picker. Opening the picker rewrites isSelected and icon on these same
     * objects before notifyDataSetChanged.
     */
    public ArrayList<AppInfo> installedApps = new ArrayList<>();
    /**
     * The app whose timer is being set. Cancel clears it, and Start dereferences it with no null
     * check.
     */
    public AppInfo selectedApp;
    public boolean isLoading = false;
    public PackageManager packageManager;

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public AppTimerDatabase database;
    /**
     * Set in onCreate when the user_ad_free_time extra is non-zero and already in the past.
     */
    public boolean adFreeExpired = false;

    /**
     * Back unwinds one level at a time: the picker first (saving timers), then the timer layout.
     * The activity closes only when both are hidden.
     */
    @Override
    public void onBackPressed() {

        if (appPickerList != null && appPickerList.getVisibility() == View.VISIBLE) {

            // Only the list is copied; its AppInfo elements are shared. When SaveTimersTask clears
            // isSelected and icon and reassigns id, the entries still in activeTimers change too.
            synchronized (this) {

                /*
                 * Save the timer list in the background
                 */
                new SaveTimersTask(database.appTimerDao()).execute(new ArrayList<>(activeTimers));

            }

            appPickerList.setVisibility(View.GONE);
            appPickerList.startAnimation(fadeOutAnimation);
            mainRecyclerView.setVisibility(View.VISIBLE);
            mainTitle.setVisibility(View.VISIBLE);
            mainSubtitle.setVisibility(View.VISIBLE);
            if (filterGroup != null && filterGroup.getVisibility() == View.VISIBLE) {
                filterGroup.setVisibility(View.GONE);
                filterGroup.startAnimation(fadeOutAnimation);
            }
            addAppButton.show();
            searchButton.hide();

        } else if (timerLayout.getVisibility() == View.VISIBLE) {
            timerLayout.setVisibility(View.GONE);
            timerLayout.startAnimation(fadeOutAnimation);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.app_timer_add_app_icon:

                // Until appPickerAdapter has been assigned, the picker cannot open and the click
                // only shows a toast.
                if (appPickerAdapter == null) {
                    Toast.makeText(this, "Please wait till all apps load.", Toast.LENGTH_SHORT).show();
                    return;
                }

                addAppButton.hide();
                mainTitle.setVisibility(View.GONE);
                mainSubtitle.setVisibility(View.GONE);
                mainRecyclerView.setVisibility(View.GONE);

                for (AppInfo info : installedApps) {

                    try {

                        // With no active timers the size check short-circuits, so every app is
                        // unselected and mainAdapter is not consulted.
                        boolean isActive = activeTimers.size() > 0 && mainAdapter.getPackageNames().contains(info.packageName);

                        if (isActive) {
                            info.isSelected = true;
                        } else {
                            info.isSelected = false;
                        }

                        // Icons are reloaded each time the picker opens. An app removed since
                        // loading throws NameNotFoundException, which is printed; that entry keeps
                        // whatever icon it had, while its isSelected was already set above.
                        info.icon = packageManager.getApplicationInfo(info.packageName, 0).loadIcon(packageManager);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                appPickerAdapter.notifyDataSetChanged();

                appPickerList.setVisibility(View.VISIBLE);
                appPickerList.startAnimation(fadeInAnimation);

                addAppButton.hide();
                if (filterGroup != null) {
                    filterGroup.setVisibility(View.VISIBLE);
                    filterGroup.startAnimation(fadeInAnimation);
                }

                searchButton.show();

                break;

            case R.id.app_timer_activity_timer_layout_cancel_btn:

                timerLayout.setVisibility(View.GONE);
                timerLayout.startAnimation(fadeOutAnimation);
                // After Cancel, selectedApp is null until it is set again.
                selectedApp = null;

                break;

            case R.id.app_timer_activity_timer_layout_start_btn:

                RecyclerView.LayoutManager layoutManager = timerLayoutManager;
                // findSnapView returns the item the LinearSnapHelper has centred, or null when the
                // list has no children. In that case requireNonNull below throws.
                View selectedView = snapHelper.findSnapView(layoutManager);

                // Each selector position is five minutes: 5 × 60 × 1000 = 300000 ms, computed in
                // int range before widening to long.
                long unitMinute = 5 * 60 * 1000;
                int currentPosition = layoutManager.getPosition((Objects.requireNonNull(selectedView)));

                // For example, snapped position 3 gives 3 × 300000 = 900000 ms, which is fifteen
                // minutes; position 0 gives 0 ms.
                long selectedTimeMillis = unitMinute * currentPosition;

                // totalUsage counts how many timers were started for this app. Both it and
                // lastSelectedUsageTime are set on selectedApp before the task receives it.
                int currentTimerCount = selectedApp.totalUsage + 1;
                selectedApp.lastSelectedUsageTime = selectedTimeMillis;
                selectedApp.totalUsage = currentTimerCount;

                // The task gets the DAO and this activity as its ActivityHost. Each press creates
                // a new task instance, because an AsyncTask instance can be executed only once.
                new TimeUpNotifyTask(database.appTimerDao(), this).execute(selectedApp);

                break;

            case R.id.app_timer_activity_search_btn:

                // Switches the search button to its expanded state and focuses the field, so the
                // soft keyboard request below has a target.
                searchButton.setExpanded(true);
                searchEditText.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

                break;

            case R.id.app_timer_activity_editText_back:

                searchButton.setExpanded(false);

                break;

            case R.id.app_timer_activity_editText_erase:

                // Text equal to the search_an_app string is left as it is; any other text is
                // cleared.
                if (searchEditText.getText() != null) {
                    if (!searchEditText.getText().toString().equals(getString(R.string.search_an_app))
                            || searchEditText.getText().toString().equals("")) {
                        searchEditText.getText().clear();
                    }
                }

                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme and window background come from the launching intent. They must be set before
        // super.onCreate and setContentView so the inflated views use that theme.
        Bundle params = getIntent().getExtras();

        if (params != null) {
            // LightThemePastelGreen is used when the extras lack app_theme_style.
            setTheme(params.getInt("app_theme_style", R.style.LightThemePastelGreen));
            getWindow().setBackgroundDrawableResource(params.getInt("app_theme_bg"));
        }

        super.onCreate(savedInstanceState);

        common.ui.util.ActivityUtils.prepareActivity(this);
        setContentView(R.layout.activity_app_timer);

        /*
         * Initialize package manager
         */
        packageManager = getPackageManager();

        /*
         * Back Button Listener
         */
        Toolbar toolbar = findViewById(R.id.app_timer_activity_toolbar);
        toolbar.setNavigationOnClickListener(new AppTimerBackListener(this));

        /*
         * Progress bar
         */
        progressBar = findViewById(R.id.app_timer_activity_progress);

        /*
         * Main List
         */
        mainRecyclerView = findViewById(R.id.app_timer_activity_main_recyclerView);
        Context context = mainRecyclerView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mainRecyclerView.setLayoutManager(layoutManager);

        mainTitle = findViewById(R.id.app_timer_activity_main_title);
        mainSubtitle = findViewById(R.id.app_timer_activity_main_sub_title);

        LinearLayoutCompat linearLayoutCompat = findViewById(R.id.app_timer_activity_linear_layout);
        // getLayoutTransition returns null unless the layout defines one in XML. Enabling CHANGING
        // also animates size changes of children, not only additions and removals.
        linearLayoutCompat.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        /*
         * Add App Button
         */
        addAppButton = findViewById(R.id.app_timer_add_app_icon);
        addAppButton.setOnClickListener(this);

        /*
         * Animations
         */
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        // Both fades last 500 ms with an accelerate-decelerate curve, and the show and hide steps
        // on this screen share them.
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimation.setDuration(500);
        fadeOutAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimation.setDuration(500);

        /*
         * Search Button
         */
        searchButton = findViewById(R.id.app_timer_activity_search_btn);
        searchButton.setOnClickListener(this);

        backButton = findViewById(R.id.app_timer_activity_editText_back);
        backButton.setOnClickListener(this);

        eraseButton = findViewById(R.id.app_timer_activity_editText_erase);
        eraseButton.setOnClickListener(this);

        /*
         * Search Edit Text
         */
        searchEditText = findViewById(R.id.app_timer_activity_editText);
        searchEditText.setClickable(true);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        /*
         * Timer Layout
         */
        timerLayout = findViewById(R.id.app_timer_activity_timer_layout);

        /*
         * Recycler View
         */
        timerRecyclerView = findViewById(R.id.app_timer_activity_timer_layout_recyclerView);
        Context contextForTimerList = timerRecyclerView.getContext();
        // Horizontal so the time selector scrolls sideways. The snap helper below centres one
        // item, and Start reads that item's position.
        timerLayoutManager = new LinearLayoutManager(
                contextForTimerList, RecyclerView.HORIZONTAL, false
        );

        timerAdapter = new TimeSelectorAdapter();
        timerRecyclerView.setLayoutManager(timerLayoutManager);
        timerRecyclerView.setAdapter(timerAdapter);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(timerRecyclerView);

        /*
         * Start Timer Button
         */
        timerStartButton = findViewById(R.id.app_timer_activity_timer_layout_start_btn);
        timerStartButton.setOnClickListener(this);

        timerCancelButton = findViewById(R.id.app_timer_activity_timer_layout_cancel_btn);
        timerCancelButton.setOnClickListener(this);

        /*
         * Load the installed apps and the saved timers
         */
        new InstalledAppsLoadTask(packageManager, this)
                .execute();

        // Assigned during onCreate on the main thread, before any click or back press that uses it
        // can run.
        database = AppTimerDatabase.getInstance(this);
        AppTimerDao appTimerDao = database.appTimerDao();

        LiveData<List<AppInfo>> appTimerList = appTimerDao.getAllTimerAppsLive();
        // Observing with this activity as lifecycle owner delivers updates on the main thread and
        // stops them once the activity is destroyed.
        appTimerList.observe(this, new AppListLoadObserver(this));

        if (params != null) {
            // 0 is the default for a missing extra and means no ad-free time. For example, a
            // stored time one hour in the past sets adFreeExpired, while one in the future leaves
            // it false.
            long user_ad_free_time = params.getLong("user_ad_free_time", 0);
            if (user_ad_free_time != 0) {
                if (user_ad_free_time < System.currentTimeMillis()) {
                    adFreeExpired = true;
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adFreeExpired) {

        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Deletes one timer on a background thread; only the first argument is used.
     */
    public static class DeleteTimerTask extends AsyncTask<AppInfo, Void, Void> {

        public final AppTimerDao dao;

        public DeleteTimerTask(AppTimerDao dao) {
            this.dao = dao;
        }

        @Override
        public Void doInBackground(AppInfo... data) {
            dao.deleteTimer(data[0]);
            return null;
        }
    }


    /**
     * Replaces every stored timer with the given list on a background thread; only data[0] is
     * read.
     */
    public static class SaveTimersTask extends AsyncTask<ArrayList<AppInfo>, Void, Void> {

        public AppTimerDao dao;

        public SaveTimersTask(AppTimerDao dao) {
            this.dao = dao;
        }

        @Override
        @SafeVarargs
        public final Void doInBackground(ArrayList<AppInfo>... data) {

            // The table is emptied first, so an empty list leaves no timers stored.
            dao.deleteAllTimers();

            for (AppInfo info : data[0]) {
                // Reset before insert, so stored rows carry isSelected false and no icon.
                info.isSelected = false;
                info.icon = null;

                // The id is the list position found by indexOf, so [A, B, C] get 0, 1 and 2.
                // indexOf returns the first equal element, so an entry equal to an earlier one
                // gets that earlier id.
                int index = data[0].indexOf(info);
                info.id = index;

                dao.insert(info);
            }

            return null;
        }
    }
}
