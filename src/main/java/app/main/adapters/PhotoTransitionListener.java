package app.main.adapters;

import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Sets the shared-element transition name of the
 * image once it has been loaded
 *
 * */

@SuppressWarnings("WeakerAccess")
public class PhotoTransitionListener implements e.b.a.q.d_2 {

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


    public PhotoTransitionListener(final StatusPreviewAdapter.ImageHolder holder,
                                   final boolean selected) {

        this.holder = holder;

        this.selected = selected;

    }


    /**
     * Returning false lets the loader carry on with its default failure handling; no transition
     * name is set on failure.
     */
    @Override
    public boolean b(final e.b.a.m.u.r exception, final Object model,
                     final e.b.a.q.h.h_2 target,
                     final boolean isFirstResource) {

        return false;

    }


    /**
     * Only the selected item gets the shared name and restarts the postponed enter transition;
     * other items clear their name so that two views never share it after recycling.
     */
    @Override
    public boolean a(final Object resource, final Object model,
                     final e.b.a.q.h.h_2 target,
                     final e.b.a.m.a dataSource,
                     final boolean isFirstResource) {

        // Assumes the listener is a StatusPreviewActivity; any other implementation throws
        // ClassCastException here.
        if (selected) {

            holder.thumbnail.setTransitionName("status_saver_transition");

            ((StatusPreviewActivity) holder.listener).startPostponedEnterTransition();

        } else holder.thumbnail.setTransitionName(null);

        return false;

    }

}
