/*
 * A view model that builds the MainRepository once and keeps it, with its observed user rows,
 * across configuration changes.
 */
package app.main.toolkit.core.holder;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.data.entity.User;
import app.main.toolkit.core.repository.MainRepository;

/**
 * MainActivity's view model: the repository and the stored user row.
 */
public class AppDatabaseHolder extends AndroidViewModel {

    public final MainRepository repository;
    /**
     * Null until assigned; openActivity then passes 0 ad-free time.
     */
    public User timerInfo;

    public AppDatabaseHolder(Application application) {
        super(application);
        repository = new MainRepository(application);
    }
}
