package app.statussaver.dialogs;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.network.InstaPostsResult;
import messenger.message.video.messenger.R;

public final class PostsLoadObserver implements Observer<InstaPostsResult> {
    public final InstaPostSelectionDialog fragment;

    public PostsLoadObserver(InstaPostSelectionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(InstaPostsResult result) {
        InstaPostSelectionDialog instaPostSelectionDialog = this.fragment;
        if (!instaPostSelectionDialog.isRemoving() && !instaPostSelectionDialog.isDetached()) {
            if (!result.isComplete || result.posts.size() <= 0) {
                Toast.makeText(instaPostSelectionDialog.requireContext(), "Something went wrong, Please try again later", Toast.LENGTH_LONG).show();
                instaPostSelectionDialog.dismissAllowingStateLoss();
                return;
            }
            if (!instaPostSelectionDialog.posts.isEmpty()) {
                instaPostSelectionDialog.posts.clear();
                instaPostSelectionDialog.selectedFlags.clear();
            }
            instaPostSelectionDialog.posts.addAll(result.posts);
            for (int i = 0; i < instaPostSelectionDialog.posts.size(); i++) {
                instaPostSelectionDialog.selectedFlags.add(Boolean.TRUE);
            }
            instaPostSelectionDialog.imageAdapter.notifyDataSetChanged();
            instaPostSelectionDialog.recyclerView.setVisibility(0);
            instaPostSelectionDialog.shimmerLayout.setVisibility(8);
            instaPostSelectionDialog.shimmerLayout.stopShimmer();
            instaPostSelectionDialog.subtitleText.setText(instaPostSelectionDialog.getString(R.string.select_and_save_posts));
            instaPostSelectionDialog.imagesFrame.setForeground((Drawable) null);
            instaPostSelectionDialog.saveButton.setText(instaPostSelectionDialog.getString(R.string.save) + " (" + instaPostSelectionDialog.posts.size() + ")");
        }
    }
}
