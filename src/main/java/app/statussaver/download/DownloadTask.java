package app.statussaver.download;

import android.util.Log;

import java.io.IOException;

import messenger.message.video.messenger.model.InstaPost;

/**
 * Saves one post off the main thread: its media files and then its row.
 */
public class DownloadTask implements Runnable {
    public final PostDownloader downloader;
    public final InstaPost post;

    public DownloadTask(PostDownloader downloader, InstaPost post) {
        this.downloader = downloader;
        this.post = post;
    }

    @Override
    public void run() {
        try {
            // Only IOException is caught; any other exception from download propagates out of run
            // to the executing thread.
            downloader.download(post);
        } catch (IOException e) {
            // Nothing is stored when a file can't be fetched.
            Log.e("DownloadTask", "post " + post.getShortCode() + " not saved", e);
        }
    }
}
