/*
 * A shared observer for lists of InstaPost that walks a non-empty list without touching it, so an
 * emission changes no state or view.
 */
package app.download.listeners;

import androidx.lifecycle.Observer;

import java.util.List;

import messenger.message.video.messenger.model.InstaPost;

public final class InstaPostsObserver implements Observer<List<InstaPost>> {
    public static final InstaPostsObserver INSTANCE = new InstaPostsObserver();

    @Override
    public final void onChanged(List<InstaPost> list) {
        if (list != null && list.size() > 0) {
            for (InstaPost post : list) {
            }
        }
    }
}
