/*
 * Glide listener attached to each image page of the preview list. Once the image is ready, it
 * gives the selected page the shared transition name and resumes the activity's postponed enter
 * transition. It clears the name on every other page, so only one view carries it.
 */
package app.main.adapters;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Sets the shared-element transition name of the
 * image once it has been loaded
 *
 * */

@SuppressWarnings("WeakerAccess")
public class PhotoTransitionListener implements RequestListener<Drawable> {

    /**
     * User-defined {@code boolean} type
     * variable to mark selection state of {@link #holder}
     *
     * */

    public final boolean selected;


    /**
     * {@link StatusPreviewAdapter.ImageHolder} reference to
     * distinguishing all shared transition stuff
     *
     * */

    public final StatusPreviewAdapter.ImageHolder holder;


    /**
     * A new instance is made on each bind, so selected reflects the position the holder was bound
     * to at that moment.
     */
    public PhotoTransitionListener(final StatusPreviewAdapter.ImageHolder holder,
                                   final boolean selected) {

        this.holder = holder;

        this.selected = selected;

    }


    @Override
    public boolean onLoadFailed(final GlideException exception, final Object model,
                     final Target<Drawable> target,
                     final boolean isFirstResource) {

        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;

    }


    @Override
    public boolean onResourceReady(final Drawable resource, final Object model,
                     final Target<Drawable> target,
                     final DataSource dataSource,
                     final boolean isFirstResource) {

        // Clearing the name on unselected pages matters because holders are recycled, and a holder
        // that once showed the selected page would otherwise keep the transition name.
        if (selected) {

            holder.thumbnail.setTransitionName("status_saver_transition");

            ((StatusPreviewActivity) holder.listener).startPostponedEnterTransition();

        } else holder.thumbnail.setTransitionName(null);

        // Returning false lets Glide still put the drawable into the target itself.
        return false;

    }

}
