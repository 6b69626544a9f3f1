package messenger.message.video.messenger;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.data.dao.UserDaoImpl;
import app.data.entity.MessengerItemTile;
import app.data.entity.User;
import app.main.BackPressCallback;
import app.main.InsetsListener;
import app.main.UserRowObserver;
import app.data.dao.MessengerDaoImpl;
import app.main.toolkit.core.holder.AppDatabaseHolder;
import app.statussaver.dialogs.HomeMenuDialogFragment;
import messenger.message.video.messenger.dialog.AppRatingDialogActivity;
import messenger.message.video.messenger.miscActivities.ThemeSelectorActivity;
import app.statussaver.dialogs.StatusSaverActionDialog;
import app.timer.apps.StatusPathProvider;
import messenger.message.video.messenger.service.NotiFireForegroundService;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;
import messenger.message.video.messenger.toolkitFragment.CompassFragment;
import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;
import messenger.message.video.messenger.miscActivities.AddAppsActivity;
import messenger.message.video.messenger.toolkitActivity.AppUsageAnalysisActivity;
import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;
import messenger.message.video.messenger.uiFragment.HomeFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Host of the home screen: applies the stored theme, holds the view model and answers the home's
 * callbacks.
 */
public class MainActivity extends AppCompatActivity implements HomeFragment.HomeCallbacks,
        CompassFragment.CompassCallbacks, InstaDownloaderFragment.InstaDownloaderCallbacks,
        HomeMenuDialogFragment.HomeMenuCallback, StatusSaverFragment.StatusSaverCallbacks,
        StatusSaverActionDialog.StatusSaverActionListener {

    // Style per shade digit of the stored theme code, in the splash's order.
    public static final int[] LIGHT_STYLES = {R.style.LightThemeHopbush, R.style.LightThemeSlateBlue,
            R.style.LightThemeSummerSky, R.style.LightThemeBondiBlue, R.style.LightThemePastelGreen,
            R.style.LightThemeCaribbeanGreen, R.style.LightThemeMonteCarlo, R.style.LightThemeGoldenTainoi,
            R.style.LightThemeCoralPink, R.style.LightThemeBrickRed};
    /**
     * Ten entries in the same order as LIGHT_STYLES, one per shade digit 0 to 9, so both arrays
     * must change together.
     */
    public static final int[] DARK_STYLES = {R.style.DarkThemeHopbush, R.style.DarkThemeSlateBlue,
            R.style.DarkThemeSummerSky, R.style.DarkThemeBondiBlue, R.style.DarkThemePastelGreen,
            R.style.DarkThemeCaribbeanGreen, R.style.DarkThemeMonteCarlo, R.style.DarkThemeGoldenTainoi,
            R.style.DarkThemeCoralPink, R.style.DarkThemeBrickRed};

    /**
     * The two request codes must differ so onActivityResult can tell the theme picker from the
     * review prompt.
     */
    public static final int THEME_REQUEST = 1010;
    public static final int REVIEW_REQUEST = 1011;
    // The code gives no interval: "later" asks again after three days.
    public static final long REVIEW_LATER_DELAY = 3L * 24 * 60 * 60 * 1000;

    public SharedPreferences preferences;
    public AppDatabaseHolder mainViewModel;
    public int statusBarHeight;
    public boolean reviewPending;
    /**
     * Limits the review prompt to once per activity instance; recreate() after a theme change
     * starts a new instance with this false.
     */
    public boolean reviewRequested;
    // The customise screen hands back the new home list
    public final ActivityResultLauncher<Intent> addAppsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    onAppListResult(result);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before setTheme, which needs the stored theme code.
        preferences = getSharedPreferences("messenger.message.video.messenger", MODE_PRIVATE);
        // Theme is set before super.onCreate so the layout inflates with it, as on the splash.
        setTheme(getThemeStyle());
        // The window background follows the same light or dark choice as the style.
        getWindow().setBackgroundDrawableResource(getThemeBackground());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainViewModel = new ViewModelProvider(this).get(AppDatabaseHolder.class);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_fragment_container), new InsetsListener(this));
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true));
        mainViewModel.repository.liveData.observe(this, new UserRowObserver(this));

        // Only on a fresh start. After recreation the fragment manager restores the shown screen
        // and back stack, and a second replace would reset them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_container, new HomeFragment()).commit();
        }
    }

    public int getThemeStyle() {
        String code = getDarkModeSetting();
        // The digit at index 1 picks the shade: "02" gives LIGHT_STYLES[2] and "13" gives
        // DARK_STYLES[3]. Any first character but "0" means dark.
        int shade = Integer.parseInt(code.substring(1, 2));
        return code.startsWith("0") ? LIGHT_STYLES[shade] : DARK_STYLES[shade];
    }

    public int getThemeBackground() {
        // Same first-character rule as getThemeStyle.
        return getDarkModeSetting().startsWith("0") ? R.color.colorPrimary : R.color.colorPrimaryDarkBack;
    }

    // Back closes the screen on top of the home, and the app from the home; a review that has come
    // due (reviewPending, set by UserRowObserver) is asked for once instead of leaving.
    public void onBackClicked() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (reviewPending && !reviewRequested) {
            // Set before launching, so another back from the home finishes instead of prompting
            // again.
            reviewRequested = true;
            Intent intent = new Intent(this, AppRatingDialogActivity.class);
            intent.putExtra("app_theme_style", getThemeStyle());
            startActivityForResult(intent, REVIEW_REQUEST);
        } else {
            finish();
        }
    }

    @Override
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    @Override
    public AppDatabaseHolder getDatabaseHolder() {
        return mainViewModel;
    }

    @Override
    public boolean isNotificationServiceOn() {
        // Off until first toggled.
        return preferences.getBoolean("isNotificationServiceOn", false);
    }

    // Stops the sticky notification service when it was on, else starts it (on SDK 33 and later
    // asking leave to post its notification), and keeps the new state for the next start.
    @Override
    public void onNotifierToggled(boolean wasOn) {
        Intent service = new Intent(this, NotiFireForegroundService.class);
        if (wasOn) {
            stopService(service);
        } else {
            // The permission request doesn't wait for an answer; the service is started at once
            // either way.
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1007);
            ContextCompat.startForegroundService(this, service);
        }
        // The stored state is the inverse of wasOn, so callers must pass the state
        // isNotificationServiceOn reported.
        preferences.edit().putBoolean("isNotificationServiceOn", !wasOn).apply();
    }

    @Override
    public String getDarkModeSetting() {
        // With nothing stored the code is "02": light, shade 2.
        return preferences.getString("app_theme_string", "02");
    }

    // Launches the tile's app and counts the launch in its row.
    @Override
    public void onItemClicked(MessengerItemTile item) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(item.packageName);
        // A missing package shows a toast and counts nothing.
        if (launch == null) {
            Toast.makeText(this, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(launch);
        MessengerItemTile row = new MessengerItemTile(item);
        // Each launch adds one to totalUsage on the row written below.
        row.totalUsage++;
        // Room refuses writes on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainViewModel.repository.messengerDao.insertMessenger(row);
            }
        }).start();
    }

    @Override
    public void onListClicked(ArrayList<MessengerItemTile> items) {
        Intent intent = new Intent(this, AddAppsActivity.class);
        intent.putExtra("app_theme_style", getThemeStyle());
        intent.putExtra("app_theme_bg", getThemeBackground());
        intent.putParcelableArrayListExtra("already_selected_apps", items);
        addAppsLauncher.launch(intent);
    }

    // Rewrites messenger_table with the chosen apps; fresh ids keep the chosen order.
    public void onAppListResult(ActivityResult result) {
        // A cancelled picker, or one that returns no data, leaves messenger_table as it was.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        ArrayList<MessengerItemTile> apps = result.getData().getParcelableArrayListExtra("new_list_of_apps");
        MessengerDaoImpl dao = (MessengerDaoImpl) mainViewModel.repository.messengerDao;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The acquired statement is released in finally, even when a write throws.
                SupportSQLiteStatement clear = dao.clearStatement.acquire();
                // The clear and the inserts commit together; if any of them throws, the old list
                // stays.
                dao.database.beginTransaction();
                try {
                    clear.executeUpdateDelete();
                    for (MessengerItemTile app : apps) {
                        MessengerItemTile row = new MessengerItemTile(app);
                        row.id = null;
                        dao.messengerInsertAdapter.insert(row);
                    }
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                    dao.clearStatement.release(clear);
                }
            }
        }).start();
    }

    @Override
    public void openAppUsage() {
        openActivity(AppUsageAnalysisActivity.class);
    }

    // Shows the screen an action leads to in the container, over a back-stack entry; one case per
    // action.
    @Override
    public void navigate(int actionId, int originId) {
        Fragment destination;
        // Unknown action ids leave the screen as it is.
        switch (actionId) {
            case R.id.action_homeFragment_to_compassFragment:
                destination = new CompassFragment();
                break;
            case R.id.instaDownloaderFragment:
                destination = new InstaDownloaderFragment();
                break;
            case R.id.statusSaverFragment:
                destination = new StatusSaverFragment();
                break;
            // The status saver's full list stands as its images screen.
            case R.id.action_statusSaverFragment_to_statusImagesFragment:
                openActivity(StatusSaverActivity.class);
                // No transaction is made, so the back stack is unchanged.
                return;
            default:
                return;
        }
        // The back-stack entry lets onBackClicked pop back to the home.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, destination).addToBackStack(null).commit();
    }

    @Override
    public void navigateBack() {
        onBackClicked();
    }

    @Override
    public RequestManager getRequestManager() {
        // Glide bound to this activity stops its loads with the activity's lifecycle.
        return Glide.with(this);
    }

    @Override
    public void onMenuClicked() {
        new HomeMenuDialogFragment().show(getSupportFragmentManager(), "home_menu");
    }

    @Override
    public void onDarkModeClicked() {
        Intent intent = new Intent(this, ThemeSelectorActivity.class);
        intent.putExtra("app_theme_string", getDarkModeSetting());
        intent.putExtra("app_theme_style", getThemeStyle());
        startActivityForResult(intent, THEME_REQUEST);
    }

    @Override
    public void onRateAppClicked() {
        openPage(R.string.store_page_url);
    }

    @Override
    public void onPrivacyPolicyClicked() {
        openPage(R.string.privacy_policy_url);
    }

    @Override
    public void onIconCreditsClicked() {
        openPage(R.string.icon_credits_url);
    }

    /**
     * address is a string resource id holding the page address.
     */
    public void openPage(int address) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(address))));
    }

    // A new theme code is stored and the home rebuilt in its style (the screens opened after and
    // the splash read the same setting). A review answer sets the user row's review time: later
    // moves it on, never and rate clear it (0 = no prompt); rate also opens the store page.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing; a dismissed review prompt leaves reviewTime as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == THEME_REQUEST) {
            // apply updates the in-memory preferences at once, so the recreated instance reads the
            // new code in onCreate.
            preferences.edit().putString("app_theme_string", data.getStringExtra("theme_selector_result")).apply();
            recreate();
        } else if (requestCode == REVIEW_REQUEST) {
            // A missing extra reads as 0, the same as later.
            int answer = data.getIntExtra("review_results", 0);
            User user = mainViewModel.timerInfo;
            // Later gives now plus 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days.
            user.reviewTime = answer == 0 ? System.currentTimeMillis() + REVIEW_LATER_DELAY : 0;
            saveUser(user);
            if (answer == 2) {
                openPage(R.string.store_page_url);
            }
        }
    }

    // Writes the user row off the main thread, in a transaction so its observers hear of it.
    public void saveUser(User user) {
        UserDaoImpl dao = mainViewModel.repository.dao;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                dao.database.beginTransaction();
                try {
                    dao.userUpdateAdapter.handle(user);
                    // Commits only when handle returns without throwing.
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                }
            }
        });
    }

    // Opens a toolkit screen with the theme it applies and the user's ad-free time.
    @Override
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("app_theme_style", getThemeStyle());
        intent.putExtra("app_theme_bg", getThemeBackground());
        // 0 when the user row hasn't loaded yet.
        intent.putExtra("user_ad_free_time", mainViewModel.timerInfo != null ? mainViewModel.timerInfo.timeForAdFreeUsage : 0L);
        startActivity(intent);
    }

    // The status sections screen, over the home.
    @Override
    public void openStatusSaver() {
        navigate(R.id.statusSaverFragment, R.id.homeFragment);
    }

    // The app last chosen on the status sections' radios (kept under their key 2), -1 before any.
    @Override
    public int getSelectedApp() {
        return preferences.getInt("status_saver_2", -1);
    }

    // The status action sheet's actions, on one file of the sections, as the status saver's own
    // buttons do them; the saved sections are read again after a save or a delete.
    @Override
    public void onSaveFile(String directoryPath, String filePath) {
        File source = new File(filePath);
        // directoryPath must end with a separator: "/s/Saved/" and "a.jpg" give "/s/Saved/a.jpg",
        // but "/s/Saved" gives "/s/Saveda.jpg".
        File target = new File(directoryPath.concat(source.getName()));
        try {
            // A failed copy is only logged; the scan, the reload and the saved toast still follow.
            StatusSaverActivity.copyFile(source, target);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{target.getPath()},
                target.getPath().endsWith(".jpg") ? new String[]{"image/jpeg"} : null, null);
        reloadStatusSections();
        Toast.makeText(this, getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareFiles(ArrayList<String> filePaths, String directoryPath) {
        // A null package sends through the chooser, so any app may take the files.
        sendStatuses(filePaths, null);
    }

    // Reposts to the app the folder belongs to: WhatsApp Business for its folder, else WhatsApp.
    @Override
    public void onRepostFiles(ArrayList<String> filePaths, String directoryPath) {
        // This is an exact string match, so another spelling of the Business folder's path reposts
        // to WhatsApp.
        sendStatuses(filePaths, directoryPath.equals(new StatusPathProvider(getApplication()).getW4bStatusDownloadsPath())
                ? "com.whatsapp.w4b" : "com.whatsapp");
    }

    @Override
    public void onSetAsFile(String directoryPath, String filePath, int whatsAppType) {
        // Only a lower-case ".jpg" ending is offered, as in SetAsClickListener.
        if (!filePath.endsWith(".jpg")) {
            Toast.makeText(this, getString(R.string.navt), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The authority is packageName + ".provider", the same as every other content Uri built
        // here.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath)), "image/jpeg");
        intent.putExtra("mimeType", "image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.set_as)));
    }

    @Override
    public void onDeleteFiles(ArrayList<String> filePaths, String directoryPath) {
        for (String path : filePaths) {
            // Only files that were actually deleted are rescanned; the others are passed over.
            if (new File(path).delete()) {
                MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            }
        }
        reloadStatusSections();
        Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
    }

    // Sends the files through a chooser, or straight to the given app.
    void sendStatuses(ArrayList<String> filePaths, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            uris.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)));
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        try {
            // setPackage returns the same intent, so a direct send skips the chooser.
            // ActivityNotFoundException then means that app isn't installed.
            startActivity(packageName == null ? Intent.createChooser(intent, getString(R.string.share)) : intent.setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
        }
    }

    void reloadStatusSections() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // Only when the sections are the screen shown in the container.
        if (shown instanceof StatusSaverFragment) {
            ((StatusSaverFragment) shown).reloadSavedStatuses();
        }
    }
}
