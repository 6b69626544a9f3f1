/*
 * Shows the posts held by a DownloaderViewModel as one text line each and passes post loading to
 * that view model. The fragment-scoped DownloaderViewModel provides savedPosts, observed for the
 * view's lifetime, and loadPosts. An activity-scoped PostModel keeps post codes across fragment
 * instances. The back button, sample button, swipe refresh and a clipboard check posted on each
 * resume are handled by listener classes that receive the fragment itself. The host activity must
 * implement InstaDownloaderCallbacks, which onAttach checks.
 */
package messenger.message.video.messenger.toolkitFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestManager;

import app.download.listeners.ClipboardCheckRunnable;
import app.download.listeners.InstaBackClickListener;
import app.download.listeners.InstaRefreshListener;
import app.download.listeners.InstaSampleClickListener;
import app.network.InstaPostsResult;
import app.statussaver.dialogs.InstaPostSelectionDialog;
import app.statussaver.viewmodel.DownloaderViewModel;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.model.InstaPost;

import java.util.ArrayList;
import java.util.List;

/**
 * Toolkit screen of the post downloader: lists the saved posts, opens the selection sheet for the
 * sample codes or for new post links found on the clipboard when the screen shows.
 */
public class InstaDownloaderFragment extends Fragment implements InstaPostSelectionDialog.InstaDownloadCallback {

    /**
     * Host activity, held between onAttach and onDetach; attaching to any other context throws.
     */
    public InstaDownloaderCallbacks listener;
    public DownloaderViewModel viewModel;
    public PostModel postModel;
    public ArrayAdapter<String> savedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so its data lives only as long as the fragment and is not
        // shared with other screens.
        viewModel = new ViewModelProvider(this).get(DownloaderViewModel.class);
        // Known codes outlive this screen, so a link already handled opens no sheet again.
        postModel = new ViewModelProvider(requireActivity()).get(PostModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_insta_downloader, container, false);
        AppCompatTextView backBtn = root.findViewById(R.id.instaDownloaderFragment_backBtn);
        backBtn.setOnClickListener(new InstaBackClickListener(this));
        AppCompatTextView sampleBtn = root.findViewById(R.id.instaDownloaderFragment_sampleBtn);
        sampleBtn.setOnClickListener(new InstaSampleClickListener(this));
        SwipeRefreshLayout refreshLayout = root.findViewById(R.id.instaDownloaderFragment_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new InstaRefreshListener(this, refreshLayout));
        // The adapter starts with an empty list and is refilled by showSavedPosts each time
        // savedPosts changes.
        savedAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) root.findViewById(R.id.instaDownloaderFragment_savedList)).setAdapter(savedAdapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Observing with the view lifecycle stops updates once the view is destroyed, so no update
        // reaches the adapter of a dropped view; a recreated view subscribes again and receives
        // the current value.
        viewModel.savedPosts.observe(getViewLifecycleOwner(), new Observer<List<InstaPost>>() {
            @Override
            public void onChanged(List<InstaPost> posts) {
                showSavedPosts(posts);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is read once the screen shows.
        requireView().post(new ClipboardCheckRunnable(this));
    }

    /**
     * Rebuilds the whole list: it clears the adapter, then adds one line per post with the owner
     * username, the short code and the number of saved content paths. For example, a post with two
     * saved files gives a line showing 2, and an empty list leaves the list empty.
     */
    public void showSavedPosts(List<InstaPost> posts) {
        savedAdapter.clear();
        for (InstaPost post : posts) {
            savedAdapter.add(getString(R.string.insta_saved_post, post.getOwnerUsername(),
                    post.getShortCode(), post.getSavedContentPath().size()));
        }
    }

    /**
     * Hands the codes straight to the view model; callers observe the returned LiveData for the
     * result.
     */
    public LiveData<InstaPostsResult> loadPosts(List<String> shortCodes) {
        return viewModel.loadPosts(shortCodes);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InstaDownloaderCallbacks) {
            listener = (InstaDownloaderCallbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement InstaDownloaderCallbacks");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null)
            listener = null;
    }

    /**
     * What the host supplies: back navigation and a Glide RequestManager.
     */
    public interface InstaDownloaderCallbacks {

        void navigateBack();

        RequestManager getRequestManager();
    }

    /**
     * The post codes met so far (from the clipboard), kept for the activity's life.
     */
    public static class PostModel extends ViewModel {
        /**
         * Shared by every fragment that fetches PostModel in the same activity; nothing in this
         * class adds to or clears it, and it lasts as long as the activity-scoped ViewModel.
         */
        public final List<String> postCodes = new ArrayList<>();
    }
}
