/*
 * Shows status files, passed in through the launching intent, as a horizontal list that snaps to
 * one page at a time, and offers save, saved, delete, share, second share and set-as actions from
 * an expandable action button. Each action is handled by its own listener object, which receives
 * this activity, so the state those listeners may use is kept in public fields. onCreate reads the
 * file lists and the starting index from the intent extras before building the adapter.
 * onEnterAnimationComplete then works out the saved names and the first save/saved visibility,
 * once. Pressing back returns savedFilesChanged to the caller.
 */
package messenger.message.video.messenger.toolkitActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.main.adapters.StatusPreviewAdapter;
import app.status.actions.FabExpandClickListener;
import app.status.actions.StatusShareWhatsAppListener;
import app.status.actions.SavedOptionClickListener;
import app.status.actions.StatusShareChooserListener;
import app.status.actions.StopVideoRunnable;
import app.status.actions.StatusScrollListener;
import app.status.actions.DeleteClickListener;
import app.status.actions.SaveClickListener;
import app.status.actions.FabCollapseClickListener;
import app.status.actions.SetAsClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

import messenger.message.video.messenger.R;

public class StatusPreviewActivity extends AppCompatActivity implements StatusPreviewAdapter.PreviewListener {
    /**
     * Starts false and is read in this file only by onBackPressed, where it becomes the result
     * extra.
     */
    public boolean savedFilesChanged = false;
    /**
     * One-time guard for the setup in onEnterAnimationComplete.
     */
    public boolean entered = false;
    /**
     * Child index passed to getChildAt to reach the page on screen.
     */
    public static final int DEFAULT_INDEX = 0;
    public ArrayList<String> filesList;
    public ArrayList<String> savedFiles;
    public AppCompatTextView saveOption;
    public FloatingActionButton fab;
    /**
     * Index into filesList of the page shown first; used for scrollToPosition and the first saved
     * check.
     */
    public int selectedFile;
    public Handler handler;

    public AppCompatTextView savedOption;
    public Runnable stopVideoRunnable;
    public RecyclerView viewPager;

    /**
     * File names, taken after the last '/', of the saved paths, so a page counts as saved when any
     * saved path has the same name, whatever its folder.
     */
    public final ArrayList<String> savedNames = new ArrayList<>();
    public byte whatsappCurrent;
    public String currentRoot;
    public boolean deleteToastShown = false;
    /**
     * True only when savedFiles and filesList hold equal paths in the same order.
     */
    public boolean sameFiles;

    /**
     * The position argument is not used; the button is expanded only when it is not already
     * expanded.
     */
    public void showFab(final int position) {
        if (fab != null && !fab.isExpanded()) {
            fab.setExpanded(true);
        }
    }

    /**
     * Called once a swipe settles on a page, before the page's save/saved options are updated;
     * nothing else is kept per page.
     */
    public void refreshPageInfo() {
    }

    /**
     * Does not stop playback itself: when the fully visible page is an .mp4 and its view carries a
     * VideoHolder tag, it calls showControls on that holder.
     */
    public final void stopCurrentVideo() {
        // The position is -1 when no item is currently resolved, and that case is returned before
        // indexing filesList. The holder is taken from child 0 because the snap helper keeps a
        // single page on screen.
        if (Objects.requireNonNull((LinearLayoutManager) viewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == -1)
            return;
        // Videos are recognised only by a case-sensitive ".mp4" suffix, so "clip.MP4" takes this
        // return.
        if (!filesList.get(Objects.requireNonNull((LinearLayoutManager) viewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4"))
            return;
        final View page = viewPager.getChildAt(DEFAULT_INDEX);
        if (page == null)
            return;
        final StatusPreviewAdapter.VideoHolder holder = (StatusPreviewAdapter.VideoHolder) page.getTag();
        if (holder == null)
            return;
        holder.showControls();
    }

    @Override
    public void onBackPressed() {
        // Unlike onPause, this also requires a non-empty filesList before indexing it.
        if (Objects.requireNonNull((LinearLayoutManager) viewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != -1 && !filesList.isEmpty()) {
            if (filesList.get(Objects.requireNonNull((LinearLayoutManager) viewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4")) {
                final View page = viewPager.getChildAt(DEFAULT_INDEX);
                if (page != null) {
                    final StatusPreviewAdapter.VideoHolder holder = (StatusPreviewAdapter.VideoHolder) page.getTag();
                    if (holder != null) {
                        if (holder.videoView != null && holder.videoView.isPlaying()) {
                            if (holder.videoView != null && holder.videoView.isPlaying()) {
                                // A playing video is stopped and its view hidden, with the
                                // thumbnail shown in its place, before the activity closes.
                                holder.thumbnail.setVisibility(View.VISIBLE);
                                holder.videoView.stopPlayback();
                                holder.videoView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // The result is always RESULT_OK; only the boolean extra tells the caller whether saved
        // files changed.
        final Intent i = new Intent();
        i.putExtra("status_saver_result_code", savedFilesChanged);
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The enter transition is held until startPostponedEnterTransition is called for it.
        postponeEnterTransition();
        if (getIntent().getExtras() != null) {
            // The theme is set before super.onCreate and setContentView so that the inflated views
            // use it; DarkThemePastelGreen is the default when the extra is absent.
            setTheme(getIntent().getExtras().getInt("app_theme_style", R.style.DarkThemePastelGreen));
            getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);
            // requireNonNull makes a missing list extra fail at once with NullPointerException;
            // each list is copied into a new ArrayList, so later edits do not change the intent's
            // lists.
            filesList = new ArrayList<>(Objects.requireNonNull(getIntent().getExtras().getStringArrayList("status_files_list")));
            savedFiles = new ArrayList<>(Objects.requireNonNull(getIntent().getExtras().getStringArrayList("status_saver_saved_files")));
            selectedFile = getIntent().getExtras().getInt("status_selected_file");
            currentRoot = Objects.requireNonNull(getIntent().getExtras().getString("status_saver_current_root"));
            whatsappCurrent = getIntent().getExtras().getByte("status_saver_whatsapp_current");
        }
        super.onCreate(savedInstanceState);
        common.ui.util.ActivityUtils.prepareActivity(this);
        setContentView(R.layout.activity_status_preview);
        viewPager = findViewById(R.id.activity_status_preview_viewpager);
        // Horizontal and not reversed, so position 0 is the leftmost page.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(viewPager.getContext(), LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(mLayoutManager);
        final RequestManager requestManager = Glide.with(this);
        final RequestOptions requestOptions = new RequestOptions();
        // Apply the default options to the request manager before the adapter uses it
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        final StatusPreviewAdapter mAdapter = new StatusPreviewAdapter(filesList, requestManager, selectedFile, this);
        viewPager.setAdapter(mAdapter);
        // Jumps straight to the selected page; the snap helper attached next makes later swipes
        // settle on whole pages.
        viewPager.scrollToPosition(selectedFile);
        final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(viewPager);
        fab = findViewById(R.id.activity_status_preview_fab);
        fab.setOnClickListener(new FabExpandClickListener(this));
        final CardView close = findViewById(R.id.activity_status_preview_fab_close);
        close.setOnClickListener(new FabCollapseClickListener(this));
        saveOption = findViewById(R.id.fab_options_1);
        savedOption = findViewById(R.id.fab_options_1b);
        final AppCompatTextView deleteOption = findViewById(R.id.fab_options_1a);
        final AppCompatTextView shareOption = findViewById(R.id.fab_options_2);
        final AppCompatTextView shareWhatsAppOption = findViewById(R.id.fab_options_3);
        final AppCompatTextView setAsOption = findViewById(R.id.fab_options_4);
        // Most listeners get the same layout manager used by the pager; the saved, delete and
        // scroll listeners also get deleteOption.
        saveOption.setOnClickListener(new SaveClickListener(this, mLayoutManager));
        savedOption.setOnClickListener(new SavedOptionClickListener(this, deleteOption));
        deleteOption.setOnClickListener(new DeleteClickListener(this, mLayoutManager, mAdapter, deleteOption));
        shareOption.setOnClickListener(new StatusShareChooserListener(this, mLayoutManager));
        shareWhatsAppOption.setOnClickListener(new StatusShareWhatsAppListener(this, mLayoutManager));
        setAsOption.setOnClickListener(new SetAsClickListener(this, mLayoutManager));
        viewPager.addOnScrollListener(new StatusScrollListener(this, mLayoutManager, deleteOption));

    }

    @Override
    public void onPause() {
        // Playback is not stopped on pause: if the visible .mp4 is playing, only showControls is
        // called on its holder.
        if (Objects.requireNonNull((LinearLayoutManager) viewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != -1) {
            if (filesList.get(Objects.requireNonNull((LinearLayoutManager) viewPager.getLayoutManager()).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4")) {
                final View page = viewPager.getChildAt(DEFAULT_INDEX);
                final boolean isPlaying;
                if (page == null)
                    isPlaying = false;
                else {
                    final StatusPreviewAdapter.VideoHolder holder = (StatusPreviewAdapter.VideoHolder) page.getTag();
                    if (holder == null)
                        isPlaying = false;
                    else
                        isPlaying = holder.videoView != null && holder.videoView.isPlaying();
                }
                if (isPlaying) {
                    final StatusPreviewAdapter.VideoHolder holder = (StatusPreviewAdapter.VideoHolder) page.getTag();
                    if (holder != null)
                        holder.showControls();
                }
            }
        }
        super.onPause();
    }

    /**
     * Creates the destination's parent folders and the file itself when absent, then copies all of
     * the source from position 0. FileOutputStream truncates an existing destination, so its old
     * content is replaced. A destination with no parent throws NullPointerException, and both
     * channels are closed even when the copy fails.
     */
    public static void copyFile(final File sourceFile, final File destinationFile) throws IOException {
        if (!Objects.requireNonNull(destinationFile.getParentFile()).exists())
            destinationFile.getParentFile().mkdirs();
        if (!destinationFile.exists())
            destinationFile.createNewFile();
        try (final FileChannel source = new FileInputStream(sourceFile).getChannel(); final FileChannel destination = new FileOutputStream(destinationFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        }
    }

    @Override
    public void finishAfterTransition() {

        // Only delegates; the finish is left to the framework.
        super.finishAfterTransition();
    }

    @Override
    public void onDestroy() {

        // Cleanup runs after super.onDestroy and checks each field for null, since views and the
        // handler may never have been set.
        super.onDestroy();

        // Pending stop-video callbacks are removed so the runnable cannot run against this activity
        // after it is destroyed.
        if (handler != null && stopVideoRunnable != null) {
            handler.removeCallbacks(stopVideoRunnable);
            handler = null;
            stopVideoRunnable = null;
        }

        if (viewPager != null) {
            // The adapter is detached before the pager reference is dropped, so the RecyclerView
            // lets go of it.
            viewPager.setAdapter(null);
            viewPager = null;
        }

        // The remaining view fields are cleared so the destroyed activity no longer holds its
        // views.
        if (fab != null)
            fab = null;

        if (saveOption != null)
            saveOption = null;

        if (savedOption != null)
            savedOption = null;

    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Guarded by entered so the name list, visibility state and stop-video runnable are built
        // only once, even if the enter animation completes again.
        if (!entered) {
            entered = true;

            // Each name is inserted at the index of the first equal path. With savedFiles
            // [a/x.jpg, b/y.jpg, a/x.jpg], the inserts go to 0, 1, 0, giving [x.jpg, x.jpg,
            // y.jpg]. A path with no '/' gives lastIndexOf -1 + 1 = 0, so the whole path is used
            // as its name.
            for (final String file : savedFiles)
                savedNames.add(savedFiles.indexOf(file), file.substring(file.lastIndexOf("/") + 1));

            sameFiles = savedFiles.equals(filesList);

            // The selected page's name decides the first state of the options. For "/s/abc.jpg"
            // the name is "abc.jpg": if it is in savedNames, saved is shown and save is hidden,
            // and otherwise the reverse.
            if (savedNames.contains(filesList.get(selectedFile).substring(filesList.get(selectedFile).lastIndexOf("/") + 1))) {
                if (savedOption != null)
                    savedOption.setVisibility(View.VISIBLE);
                if (saveOption != null)
                    saveOption.setVisibility(View.GONE);
            } else {
                if (savedOption != null)
                    savedOption.setVisibility(View.GONE);
                if (saveOption != null)
                    saveOption.setVisibility(View.VISIBLE);
            }

            // The no-argument Handler binds to the looper of the calling thread, the main thread
            // here. It is created only after the enter animation, so onDestroy may find it null.
            handler = new Handler();
            stopVideoRunnable = new StopVideoRunnable(this);
        }
    }

    @Override
    public void onResume() {
        // Only delegates; no state is restored on resume.
        super.onResume();
    }
}
