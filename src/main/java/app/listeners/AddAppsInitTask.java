/*
 * Builds the add-apps screen of AddAppsActivity in one pass, writing every view, adapter and
 * animation it creates into the activity's fields. It first fills selectedApps from the launch
 * extras and loads an icon for each, then binds that list to a reorderable RecyclerView whose
 * adapter holds the ItemTouchHelper attached to it. It then sets up the search box and the fade
 * animations and starts AddAppsLoadTask. Last, it wires each clickable view to the activity
 * itself, which therefore has to tell the clicks apart by view.
 */
package app.listeners;

import android.animation.LayoutTransition;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.main.adapters.CustomizeAdapter;

import app.data.entity.MessengerItemTile;

import app.timer.apps.AddAppsLoadTask;
import app.timer.apps.SwipeAndDragCallback;

import java.util.Objects;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.miscActivities.AddAppsActivity;

public final class AddAppsInitTask implements Runnable
{
    private final AddAppsActivity activity;

    public AddAppsInitTask(AddAppsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void run()
    {
        // Shared by the icon loop below and by AddAppsLoadTask.
        final PackageManager packageManager = activity.getPackageManager();
        if (activity.launchExtras != null)
        {
            // With extras present, a missing "already_selected_apps" list throws at once rather
            // than leaving selectedApps short; the items are appended to whatever the list already
            // holds.
            activity.selectedApps.addAll(Objects.requireNonNull(activity.launchExtras.getParcelableArrayList("already_selected_apps")));
        }
        for (MessengerItemTile item : activity.selectedApps)
        {
            try
            {
                // An app that is no longer installed throws before iconLoaded is set, so that item
                // keeps its previous icon state and still stays in the list.
                item.icon = packageManager.getApplicationInfo(item.packageName, 0).loadIcon(packageManager);
                item.iconLoaded = true;
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        activity.mainLayout = activity.findViewById(R.id.add_apps_reorder_linear_layout);
        // Needs the layout to carry a LayoutTransition already; enabling CHANGING makes it animate
        // size changes of its children too, not only views being added or removed.
        activity.mainLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        activity.appsRecycler = activity.findViewById(R.id.add_app_activity_reorder_apps_recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity.appsRecycler.getContext());
        activity.appsRecycler.setLayoutManager(layoutManager);
        // Bound to the selectedApps list filled above, with its icons already loaded.
        activity.appsAdapter = new CustomizeAdapter(activity.selectedApps, activity);
        activity.appsRecycler.setAdapter(activity.appsAdapter);

        activity.loadingBar = activity.findViewById(R.id.add_app_activity_progress);
        // Shown before AddAppsLoadTask starts, so it is visible while that task runs.
        activity.loadingBar.setVisibility(View.VISIBLE);

        final SwipeAndDragCallback swipeAndDragCallback = new SwipeAndDragCallback(activity.appsAdapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragCallback);
        // The adapter keeps the same helper that is then attached to appsRecycler, so both refer
        // to one ItemTouchHelper for this list.
        activity.appsAdapter.touchHelper = touchHelper;
        activity.appsRecycler.setAdapter(activity.appsAdapter);
        touchHelper.attachToRecyclerView(activity.appsRecycler);

        activity.searchButton = activity.findViewById(R.id.add_app_activity_search_btn);
        activity.searchButton.hide();

        activity.eraseButton = activity.findViewById(R.id.add_app_activity_editText_erase);
        final AppCompatImageView backButton = activity.findViewById(R.id.add_app_activity_editText_back);

        final LinearLayoutCompat layout = activity.findViewById(R.id.add_app_activity_back_btn_layout);
        layout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        activity.confirmLabel = activity.findViewById(R.id.add_app_activity_ok_btn);
        activity.cancelButton = activity.findViewById(R.id.add_app_activity_cancel_btn);
        activity.exitButton = activity.findViewById(R.id.add_app_activity_exit_btn);

        activity.searchInput = activity.findViewById(R.id.add_app_activity_editText);
        activity.searchInput.setClickable(true);
        // eraseButton is looked up above before this watcher is added, because the watcher shows
        // and hides it on every text change.
        activity.searchInput.addTextChangedListener(new AddAppsSearchWatcher(activity));

        activity.enterAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        activity.exitAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        activity.enterAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Both fades get the same easing and a 500 ms duration, overriding whatever the anim
        // resources set.
        activity.enterAnim.setDuration(500);
        activity.exitAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.exitAnim.setDuration(500);

        // Started before addAppsButton and the click listeners are assigned, so the load task must
        // not rely on them.
        new AddAppsLoadTask(packageManager, activity).execute();

        activity.addAppsButton = activity.findViewById(R.id.add_app_activity_add_app_btn);

        activity.eraseButton.setOnClickListener(activity);
        activity.searchButton.setOnClickListener(activity);
        backButton.setOnClickListener(activity);
        // topBarIcon is not looked up here, so it must already be set on the activity when run
        // executes, or this line throws.
        activity.topBarIcon.setOnClickListener(activity);
        activity.confirmLabel.setOnClickListener(activity);
        activity.cancelButton.setOnClickListener(activity);
        activity.exitButton.setOnClickListener(activity);
        activity.addAppsButton.setOnClickListener(activity);
    }
}
