package app.main;

import android.content.pm.PackageManager;

import androidx.lifecycle.Observer;

import app.main.toolkit.core.holder.AppDatabaseHolder;
import app.data.entity.User;
import app.main.toolkit.core.repository.MainRepository;

import java.util.Objects;

import messenger.message.video.messenger.MainActivity;

/**
 * Watches the user table. It stores the first row and flags a review that is due, or it starts the
 * first-run scan when there is no row.
 */
public final class UserRowObserver implements Observer<User[]> {
    public UserRowObserver(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onChanged(User[] users) {
        // A null array and an empty array both count as no stored row.
        if (users != null && users.length != 0) {
            // A pending or requested review consumes this update: both flags are cleared and the
            // stored entry is neither read nor applied.
            if (activity.reviewPending || activity.reviewRequested) {
                activity.reviewPending = false;
                activity.reviewRequested = false;
                return;
            }
            // Only the first row is used; any further rows are ignored.
            User user = users[0];
            activity.mainViewModel.timerInfo = user;
            // A review time of 0 means no review is set; only a positive time already in the past
            // marks a review as pending.
            if (user.reviewTime != 0 && user.reviewTime - System.currentTimeMillis() < 0) {
                activity.reviewPending = true;
            }
        } else {
            // Nothing stored yet: start the task with a fresh, empty entry
            AppDatabaseHolder mainViewModel = activity.mainViewModel;
            PackageManager packageManager = activity.getPackageManager();
            MainRepository repository = mainViewModel.repository;
            // The scan task needs the repository's dao, live data and callback, so a null
            // repository must fail here before any task starts.
            Objects.requireNonNull(repository);
            // The new User has reviewTime 0, so its stored row never marks a review as pending.
            // Once the insert lands, the live data sends the row back through the first branch.
            new MainRepository.LoadTask(packageManager, repository.dao, new User(), repository.liveData, repository.callback).execute(new Void[0]);
        }
    }
}
