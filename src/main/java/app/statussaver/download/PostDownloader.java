package app.statussaver.download;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.data.dao.InstaPostDao;
import messenger.message.video.messenger.model.InstaPost;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads every media file of a post into the app's folder and stores the post in
 * insta_post_table with the saved paths and the save date. Must run off the main thread.
 */
public class PostDownloader {
    public final OkHttpClient client;
    public final File folder;
    public final InstaPostDao dao;

    public PostDownloader(OkHttpClient client, File folder, InstaPostDao dao) {
        this.client = client;
        this.folder = folder;
        this.dao = dao;
    }

    public void download(InstaPost post) throws IOException {
        List<String> savedPaths = new ArrayList<>();
        // getVideoUrl must hold an entry for every content URL. Items are fetched one by one in
        // order, and the first failure throws and stops the loop. Files already written stay, but
        // no row is stored.
        for (int i = 0; i < post.getContentUrl().size(); i++) {
            // A video item is saved as its video; an empty video URL marks an image.
            String videoUrl = post.getVideoUrl().get(i);
            boolean isVideo = !videoUrl.equals("");
            // Names are numbered from 1: short code "abc" with an image then a video gives
            // abc_1.jpg and abc_2.mp4. An existing file of the same name is overwritten.
            File file = new File(folder, post.getShortCode() + "_" + (i + 1) + (isVideo ? ".mp4" : ".jpg"));
            Request request = new Request.Builder().url(isVideo ? videoUrl : post.getContentUrl().get(i)).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                }
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
            }
            savedPaths.add(file.getAbsolutePath());
        }
        post.setSavedContentPath(savedPaths);
        post.setSaveDate(System.currentTimeMillis());
        dao.insertPost(post);
    }
}
