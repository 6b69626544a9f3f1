/*
 * Shows a screen for picking apps to add to a list and hands the chosen apps back to the caller.
 * onCreate applies the theme and background passed in the launch extras, places the top bar below
 * the status bar, and posts the rest of the setup as a task on a Handler 700 ms later. Clicks all
 * pass through onClick. The add button swaps the main list for the add list and marks each loaded
 * app that appsAdapter already holds. The confirm button either returns from the add list through
 * restoreMainView or sends selectedApps back as the result, and onDestroy drops the pending task
 * and the adapters.
 */
package messenger.message.video.messenger.miscActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import app.main.adapters.CustomizeAddAppsAdapter;
import app.main.adapters.CustomizeAdapter;
import app.data.entity.MessengerItemTile;
import app.timer.apps.AddAppsLoadTask;
import app.listeners.AddAppsInitTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import messenger.message.video.messenger.R;

public class AddAppsActivity extends AppCompatActivity implements CustomizeAdapter.DragHost,
        AddAppsLoadTask.AddAppsLoadListener, CustomizeAddAppsAdapter.AppSelectionListener, View.OnClickListener {
        /**
         * Shared view and state fields; statusBarHeight is the top margin in pixels and stays
         * zeroValue when the platform has no status_bar_height dimen.
         */
        public CustomizeAddAppsAdapter addAppsAdapter; public LinearLayoutCompat mainLayout; public RecyclerView appsRecycler; public RecyclerView addListView; public Animation enterAnim; public ProgressBar loadingBar; public RadioGroup selectionGroup; public Animation exitAnim; public Bundle launchExtras; public AppCompatTextView confirmLabel; public int statusBarHeight;
        public static final int zeroValue = 0; public AppCompatTextView cancelButton; public AppCompatTextView exitButton; public FloatingActionButton searchButton; public AppCompatImageView topBarIcon; public AppCompatImageView eraseButton;
        /**
         * selectedApps starts empty and is what the confirm button returns under
         * "new_list_of_apps"; handler and delayedStartTask are kept in fields so onDestroy can
         * remove the task if it has not run yet.
         */
        public AppCompatEditText searchInput; public List<MessengerItemTile> appInfoList; public ArrayList<MessengerItemTile> selectedApps = new ArrayList<>(); public Handler handler; public Runnable delayedStartTask;
        public AppCompatButton addAppsButton; public CustomizeAdapter appsAdapter;



        @Override public void onCreate(Bundle savedInstanceState) {
            // Hold the enter transition until the layout is set up
            postponeEnterTransition();

            // Get extras if available
            Intent intent = getIntent();
            launchExtras = intent.getExtras();

            if (launchExtras != null) {
                // The theme must be set before super.onCreate so the inflated views use it; a
                // missing key falls back to LightThemePastelGreen.
                int appStyle = launchExtras.getInt("app_theme_style", R.style.LightThemePastelGreen);
                setTheme(appStyle);
                int backImg = launchExtras.getInt("app_theme_bg");
                getWindow().setBackgroundDrawableResource(backImg);
            }
            // Called only after setTheme and the window background, so both are in place when the
            // activity is built.
            super.onCreate(savedInstanceState);

            common.ui.util.ActivityUtils.prepareActivity(this);

            // Status bar height, used as top margin of the top bar
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the dimen is not found, and that case gives a zero
            // margin.
            statusBarHeight = (resId > 0) ? getResources().getDimensionPixelSize(resId) : zeroValue;

            // Content
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Full screen: the status bar space is made up for by the top bar margin set below.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_add_apps);

            ConstraintLayout mainLayout = findViewById(R.id.customize_messages_container_layout);
            // The transition name comes from a string resource, so it can match the name used by
            // the screen that opens this one.
            mainLayout.setTransitionName(getString(R.string.add_app_activity_transition));

            // Initialize ui components
            CoordinatorLayout topLayout = findViewById(R.id.add_app_activity_top_bar_layout);
            topBarIcon = topLayout.findViewById(R.id.customize_messages_button_icon);
            topBarIcon.setImageDrawable(getDrawable(R.drawable.ic_back_arrow));

            // Push the top bar below the status bar
            FrameLayout.LayoutParams fLPar = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Only the top margin is set; for example, a statusBarHeight of 63 px starts the top
            // bar 63 px down.
            fLPar.setMargins(0, statusBarHeight, 0, 0);
            topLayout.setLayoutParams(fLPar);

            delayedStartTask = new AddAppsInitTask(this);

            // Run the init task after a short delay
            handler = new Handler();
            // The 700 ms delay means views that the task sets up can still be null when back is
            // pressed early.
            handler.postDelayed(delayedStartTask, 700);

            // Resume the postponed enter transition
            startPostponedEnterTransition();
        }

        /**
         * Back steps out one level at a time: close search, leave the add list, then toggle the
         * exit/cancel pair.
         */
        @Override
        public void onBackPressed() {
            // A null addAppsButton means the delayed init task has not yet run, so the views are not
            // ready and the screen just closes.
            if (addAppsButton == null) { getOnBackPressedDispatcher().onBackPressed();
            } else if (searchButton.isExpanded()) {
                searchButton.setExpanded(false);
            } else if (addListView != null && addListView.getVisibility() == View.VISIBLE) {
                restoreMainView();
                Toast.makeText(this, "No new selection saved", Toast.LENGTH_SHORT).show();
            } else if (appsRecycler.getVisibility() == View.VISIBLE) {
                // Back on the main list does not close the screen; it shows or hides the exit/cancel
                // pair instead.
                if (cancelButton.getVisibility() != View.VISIBLE) {
                    exitButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                } else {
                    cancelButton.setVisibility(View.GONE);
                    exitButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Each case maps one clickable view id to its action; unknown ids fall through to
            // default and do nothing.
            switch (v.getId()) {

                case R.id.add_app_activity_search_btn:
                    searchButton.setExpanded(true);
                    // Get focus for the new visible edit text
                    searchInput.requestFocus();
                    // Show keyboard
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // requireNonNull throws a NullPointerException if the input service is not
                    // available, instead of failing later.
                    Objects.<InputMethodManager>requireNonNull(manager).showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                    break;

                case R.id.add_app_activity_add_app_btn:
                    // The full app list must be loaded first
                    if (loadingBar.getVisibility() == View.VISIBLE) {
                        // Display info and return
                        Toast.makeText(this, "Please wait, full list not ready yet", Toast.LENGTH_SHORT).show();

                    } else {
                        mainLayout.setVisibility(View.GONE);
                        // Every loaded tile is reset on each open, so an app removed from the main
                        // list since the last open goes back to isAdded false.
                        for (MessengerItemTile app : appInfoList) {
                            // Mark apps that are already in the list
                            if (appsAdapter.getPackageNames().contains(app.packageName)) {
                                    app.isAdded = true;
                            } else {
                                    app.isAdded = false;
                            }
                        }

                        // Redraws the add list so the updated isAdded flags show.
                        addAppsAdapter.notifyDataSetChanged();

                        addListView.setVisibility(View.VISIBLE);
                        addListView.startAnimation(enterAnim);

                        addAppsButton.startAnimation(exitAnim);
                        addAppsButton.setVisibility(View.GONE);

                        if (selectionGroup != null) {
                            selectionGroup.setVisibility(View.VISIBLE);
                            selectionGroup.startAnimation(enterAnim);
                        }

                        // Hiding the label before its text changes and showing it again afterwards
                        // lets the new text play the enter animation.
                        confirmLabel.setVisibility(View.GONE);

                        // We update number of selected apps.
                        confirmLabel.setText(String.valueOf(selectedApps.size()));
                        // Count suffix: 0 gives "0 : No apps, Confirm selection", 1 gives "1 app,
                        // Confirm selection", 3 gives "3 apps, Confirm selection".
                        confirmLabel.append((selectedApps.size() > 1) ?
                                " apps, Confirm selection" :
                                (selectedApps.size() == 1) ?
                                        " app, Confirm selection" :
                                        " : No apps, Confirm selection");

                        confirmLabel.setVisibility(View.VISIBLE);
                        confirmLabel.startAnimation(enterAnim);

                        // The search button is shown only on the add list; restoreMainView hides
                        // it again.
                        searchButton.show();
                    }
                    break;

                case R.id.add_app_activity_cancel_btn:
                    cancelButton.setVisibility(View.GONE);
                    exitButton.setVisibility(View.GONE);
                    break;

                case R.id.add_app_activity_ok_btn:
                    // From the add list, only return to the main view
                    if (addListView != null && addListView.getVisibility() == View.VISIBLE) {
                        restoreMainView();
                        appsAdapter.notifyDataSetChanged();
                    } else {
                        Intent extra = new Intent();
                        // The extra is a parcelable list, so MessengerItemTile entries go through
                        // the Parcelable form.
                        extra.putParcelableArrayListExtra("new_list_of_apps", selectedApps);
                        setResult(Activity.RESULT_OK, extra);
                        // The result is set before leaving so the caller receives it when the
                        // activity finishes.
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                    break;

                case R.id.add_app_activity_exit_btn:
                    getOnBackPressedDispatcher().onBackPressed();
                    break;

                case R.id.add_app_activity_editText_back:
                    searchButton.setExpanded(false);
                    break;

                case R.id.add_app_activity_editText_erase:
                    if (searchInput.getText() != null) {
                        // The text is cleared unless it equals the search_an_app string.
                        if (!searchInput.getText().toString().equals(getString(R.string.search_an_app)) || searchInput.getText().toString().equals("")) {
                            searchInput.getText().clear();
                        }
                    }
                    break;

                case R.id.customize_messages_button_icon:
                    // The top bar icon takes the same stepwise back path as the system back key.
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }

        /**
         * Undoes the add button path: it hides the add list and selection group, shows the main
         * layout and add button, restores the save label and hides search; back and the confirm
         * button both call it.
         */
        public final void restoreMainView() {
        addListView.setVisibility(View.GONE);
        addListView.startAnimation(exitAnim);

        mainLayout.setVisibility(View.VISIBLE);
        mainLayout.startAnimation(enterAnim);

        if (selectionGroup != null && selectionGroup.getVisibility() == View.VISIBLE) {
            selectionGroup.setVisibility(View.GONE);
            selectionGroup.startAnimation(exitAnim);
        }

        addAppsButton.setVisibility(View.VISIBLE);
        addAppsButton.startAnimation(enterAnim);

        confirmLabel.setVisibility(View.GONE);

        // Restore previous label text...
        confirmLabel.setText(getString(R.string.save_changes));

        confirmLabel.setVisibility(View.VISIBLE);
        confirmLabel.startAnimation(enterAnim);

        searchButton.hide();
    }

        // Drop the pending init task and release the adapters
        @Override public void onDestroy() {
        // Removing the callback keeps the init task from running on a destroyed activity when the
        // screen is left within 700 ms.
        super.onDestroy();
        if (handler != null && delayedStartTask != null) {
            handler.removeCallbacks(delayedStartTask);
        }

        if (addListView != null) {
            // Detaching adapters from the recyclers before nulling the fields drops the references
            // the views hold to them.
            addListView.setAdapter(null);
        }

        if (addAppsAdapter != null) {
            addAppsAdapter = null;
        }

        if (appInfoList != null) {
            appInfoList.clear();
        }

        if (appsRecycler != null) {
            appsRecycler.setAdapter(null);
        }

        if (appsAdapter != null) {
            appsAdapter = null;
        }
    }
    }
