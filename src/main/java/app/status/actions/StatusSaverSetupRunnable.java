/*
 * Sets up the status saver screen. It finds the back button, pager, tabs and action buttons,
 * stores them on the activity and attaches a listener to each. Every listener is built on the same
 * activity, so all of them share its selection and tab state. The tabs are set up only when
 * storage read permission is already held; otherwise the permission is requested.
 */
package app.status.actions;

import android.Manifest;
import android.content.pm.PackageManager;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class StatusSaverSetupRunnable implements Runnable {
    public final StatusSaverActivity activity;

    public StatusSaverSetupRunnable(StatusSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.fab = activity.findViewById(R.id.activity_status_saver_back_btn);
        activity.fab.setOnClickListener(new StatusSaverBackClickListener(activity));

        activity.viewPager = activity.findViewById(R.id.activity_status_saver_viewpager);
        activity.tabLayout = activity.findViewById(R.id.activity_status_saver_tabs);
        // Tab changes go through TabPagerListener. The save and share listeners read
        // activity.selectedTab and do nothing while it is -1.
        activity.tabLayout.addOnTabSelectedListener(new TabPagerListener(activity));

        activity.findViewById(R.id.activity_status_saver_whatsapp_switcher)
            .setOnClickListener(new StatusSaverLaunchListener(activity));

        activity.selectAllCheckBox = activity.findViewById(R.id.activity_status_saver_all_checkbox);
        activity.selectAllCheckBox.setOnClickListener(new SelectAllClickListener(activity));

        activity.saveButton = activity.findViewById(R.id.activity_status_saver_save_btn);
        activity.saveButton.setOnClickListener(new SaveStatusListener(activity));

        activity.deleteButton = activity.findViewById(R.id.activity_status_saver_delete_btn);
        activity.deleteButton.setOnClickListener(new DeleteSelectedClickListener(activity));

        activity.findViewById(R.id.activity_status_saver_share_btn)
            .setOnClickListener(new ShareStatusListener(activity));

        activity.findViewById(R.id.activity_status_saver_fab_close)
            .setOnClickListener(new CloseStatusListener(activity));

        // Without READ_EXTERNAL_STORAGE the tabs are left unset, and the permission is requested
        // with request code 1007, which the activity's permission result callback receives.
        final boolean permissionAllowed = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (permissionAllowed)
            activity.setupTabs();
        else if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1007);
    }
}
