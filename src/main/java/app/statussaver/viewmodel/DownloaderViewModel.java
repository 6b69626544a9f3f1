package app.statussaver.viewmodel;

import android.app.Application;
import android.os.Environment;
import android.webkit.WebSettings;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.data.dao.InstaPostDao;
import app.data.dao.InstaPostService;
import app.network.InstaPostsResult;
import app.network.UserAgentInterceptor;
import app.statussaver.download.PostDownloader;
import messenger.message.video.messenger.database.InstaPostDatabase;
import messenger.message.video.messenger.model.InstaPostResponse;
import messenger.message.video.messenger.model.InstaPost;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * State of the post downloader: fetches posts by short code, holds the downloader that saves
 * them and the saved posts of insta_post_table.
 */
public class DownloaderViewModel extends AndroidViewModel {

    /**
     * The setting (a system property) that holds the base address of the post pages.
     */
    public static final String BASE_URL_SETTING = "insta.base.url";

    public final InstaPostService service;
    public final PostDownloader downloader;
    public final LiveData<List<InstaPost>> savedPosts;
    public MutableLiveData<InstaPostsResult> postsResult = new MutableLiveData<>();
    /**
     * One thread, so fetches run one at a time in call order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DownloaderViewModel(Application application) {
        super(application);
        InstaPostDao dao = InstaPostDatabase.getInstance(application).instaPostDao();
        // One client, carrying the default web user agent, serves both the post requests and the
        // file downloads.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(WebSettings.getDefaultUserAgent(application))).build();
        // The base address is read once here and must end in "/", as Retrofit demands; the default
        // does.
        service = new Retrofit.Builder().baseUrl(baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(InstaPostService.class);
        downloader = new PostDownloader(client, application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), dao);
        savedPosts = dao.getAllPosts();
    }

    @Override
    protected void onCleared() {
        // Queued fetches still finish, but a loadPosts call after this is refused by the executor.
        executor.shutdown();
    }

    public static String baseUrl() {
        // Read on every call, while Retrofit's base was fixed in the constructor. fetchPosts
        // builds its full addresses from this value.
        return System.getProperty(BASE_URL_SETTING, "https://www.instagram.com/");
    }

    /**
     * Fetches the posts off the main thread and posts the result on the returned LiveData. While a
     * sheet observes it the same LiveData is reused; a new sheet gets a fresh one, so it never sees
     * the result that was meant for an earlier sheet.
     */
    public LiveData<InstaPostsResult> loadPosts(List<String> shortCodes) {
        if (!postsResult.hasObservers()) {
            postsResult = new MutableLiveData<>();
        }
        MutableLiveData<InstaPostsResult> target = postsResult;
        // Copied so later edits to the caller's list don't reach the background run.
        List<String> codes = new ArrayList<>(shortCodes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // postValue from the worker thread; if two results land before the main thread
                // takes one, only the later is delivered.
                target.postValue(fetchPosts(codes));
            }
        });
        return target;
    }

    // Complete only when every code gave a post.
    public InstaPostsResult fetchPosts(List<String> codes) {
        InstaPostsResult result = new InstaPostsResult();
        result.posts = new ArrayList<>();
        // Starts complete, so an empty code list gives a complete result with no posts.
        result.isComplete = true;
        for (String code : codes) {
            try {
                // Code "abc" appends "p/abc/?__a=1" to the base address.
                Response<InstaPostResponse> response = service.fetchPost(baseUrl() + "p/" + code + "/?__a=1").execute();
                if (response.isSuccessful() && response.body() != null && response.body().getGraphql() != null) {
                    // Posts keep the codes' order with failures left out, so indexes line up with
                    // the codes only when the result is complete.
                    result.posts.add(toInstaPost(response.body()));
                } else {
                    result.isComplete = false;
                }
            } catch (Exception e) {
                // No answer, an answer that isn't post JSON or a post without an id.
                result.isComplete = false;
            }
        }
        return result;
    }

    /**
     * Maps the post JSON to a post: one content URL per item (the sidecar's children, or the
     * single media), its largest image, and a video URL per item that is "" for an image.
     */
    public static InstaPost toInstaPost(InstaPostResponse response) {
        InstaPostResponse.MediaObject media = response.getGraphql().getShortcode_media();
        InstaPost post = new InstaPost();
        post.setPostId(media.getId());
        post.setShortCode(media.getShortcode());
        String caption = "";
        if (media.getEdge_media_to_caption() != null && media.getEdge_media_to_caption().getEdges() != null
                && !media.getEdge_media_to_caption().getEdges().isEmpty()) {
            caption = media.getEdge_media_to_caption().getEdges().get(0).getNode().getText();
        }
        post.setCaption(caption);
        List<String> hashTags = new ArrayList<>();
        // "sun #beach #sea_2" gives ["#beach", "#sea_2"], with the "#" kept on each tag.
        Matcher matcher = Pattern.compile("#\\w+").matcher(caption);
        while (matcher.find()) {
            hashTags.add(matcher.group());
        }
        post.setHashTag(hashTags);
        InstaPostResponse.PostOwner owner = media.getOwner();
        post.setOwnerId(owner.getId());
        post.setOwnerUsername(owner.getUsername());
        post.setOwnerFullName(owner.getFull_name());
        post.setOwnerProfileImageUrl(owner.getProfile_pic_url());
        post.setIsOwnerVerified(owner.getIs_verified());
        List<InstaPostResponse.MediaObject> items = new ArrayList<>();
        if (media.getEdge_sidecar_to_children() != null && media.getEdge_sidecar_to_children().getEdges() != null) {
            for (InstaPostResponse.MediaObjectWrapper child : media.getEdge_sidecar_to_children().getEdges()) {
                items.add(child.getNode());
            }
        }
        // A sidecar's children replace the post itself; a missing or empty child list falls back
        // to the single media.
        if (items.isEmpty()) {
            items.add(media);
        }
        List<String> contentUrls = new ArrayList<>();
        List<String> videoUrls = new ArrayList<>();
        for (InstaPostResponse.MediaObject item : items) {
            // Widths 320, 640 and 1080 pick 1080, and on a tie the earlier entry stays. An empty
            // list throws here, which fetchPosts counts as incomplete.
            InstaPostResponse.DisplayResources largest = item.getDisplay_resources().get(0);
            for (InstaPostResponse.DisplayResources resource : item.getDisplay_resources()) {
                if (resource.getConfig_width() > largest.getConfig_width()) {
                    largest = resource;
                }
            }
            contentUrls.add(largest.getSrc());
            // Both lists get one entry per item, index for index, as PostDownloader reads them. A
            // video without a video URL is kept as an image.
            videoUrls.add(item.is_video() && item.getVideo_url() != null ? item.getVideo_url() : "");
        }
        post.setContentUrl(contentUrls);
        post.setVideoUrl(videoUrls);
        return post;
    }
}
