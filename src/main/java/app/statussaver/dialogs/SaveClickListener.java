/*
 * Handles the post picker's save button. It collects every post whose flag is true and queues one
 * DownloadTask per post on a new single-thread executor, using the downloader from the callback
 * fragment's view model. It then closes the dialog.
 */
package app.statussaver.dialogs;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.statussaver.download.DownloadTask;
import app.statussaver.download.PostDownloader;
import app.statussaver.viewmodel.DownloaderViewModel;
import messenger.message.video.messenger.model.InstaPost;
import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;

public final class SaveClickListener implements View.OnClickListener {
    public final InstaPostSelectionDialog fragment;

    public SaveClickListener(InstaPostSelectionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // With no post ticked nothing happens, and the dialog stays open.
        if (fragment.selectedFlags.contains(Boolean.TRUE)) {
            List<InstaPost> selectedPosts = new ArrayList<>();
            for (int i = 0; i < fragment.selectedFlags.size(); i++) {
                // selectedFlags and posts share indexes, so flag i picks post i.
                if (fragment.selectedFlags.get(i)) {
                    selectedPosts.add(fragment.posts.get(i));
                }
            }
            DownloaderViewModel viewModel = ((InstaDownloaderFragment) fragment.callback).viewModel;
            PostDownloader downloader = viewModel.downloader;
            // Fails here, before any task is queued, if the view model has no downloader.
            Objects.requireNonNull(downloader);
            // Every ticked post is downloaded, one after another; the thread ends after the last.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            for (InstaPost post : selectedPosts) {
                executor.execute(new DownloadTask(downloader, post));
            }
            // Queued downloads still run after shutdown; the dialog closes at once without waiting
            // for them.
            executor.shutdown();
            fragment.dismiss();
        }
    }
}
