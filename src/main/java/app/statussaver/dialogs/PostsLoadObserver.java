/*
 * Receives the post-load result for InstaPostSelectionDialog. It either closes the dialog on
 * failure, or fills the dialog's post and flag lists and switches from placeholder to list.
 */
package app.statussaver.dialogs;

import android.view.View;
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
        // Ignores results that arrive while the fragment is being removed or detached.
        if (!fragment.isRemoving() && !fragment.isDetached()) {
            // An incomplete or empty result shows a toast and closes the dialog. The state-loss
            // variant lets the dismiss run even after state is saved.
            if (!result.isComplete || result.posts.size() <= 0) {
                Toast.makeText(fragment.requireContext(), "Something went wrong, Please try again later", Toast.LENGTH_LONG).show();
                fragment.dismissAllowingStateLoss();
                return;
            }
            // Old posts and flags are cleared together, so the two lists keep matching indexes.
            if (!fragment.posts.isEmpty()) {
                fragment.posts.clear();
                fragment.selectedFlags.clear();
            }
            fragment.posts.addAll(result.posts);
            // Every loaded post starts selected.
            for (int i = 0; i < fragment.posts.size(); i++) {
                fragment.selectedFlags.add(Boolean.TRUE);
            }
            fragment.imageAdapter.notifyDataSetChanged();
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.shimmerLayout.stopShimmer();
            fragment.subtitleText.setText(fragment.getString(R.string.select_and_save_posts));
            fragment.imagesFrame.setForeground(null);
            // The label shows the post count, e.g. 4 posts give the save text followed by " (4)".
            fragment.saveButton.setText(fragment.getString(R.string.save) + " (" + fragment.posts.size() + ")");
        }
    }
}
