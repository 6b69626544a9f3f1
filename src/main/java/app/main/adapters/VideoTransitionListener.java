package app.main.adapters;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Sets the shared-element transition name of the
 * video thumbnail once it has been loaded
 *
 * */

@SuppressWarnings("WeakerAccess")
public class VideoTransitionListener implements RequestListener<Drawable> {

    /**
     * User-defined {@code boolean} type
     * variable to mark selection state of {@link #holder}
     *
     * */

    public final boolean selected;


    /**
     * {@link StatusPreviewAdapter.VideoHolder} reference to
     * distinguishing all shared transition stuff
     *
     * */

    public final StatusPreviewAdapter.VideoHolder holder;


    public VideoTransitionListener(final StatusPreviewAdapter.VideoHolder holder,
                                   final boolean selected){

        this.holder = holder;

        this.selected = selected;

    }


    /**
     * Returning false keeps the loader's default failure handling; nothing is set on failure.
     */
    @Override
    public boolean onLoadFailed(final GlideException exception, final Object model,
                     final Target<Drawable> target,
                     final boolean isFirstResource) {

        return false;

    }


    /**
     * The selected thumbnail takes the shared name and resumes the postponed transition; the rest
     * clear it so that recycled views never share it.
     */
    @Override
    public boolean onResourceReady(final Drawable resource, final Object model,
                     final Target<Drawable> target,
                     final DataSource dataSource,
                     final boolean isFirstResource) {

        // Assumes the listener is a StatusPreviewActivity, since the cast below fails for anything
        // else.
        if (selected) {

            holder.thumbnail.setTransitionName("status_saver_transition");

            ((StatusPreviewActivity) holder.listener).startPostponedEnterTransition();

        } else holder.thumbnail.setTransitionName(null);

        return false;

    }

}
