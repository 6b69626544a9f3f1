/*
 * A locked bottom sheet that loads the posts for the given short codes and lets the user save
 * them. onViewCreated asks the callback, cast to InstaDownloaderFragment, to load the posts, and
 * watches the result with PostsLoadObserver. That observer fills posts and selectedFlags, which
 * share indexes. SaveClickListener reads both lists to queue downloads. A shimmer placeholder
 * shows until posts arrive. The sheet cannot be cancelled, dragged or closed with back, so in the
 * code here only the close button, a save, or a failed load ends it.
 */
package app.statussaver.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.main.adapters.InstaPostAdapter;
import app.network.InstaPostsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.model.InstaPost;
import messenger.message.video.messenger.toolkitFragment.InstaDownloaderFragment;

/**
 * This dialog shows insta post that are available for download according to the
 * unique short code provided.
 *
 * @see InstaDownloadCallback
 */
public class InstaPostSelectionDialog extends BottomSheetDialogFragment implements InstaPostAdapter.InstaPostHost {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Holder for instagram short code.
     */
    @NonNull
    public final List<String> shortCodes;
    /**
     * Typed as the empty InstaDownloadCallback but cast to InstaDownloaderFragment wherever it is
     * used.
     */
    @NonNull
    public InstaDownloadCallback callback;
    /**
     * One flag per entry in posts at the same index; true means the post will be saved.
     */
    public List<Boolean> selectedFlags = new ArrayList<>();
    /**
     * The adapter holds this same list, so entries added by the observer appear after
     * notifyDataSetChanged.
     */
    public List<InstaPost> posts = new ArrayList<>();
    public RecyclerView recyclerView;
    public AppCompatTextView subtitleText;
    public InstaPostAdapter imageAdapter;
    public FrameLayout imagesFrame;
    public ShimmerFrameLayout shimmerLayout;
    public AppCompatTextView saveButton;
    /**
     * Kept so a later view creation calls loadPosts again without adding a second observer.
     */
    public Observer<InstaPostsResult> postsObserver;

    public InstaPostSelectionDialog(@NonNull List<String> detectedShortCode, InstaDownloadCallback listener) {
        this.shortCodes = detectedShortCode;
        this.callback = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insta_new_post, container, false);
        // Skips all view setup while the fragment is being removed or detached, returning a bare
        // inflated layout.
        if (!isRemoving() && !isDetached()) {

            shimmerLayout = view.findViewById(R.id.vhsnip_container);
            saveButton = view.findViewById(R.id.instaNewPostFragment_save_btn);
            saveButton.setOnClickListener(new SaveClickListener(this));

            AppCompatTextView close = view.findViewById(R.id.instaNewPostFragment_close_btn);
            close.setOnClickListener(new CloseClickListener(this));

            subtitleText = view.findViewById(R.id.instaNewPostFragment_subtitleText);

            // Images
            imagesFrame = view.findViewById(R.id.instaNewPostFragment_images_frame_layout);
            recyclerView = view.findViewById(R.id.instaNewPostFragment_recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The image request manager comes from the callback fragment's listener.
            imageAdapter = new InstaPostAdapter(posts, ((InstaDownloaderFragment) callback).listener.getRequestManager(), this);
            recyclerView.setAdapter(imageAdapter);

            // Empty posts means loading is still pending, so the placeholder shows in place of the
            // list.
            if (posts.isEmpty()) {
                shimmerLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                recyclerView.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Posts are only requested while none are held.
        if (posts.isEmpty()) {
            if (!isRemoving() && !isDetached()) {
                if (null != subtitleText) {
                    subtitleText.setText(getString(R.string.loading_post_please_wait));
                }
                if (null == postsObserver) {
                    postsObserver = new PostsLoadObserver(this);
                    ((InstaDownloaderFragment) callback).loadPosts(shortCodes).observe(getViewLifecycleOwner(), postsObserver);
                } else {
                    ((InstaDownloaderFragment) callback).loadPosts(shortCodes);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // Back presses, outside touches and dragging are all disabled, so the sheet stays until
        // code dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.fragment_insta_new_post);
        dialog.getBehavior().setDraggable(false);
        dialog.setOnKeyListener(BackKeyDismissListener.INSTANCE);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases view references and empties the lists as the view goes away.
        if (null != shimmerLayout) shimmerLayout = null;
        if (null != saveButton) saveButton = null;
        if (null != subtitleText) subtitleText = null;
        if (null != selectedFlags) {
            selectedFlags.clear();
            selectedFlags = null;
        }
        if (null != posts) {
            posts.clear();
            posts = null;
        }
        if (null != recyclerView) {
            // Detaching the adapter lets the RecyclerView drop its hold on the adapter.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (null != imageAdapter) imageAdapter = null;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the callback fragment and observer references once detached.
        if (null != callback) {
            callback = null;
        }
        if (null != postsObserver) {
            postsObserver = null;
        }
    }

    /**
     * Declares no methods; implementers must be InstaDownloaderFragment, or the casts in this
     * package throw ClassCastException.
     */
    public interface InstaDownloadCallback {

    }
}
