/*
 * Hosts a three-page status browser for photos, videos and saved files. Each page is a
 * StatusSaverChildFragment that reads its list and selection state back through the
 * StatusSaverChildHost methods here. onCreate applies the passed theme and posts a
 * StatusSaverSetupRunnable after 300 ms. setupTabs checks storage permissions, records which of
 * three status roots exist, stores the first present one in whatsAppRoot, fills the path lists and
 * wires the pager to the tab bar. The path lists are shared by reference with the fragments and
 * the preview activity, so refreshes clear and refill them in place, and selectedTab tracks the
 * single active selection.
 */
package messenger.message.video.messenger.toolkitActivity;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayoutMediator;

import messenger.message.video.messenger.R;

import app.main.adapters.StatusPagerAdapter;
import app.timer.apps.StatusPathProvider;
import app.home.listeners.StatusSaverChildFragment;
import app.statussaver.dialogs.WhatsAppSelectorDialog;
import app.status.actions.FileModifiedComparator;
import app.status.actions.LastModifiedComparator;
import app.status.actions.StatusTabConfigurationStrategy;
import app.status.actions.StatusReloadTask;
import app.status.actions.StatusSaverSetupRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StatusSaverActivity extends AppCompatActivity implements
        StatusSaverChildFragment.StatusSaverChildHost,
        WhatsAppSelectorDialog.WhatsAppSelectorListener {

    /**
     * Directory paths are cached per process and shared by every instance. Each getter below fills
     * its field on first use and afterwards returns the cached string.
     */
    public static String whatsAppStatusDir, dualAppStatusDir, businessStatusDir, savedStatusDir,
            dualSavedStatusDir, businessSavedStatusDir;
    /**
     * Style resource taken from the launching intent. It stays 0 when no extras arrive, and
     * openPreview maps it to a dark style.
     */
    public int appThemeStyle;
    public boolean adFree = false;

    /**
     * Picks the status root. With 0 the code uses getWhatsAppStatusDir and getSavedDir, with 1 the
     * business getters and with 2 the dual getters, matching the index order of rootAvailability.
     */
    public byte whatsAppRoot;
    /**
     * These are final and handed out by reference to the fragments and the preview, so they are
     * cleared and refilled rather than replaced.
     */
    public final ArrayList<String> photoPaths = new ArrayList<>(), videoPaths = new ArrayList<>(), savedPaths = new ArrayList<>();
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ViewPager2.OnPageChangeCallback pageChangeListener;

    /**
     * Created in setupTabs and dropped in onDestroy, so they are null before setup and after
     * destruction; hence every use checks for null first.
     */
    public StatusSaverChildFragment photosFragment, videosFragment, savedFragment;

    /**
     * Filled in setupTabs with one exists() result per root, in order 0, 1, 2. Fewer than three
     * entries means the roots were not checked.
     */
    public final List<Boolean> rootAvailability = new ArrayList<>();

    /**
     * -1 when no selection is active, otherwise the page type (0 photos, 1 videos, 2 saved) that
     * owns the selection.
     */
    public int selectedTab = -1;
    public FloatingActionButton fab;
    public AppCompatTextView saveButton, deleteButton;
    /**
     * Posted callbacks are kept in fields so onDestroy can remove them before they run against a
     * finished activity.
     */
    public Runnable delayRunnable, permissionRunnable;
    public Handler delayHandler, permissionHandler;
    public AppCompatCheckBox selectAllCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Theme and window background are applied before super.onCreate and setContentView so the
        // inflated views pick them up. Without extras the manifest theme stays in place.
        Bundle receivedData = getIntent().getExtras();

        if (receivedData != null){
            appThemeStyle = receivedData.getInt("app_theme_style", R.style.LightThemePastelGreen);
            setTheme(appThemeStyle);
            getWindow().setBackgroundDrawableResource(receivedData.getInt("app_theme_bg"));
        }

        super.onCreate(savedInstanceState);
        common.ui.util.ActivityUtils.prepareActivity(this);
        setContentView(R.layout.activity_status_saver);

        if (receivedData != null){
            if (receivedData.getLong("user_ad_free_time", 0) != 0){
                if (receivedData.getLong("user_ad_free_time") < System.currentTimeMillis()){
                    adFree = true;
                }
            }
        }

        // Tab setup is deferred 300 ms on the main looper, and onDestroy removes the callback if
        // the activity closes first.
        delayRunnable = new StatusSaverSetupRunnable(this);
        delayHandler = new Handler(Looper.getMainLooper());
        delayHandler.postDelayed(delayRunnable, 300);

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void startSelection(int pageType, int position) {

        // Only one selection can exist at a time. While selectedTab is 0, for example, a call for
        // page 2 returns here, touching no buttons or fragments, until clearSelection resets
        // selectedTab to -1.
        if (selectedTab != -1) return;

        selectedTab = pageType;

        // Tab 2 is the saved page, so it shows the delete button; tabs 0 and 1 share the save
        // button.
        if (pageType == 2) {
            if (saveButton != null) saveButton.setVisibility(View.GONE);
            if (deleteButton != null) deleteButton.setVisibility(View.VISIBLE);
        } else {
            if (saveButton != null) saveButton.setVisibility(View.VISIBLE);
            if (deleteButton != null) deleteButton.setVisibility(View.GONE);
        }
        if (selectAllCheckBox != null) selectAllCheckBox.setChecked(false);

        // The expanded FAB also marks selection mode for onBackPressed.
        if (fab != null) fab.setExpanded(true);

        // The tapped item becomes the first selection of its page. A pageType outside 0..2 still
        // sets selectedTab but selects nothing.
        switch (pageType){
            case 0:
                if (photosFragment != null){
                    photosFragment.selectItem(position);
                }
                break;
            case 1:
                if (videosFragment != null){
                    videosFragment.selectItem(position);
                }
                break;
            case 2:
                if (savedFragment != null){
                    savedFragment.selectItem(position);
                }
                break;
        }

    }

    @Override
    public void openPreview(final int itemPosition, final int pageType, AppCompatImageView imageView) {

            Intent intent = new Intent(StatusSaverActivity.this, StatusPreviewActivity.class);

            // Light and dark variants of each palette both map to the palette's dark style. An
            // unmatched style, including 0 when no extras arrived, adds no theme extra.
            switch (appThemeStyle){
                case R.style.DarkThemeBondiBlue:
                case R.style.LightThemeBondiBlue:
                    intent.putExtra("app_theme_style", R.style.DarkThemeBondiBlue);
                    break;
                case R.style.DarkThemeBrickRed:
                case R.style.LightThemeBrickRed:
                    intent.putExtra("app_theme_style", R.style.DarkThemeBrickRed);
                    break;
                case R.style.DarkThemeCaribbeanGreen:
                case R.style.LightThemeCaribbeanGreen:
                    intent.putExtra("app_theme_style", R.style.DarkThemeCaribbeanGreen);
                    break;
                case R.style.DarkThemeCoralPink:
                case R.style.LightThemeCoralPink:
                    intent.putExtra("app_theme_style", R.style.DarkThemeCoralPink);
                    break;
                case R.style.DarkThemeGoldenTainoi:
                case R.style.LightThemeGoldenTainoi:
                    intent.putExtra("app_theme_style", R.style.DarkThemeGoldenTainoi);
                    break;
                case R.style.DarkThemeHopbush:
                case R.style.LightThemeHopbush:
                    intent.putExtra("app_theme_style", R.style.DarkThemeHopbush);
                    break;
                case R.style.DarkThemeMonteCarlo:
                case R.style.LightThemeMonteCarlo:
                    intent.putExtra("app_theme_style", R.style.DarkThemeMonteCarlo);
                    break;
                case R.style.DarkThemePastelGreen:
                case R.style.LightThemePastelGreen:
                    intent.putExtra("app_theme_style", R.style.DarkThemePastelGreen);
                    break;
                case R.style.DarkThemeSlateBlue:
                case R.style.LightThemeSlateBlue:
                    intent.putExtra("app_theme_style", R.style.DarkThemeSlateBlue);
                    break;
                case R.style.DarkThemeSummerSky:
                case R.style.LightThemeSummerSky:
                    intent.putExtra("app_theme_style", R.style.DarkThemeSummerSky);
                    break;
            }

            intent.putExtra("status_selected_file", itemPosition);
            // The preview gets the same list instance backing the current page, so itemPosition
            // indexes into it; a pageType outside 0..2 passes null.
            intent.putStringArrayListExtra("status_files_list", getPageItems(pageType));
            // The saved list is sent whichever page the tapped item is on.
            intent.putStringArrayListExtra("status_saver_saved_files", savedPaths);

            // The saved directory for the current root goes out as status_saver_current_root. A
            // whatsAppRoot outside 0..2 sends no root path, though the root byte itself is still
            // sent below.
            String currentPath = null;
            switch (whatsAppRoot) {
                case 0:
                    currentPath = getSavedDir(getApplicationContext());
                    intent.putExtra("status_saver_current_root", currentPath);
                    break;
                case 1:
                    currentPath = getBusinessSavedDir(getApplicationContext());
                    intent.putExtra("status_saver_current_root", currentPath);
                    break;
                case 2:
                    currentPath = getDualSavedDir(getApplicationContext());
                    intent.putExtra("status_saver_current_root", currentPath);
                    break;
            }
            intent.putExtra("status_saver_whatsapp_current", whatsAppRoot);
            // Request code 1009 is matched in onActivityResult. The shared-element transition
            // reads the tapped thumbnail's transition name, so imageView must be non-null.
            startActivityForResult(intent, 1009,
                    ActivityOptions.makeSceneTransitionAnimation(this, imageView, imageView.getTransitionName()).toBundle()
            );

    }

    @Override
    public void refreshPage(int pageType) {
        // The loaders only append, so each list is cleared first. For page 0, photoPaths is
        // emptied and loadFiles(0) re-adds only .jpg files, leaving videoPaths untouched.
        switch (pageType) {
            case 0:
                photoPaths.clear();
                loadFiles(pageType);
                break;
            case 1:
                videoPaths.clear();
                loadFiles(pageType);
                break;
            case 2:
                savedPaths.clear();
                loadSavedFiles();
                break;
        }
    }

    @Override
    public boolean isSelecting(int pageType) {
        // With no selection selectedTab is -1, so pages 0, 1 and 2 all answer false.
        return pageType == selectedTab;
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        if (selectAllCheckBox != null) selectAllCheckBox.setChecked(checked);
    }

    @Override
    public ArrayList<String> getPageItems(int pageType) {
        // Returns the live lists, not copies, so a caller's changes are seen by every other holder
        // of the same list.
        switch (pageType) {
            case 0:
                return photoPaths;
            case 1:
                return videoPaths;
            case 2:
                return savedPaths;
            default:
                return null;
        }
    }

    @Override
    public RequestManager getRequestManager() {
        // Glide.with(this) ties the manager to this activity's lifecycle. Empty options are set as
        // its defaults on every call.
        RequestManager requestManager = Glide.with(this);
        RequestOptions requestOptions = new RequestOptions();
        // Apply default request options under the manager's lock
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        return requestManager;
    }

    @Override
    public void onWhatsAppSelected(byte root) {

        // The root is stored before the reloads because loadFiles and loadSavedFiles read
        // whatsAppRoot when they run, so any reload triggered next lists the new root's
        // directories.
        whatsAppRoot = root;
        if (photosFragment != null) photosFragment.reloadItems();
        if (videosFragment != null) videosFragment.reloadItems();
        if (savedFragment != null) savedFragment.reloadItems();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // && binds tighter than ||, so code 1007 enters whatever the result length, while 1008
        // needs a non-empty answer. An empty 1007 answer therefore falls to the else branch and
        // finishes the activity.
        if (requestCode == 1007 || requestCode == 1008 && grantResults.length > 0){

            // Read (1007) or write (1008) access was granted; an empty 1008 answer is a request
            // cancelled while another was pending and is ignored. Missing write access is asked
            // for next under 1008, and the reload
            // is still scheduled without waiting for that answer.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
                }

                // A new handler and StatusReloadTask replace any earlier pair, and onDestroy
                // removes only the latest one.
                permissionHandler = new Handler(Looper.getMainLooper());
                permissionRunnable = new StatusReloadTask(this);
                permissionHandler.postDelayed(permissionRunnable, 500);

            } else {
                // A denied read or write request ends the activity.
                Toast.makeText(this, "Permission not granted", Toast.LENGTH_LONG).show();
                finish();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the saved page is reloaded, and only when the preview returned RESULT_OK with
        // status_saver_result_code set to true. Other request codes go to the superclass.
        if (requestCode == 1009){

            if (resultCode == RESULT_OK){
                if (data != null && data.getBooleanExtra("status_saver_result_code", false)){
                    savedFragment.reloadItems();
                }
            }

        } else super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, detected through the expanded FAB. A second press then
        // closes the activity.
        if (fab != null && fab.isExpanded()) clearSelection();
        else super.onBackPressed();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        try {

            // Pending callbacks are removed so a queued setup or reload does not run after
            // destruction.
            if (delayHandler != null && delayRunnable != null) {
                delayHandler.removeCallbacks(delayRunnable);
                delayHandler = null;
                delayRunnable = null;
            }

            if (permissionHandler != null && permissionRunnable != null) {
                permissionHandler.removeCallbacks(permissionRunnable);
                permissionHandler = null;
                permissionRunnable = null;
            }

            if (tabLayout != null) {
                tabLayout = null;
            }

            if (viewPager != null) {
                // The page listener is unregistered while the pager reference still exists. Once
                // viewPager is nulled, the listener could no longer be removed.
                viewPager.unregisterOnPageChangeCallback(pageChangeListener);
                pageChangeListener = null;
                viewPager = null;
            }

            if (saveButton != null) saveButton = null;
            if (deleteButton != null) deleteButton = null;
            if (fab != null) fab = null;

            // A fragment that is being removed keeps its reference, and the others are dropped.
            if (savedFragment != null && !savedFragment.isRemoving()) {
                savedFragment = null;
            }

            if (videosFragment != null && !videosFragment.isRemoving()) {
                videosFragment = null;
            }

            if (photosFragment != null && !photosFragment.isRemoving()) {
                photosFragment = null;
            }

        } catch (Exception e){
            // Any failure during cleanup is only logged.
            e.printStackTrace();
        }

    }

    /**
     * Each directory path is taken once from StatusPathProvider, under the device's external
     * storage root, e.g.
     * /storage/emulated/0/WhatsApp/Media/.Statuses. The result is cached in a static field for the
     * process lifetime.
     */
    public static String getWhatsAppStatusDir(Context context){
        if (whatsAppStatusDir == null) whatsAppStatusDir = new StatusPathProvider((Application) context.getApplicationContext())
                .getWhatsAppStatusesPath();
        return whatsAppStatusDir;
    }

    public static String getDualAppStatusDir(Context context){
        if (dualAppStatusDir == null) dualAppStatusDir = new StatusPathProvider((Application) context.getApplicationContext())
                .getDualAppStatusesPath();
        return dualAppStatusDir;
    }

    public static String getBusinessStatusDir(Context context){
        if (businessStatusDir == null) businessStatusDir = new StatusPathProvider((Application) context.getApplicationContext())
                .getBusinessStatusesPath();
        return businessStatusDir;
    }

    /**
     * The saved-file directories use the same lazy caching. These three feed loadSavedFiles and
     * openPreview.
     */
    public static String getSavedDir(Context context){
        if (savedStatusDir == null) savedStatusDir = new StatusPathProvider((Application) context.getApplicationContext())
                .getStatusDownloadsPath();
        return savedStatusDir;
    }

    public static String getDualSavedDir(Context context){
        if (dualSavedStatusDir == null) dualSavedStatusDir = new StatusPathProvider((Application) context.getApplicationContext())
                .getDualStatusDownloadsPath();
        return dualSavedStatusDir;
    }

    public static String getBusinessSavedDir(Context context){
        if (businessSavedStatusDir == null) businessSavedStatusDir = new StatusPathProvider((Application) context.getApplicationContext())
                .getW4bStatusDownloadsPath();
        return businessSavedStatusDir;
    }

    /**
     * Creates missing parent directories and the file before copying. A destFile without a parent
     * makes requireNonNull throw NullPointerException. FileOutputStream truncates an existing
     * destination, and try-with-resources closes both channels even when the transfer throws.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!Objects.requireNonNull(destFile.getParentFile()).exists()) destFile.getParentFile().mkdirs();

        if (!destFile.exists()) destFile.createNewFile();

        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        }
    }

    public final void clearSelection(){

        // Outside selection mode there is nothing to undo. Otherwise the FAB collapses, the owning
        // page drops its selection and selectedTab returns to -1, so startSelection accepts the
        // next call.
        if (selectedTab == -1) return;
        if (fab != null) fab.setExpanded(false);

        switch (selectedTab) {
            case 0:
                if (photosFragment != null) photosFragment.clearSelection();
                break;
            case 1:
                if (videosFragment != null) videosFragment.clearSelection();
                break;
            case 2:
                if (savedFragment != null) savedFragment.clearSelection();
                break;
        }
        selectedTab = -1;

    }

    public final void loadFiles(int tabType) {

        // Resolves the directory for whatsAppRoot. A null path makes new File throw, and an
        // unknown root throws IllegalStateException. Both are caught below, which shows a toast
        // and finishes the activity.
        File statusDirectory;
        try {
            switch (whatsAppRoot) {
                case 0:
                    statusDirectory = new File(getWhatsAppStatusDir(getApplicationContext()));
                    break;
                case 1:
                    statusDirectory = new File(getBusinessStatusDir(getApplicationContext()));
                    break;
                case 2:
                    statusDirectory = new File(getDualAppStatusDir(getApplicationContext()));
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + whatsAppRoot);
            }

        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Couldn't find any directory", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // listFiles returns null for a missing or unreadable directory, in which case the lists
        // stay unchanged.
        File[] statusFiles = statusDirectory.listFiles();
        if (statusFiles != null && statusFiles.length > 0) {

            ArrayList<File> allStatusFiles = new ArrayList<>(Arrays.asList(statusFiles));
            // Files are put in the reverse of LastModifiedComparator's order before filtering, so
            // each filled list keeps that order.
            Collections.sort(allStatusFiles, LastModifiedComparator.instance);
            Collections.reverse(allStatusFiles);

            for (File file : allStatusFiles) {

                // Page 2 fills both the photo and video lists in one pass, as setupTabs uses it at
                // start. Matching is case-sensitive, so a name ending in .JPG is skipped, and
                // nothing is cleared here.
                switch (tabType) {
                    case 0:
                        if (file.getAbsolutePath().endsWith(".jpg")) photoPaths.add(file.getAbsolutePath());
                        break;
                    case 1:
                        if (file.getAbsolutePath().endsWith(".mp4")) videoPaths.add(file.getAbsolutePath());
                        break;
                    case 2:
                        if (file.getAbsolutePath().endsWith(".jpg")) photoPaths.add(file.getAbsolutePath());
                        if (file.getAbsolutePath().endsWith(".mp4")) videoPaths.add(file.getAbsolutePath());
                        break;
                }

            }

        }

    }

    public final void loadSavedFiles() {

        // Applies the same directory and failure rules as loadFiles, but to the saved-file
        // directories.
        File fileDirectory;
        try {
            switch (whatsAppRoot) {
                case 0:
                    fileDirectory = new File(getSavedDir(getApplicationContext()));
                    break;
                case 1:
                    fileDirectory = new File(getBusinessSavedDir(getApplicationContext()));
                    break;
                case 2:
                    fileDirectory = new File(getDualSavedDir(getApplicationContext()));
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + whatsAppRoot);
            }

        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "Couldn't find any directory", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        File[] savedFiles = fileDirectory.listFiles();
        if (savedFiles != null && savedFiles.length > 0) {

            ArrayList<File> allSavedFiles = new ArrayList<>(Arrays.asList(savedFiles));
            // Saved files are sorted by FileModifiedComparator, then reversed, and only .jpg and
            // .mp4 names go into the single saved list.
            Collections.sort(allSavedFiles, FileModifiedComparator.INSTANCE);
            Collections.reverse(allSavedFiles);

            for (File file : allSavedFiles) {

                if (file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith(".mp4")) savedPaths.add(file.getAbsolutePath());

            }

        }

    }

    public final void setupTabs() {

        try {

            // Read access is requested first, under 1007. Write access is requested under 1008,
            // and only once read access is held. When either request goes out, the roots are not
            // checked, and the size test below returns.
            boolean shouldRequestPermissions = false;

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                shouldRequestPermissions = true;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1007);

            } else {

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    shouldRequestPermissions = true;
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
                }

            }

            if (!shouldRequestPermissions) {

                // One exists() result is appended per root, in root order 0, 1, 2, so each list
                // index equals a whatsAppRoot value.
                File statusDir = new File(getWhatsAppStatusDir(getApplicationContext()));
                rootAvailability.add(statusDir.exists());

                File businessDir = new File(getBusinessStatusDir(getApplicationContext()));
                rootAvailability.add(businessDir.exists());

                File dualDir = new File(getDualAppStatusDir(getApplicationContext()));
                rootAvailability.add(dualDir.exists());

            }

        } catch (Exception e) {

            // Any failure finishes the activity. If fewer than three results were stored, the size
            // test below also stops further setup.
            e.printStackTrace();
            Toast.makeText(this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
            finish();

        }

        // Nothing was checked yet (permission pending or failure)
        if (rootAvailability.size() < 3) return;

        // The first existing root wins. With only the business and dual directories present,
        // whatsAppRoot becomes 1.
        if (rootAvailability.get(0)) whatsAppRoot = 0;
        else if (rootAvailability.get(1)) whatsAppRoot = 1;
        else if (rootAvailability.get(2)) whatsAppRoot = 2;
        else {
            Toast.makeText(this, "WhatsApp not configured", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Photos and videos are filled together by loadFiles(2), then the saved list, so every
        // page has data before its fragment is created.
        loadFiles(2);
        loadSavedFiles();

        // viewPager and tabLayout must already be set here. The adapter order ties page index to
        // page type 0, 1, 2, which startSelection, clearSelection and getPageItems depend on.
        StatusPagerAdapter statusPagerAdapter = new StatusPagerAdapter(getSupportFragmentManager(), getLifecycle());

        photosFragment = new StatusSaverChildFragment(0);
        videosFragment = new StatusSaverChildFragment(1);
        savedFragment = new StatusSaverChildFragment(2);

        statusPagerAdapter.fragments.add(0, photosFragment);
        statusPagerAdapter.fragments.add(1, videosFragment);
        statusPagerAdapter.fragments.add(2, savedFragment);

        viewPager.setAdapter(statusPagerAdapter);

        // Link the tabs with the pager and keep them in sync
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, StatusTabConfigurationStrategy.INSTANCE);
        // The mediator may be attached only once and only after the pager has an adapter, so
        // setAdapter must come first.
        // Tabs are populated from the adapter, then the indicator is placed on the pager's current
        // page without animation.
        tabLayoutMediator.attach();

        pageChangeListener = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll between pages ends selection mode so a selection never spans tabs; a
                // layout pass at rest reports a zero offset and keeps it.
                if (selectedTab != -1 && positionOffsetPixels != 0) clearSelection();
            }

        };
        // The same listener instance is unregistered in onDestroy.
        viewPager.registerOnPageChangeCallback(pageChangeListener);

    }

}
