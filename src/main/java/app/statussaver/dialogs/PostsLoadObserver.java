package app.statussaver.dialogs;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import app.network.InstaPostsResult;
import messenger.message.video.messenger.R;

public final class PostsLoadObserver implements d.n.q<InstaPostsResult> {
    public final InstaPostSelectionDialog fragment;

    public PostsLoadObserver(InstaPostSelectionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(InstaPostsResult result) {
        InstaPostSelectionDialog instaPostSelectionDialog = this.fragment;
        if (!instaPostSelectionDialog.l_2 && !instaPostSelectionDialog.z) {
            if (!result.isComplete || result.posts.size() <= 0) {
                Toast.makeText(instaPostSelectionDialog.k0(), "Something went wrong, Please try again later", Toast.LENGTH_LONG).show();
                if (!instaPostSelectionDialog.A0(true)) {
                    instaPostSelectionDialog.v0(true, false);
                    return;
                }
                return;
            }
            if (!instaPostSelectionDialog.posts.isEmpty()) {
                instaPostSelectionDialog.posts.clear();
            }
            instaPostSelectionDialog.posts.addAll(result.posts);
            for (int i = 0; i < instaPostSelectionDialog.posts.size(); i++) {
                instaPostSelectionDialog.selectedFlags.add(Boolean.TRUE);
            }
            instaPostSelectionDialog.imageAdapter.b_3.b();
            instaPostSelectionDialog.recyclerView.setVisibility(0);
            instaPostSelectionDialog.shimmerLayout.setVisibility(8);
            instaPostSelectionDialog.shimmerLayout.b();
            instaPostSelectionDialog.subtitleText.setText(instaPostSelectionDialog.u(R.string.select_and_save_posts));
            instaPostSelectionDialog.imagesFrame.setForeground((Drawable) null);
            instaPostSelectionDialog.saveButton.setText(instaPostSelectionDialog.u(R.string.save) + " (" + instaPostSelectionDialog.posts.size() + ")");
        }
    }
}
