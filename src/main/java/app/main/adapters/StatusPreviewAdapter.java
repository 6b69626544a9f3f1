package app.main.adapters;

import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import lombok.NonNull;

import messenger.message.video.messenger.R;

/**
 * Adapter class to inflate and display {@link RecyclerView} items
 * while loading media within the given {@link #itemList}
 *
 * */

@SuppressWarnings({"unused","UnusedAssignment"})
public class StatusPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Listener reference to communicate back to the hosting Activity
     * */

    @NonNull
    public final PreviewListener listener;


    /**
     * ArrayList reference of the item paths
     *
     * */

    @NonNull
    public final ArrayList<String> itemList;


    /**
     * Media loader used to load the thumbnails
     *
     * */

    @NonNull
    public final RequestManager requestManager;


    /**
     * An {@link Integer} reference to distinguish
     * between selected item and others
     *
     * */

    @NonNull
    public final Integer selectedItem;


    // Stores the given references as they are; every holder created later shares the same listener
    // and media loader.
    public StatusPreviewAdapter(@NonNull final ArrayList<String> itemList,
                                final RequestManager requestManager,
                                @NonNull final Integer selectedItem,
                                final PreviewListener listener) {

        this.itemList = itemList;

        this.requestManager = requestManager;

        this.selectedItem = selectedItem;

        this.listener = listener;

    }


    // Routes each position to the holder type chosen in getItemViewType, so a path ending in
    // ".jpg" binds as an image and any other path as a video.
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof ImageHolder) {

            final ImageHolder holder = (ImageHolder) viewHolder;

            final String imagePath = itemList.get(position);

            // Only the position equal to selectedItem gets a shared-element name once loaded, so
            // at most one item takes part in the transition.
            final boolean selected = position == selectedItem;

            holder.loadImage(imagePath, requestManager, selected);

        } else if (viewHolder instanceof VideoHolder){

            final VideoHolder holder = (VideoHolder) viewHolder;

            final String videoPath = itemList.get(position);

            final boolean selected = position == selectedItem;

            holder.loadThumbnail(videoPath, requestManager, selected);

        }

    }


    // When a video holder leaves the window, playback is paused and the thumbnail and play button
    // are restored, so a recycled holder never comes back mid-play with its controls hidden.
    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {

        if (holder instanceof VideoHolder) {

            final VideoHolder vh = (VideoHolder) holder;

            vh.thumbnail.setVisibility(View.VISIBLE);

            vh.playButton.setVisibility(View.VISIBLE);

            vh.showControls();

        }

    }


    @Override
    public int getItemCount() {

        return itemList.size();

    }


    // The view type is the layout id itself, which lets onCreateViewHolder inflate it directly;
    // only the ".jpg" suffix counts as an image, and it is case-sensitive, so "A.JPG" is shown as
    // a video.
    @Override
    public int getItemViewType(final int position) {

        final String path = itemList.get(position);

        final int viewType;

        if (path.endsWith(".jpg")) {

            viewType = R.layout.viewholder_status_photo_preview;

        } else viewType = R.layout.viewholder_status_video_preview;

        return viewType;

    }


    // Any view type other than the photo layout yields a VideoHolder, matching the two values
    // getItemViewType can return.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {

        final RecyclerView.ViewHolder holder;

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View v = inflater.inflate(viewType, parent, false);

        if (viewType == R.layout.viewholder_status_photo_preview)

            holder = new ImageHolder(v, listener);

        else holder = new VideoHolder(v, listener);

        return holder;

    }


    /**
     * {@link RecyclerView.ViewHolder} to display
     * Images from {@link #itemList}
     *
     * */

    public static class ImageHolder extends RecyclerView.ViewHolder {


        /**
         * Displays the image
         *
         * */

        public final AppCompatImageView thumbnail;


        /**
         * Listener reference to communicate back to the hosting Activity
         *
         * */

        public final PreviewListener listener;


        public ImageHolder (final View v,
                            final PreviewListener listener) {

            super(v);

            this.listener = listener;

            thumbnail = v.findViewById(R.id.vhspp_imageview);

            v.setOnLongClickListener(new ImageLongClickListener(this, listener));

        }


        /**
         * Method to load the image at the given path
         * into {@link #thumbnail}
         *
         * @param filePath the image path
         *
         * @param rm Media loader reference
         *
         * @param selected A {@code boolean} check to
         *                 determine this item has to be
         *                 animated on reverse-transition
         *
         * */

        void loadImage (final String filePath,
                        final RequestManager rm,
                        final boolean selected) {

            // Builds the load request for the image path; the same chain is used for video
            // thumbnails in loadThumbnail.
            final RequestBuilder<Drawable> request = rm.load(filePath)
                    .fitCenter();

            // the transition listener replaces any listener set before
            request.listener(new PhotoTransitionListener(this, selected));

            // A fresh listener per bind means a recycled holder carries only the listener for its
            // current position and selection state.

            // The transition listener has to be in place before the load starts, or a fast load
            // could finish without setting the transition name.
            request.into(thumbnail);

        }

    }


    /**
     * {@link RecyclerView.ViewHolder} to display
     * Videos available in {@link #itemList}
     *
     * It also plays the video on-demand
     * from the path available in the same dataset
     *
     * */

    public static class VideoHolder extends RecyclerView.ViewHolder {


        /**
         * Retrieves media-metadata of a video
         * to determine it's resolution
         *
         * */

        public final MediaMetadataRetriever retriever;


        /**
         * Listener reference to communicate back to the hosting Activity
         *
         * */

        public final PreviewListener listener;


        /**
         * {@link VideoView} reference
         * to display the video
         *
         * */

        public VideoView videoView;


        /**
         * Displays the thumbnail
         * of the video
         *
         * */

        public final AppCompatImageView thumbnail;


        /**
         * Root {@link View} of this holder
         *
         * */

        public final View root;


        /**
         * To play and pause a single video at a time
         * as per user requirement
         *
         * */

        public final View playButton;


        /**
         * Fade-in Animation to transit stuff
         * like un-hiding views
         *
         * */

        public final Animation fadeIn;


        /**
         * Fade-out Animation to transit stuff
         * like hiding views
         *
         * */

        public final Animation fadeOut;


        /**
         * Videos start hidden with the play button showing; the thumbnail stands in until the
         * first frame renders.
         */
        public VideoHolder(final View v,
                           final PreviewListener listener) {

            super(v);

            // One retriever per holder, reused on every bind to read the size of the current
            // video.
            retriever = new MediaMetadataRetriever();

            root = v;

            v.setOnClickListener(new VideoToggleClickListener(this));

            v.setOnLongClickListener(new VideoLongClickListener(this, listener));

            this.listener = listener;

            videoView = v.findViewById(R.id.vhsvp_videoView);

            videoView.setVisibility(View.GONE);

            videoView.setOnCompletionListener(new VideoCompletionListener(this));

            thumbnail = v.findViewById(R.id.vhsvp_imageView);

            thumbnail.setOnClickListener(new VideoPlayClickListener(this));

            thumbnail.setOnLongClickListener(new ThumbnailLongClickListener(this, listener));

            playButton = v.findViewById(R.id.vhsvp_play_btn);

            playButton.setVisibility(View.VISIBLE);

            // The application context is used for loading so that the animations are not tied to a
            // single view's context.
            fadeIn = AnimationUtils.loadAnimation(v.getContext().getApplicationContext(),
                    R.anim.fade_in);

            fadeOut = AnimationUtils.loadAnimation(v.getContext().getApplicationContext(),
                    android.R.anim.fade_out);

        }


        /**
         * Pauses the playback, hides {@link #videoView}
         * and un-hides {@link #thumbnail} and
         * {@link #playButton} back, with animation
         *
         * */

        public void showControls(){

            // Order matters: the video is paused before it is hidden, then the controls fade back
            // in on top.
            if (videoView == null) return;

            videoView.pause();

            videoView.setVisibility(View.GONE);

            videoView.startAnimation(fadeOut);

            playButton.setVisibility(View.VISIBLE);

            playButton.startAnimation(fadeIn);

            thumbnail.setVisibility(View.VISIBLE);

            thumbnail.startAnimation(fadeIn);

        }


        /**
         * Loads the thumbnail of the given video into {@link #thumbnail},
         * sets the path of {@link #videoView} and sizes it to the
         * video's aspect ratio
         *
         * @param filePath Path of the video, used to feed
         *                 {@link #retriever}.setDataSource() method
         *
         * @param requestManager Media loader reference, to load the thumbnail
         *                       image into {@link #thumbnail}
         *
         * @param didSelect A {@link Boolean} value determined by
         *                  checking the {@link #selectedItem} counter
         *
         * */

        void loadThumbnail(final String filePath,
                           final RequestManager requestManager,
                           final boolean didSelect){

            // Tagging the root with this holder lets code holding only the view get back to the
            // holder.
            root.setTag(this);

            final RequestBuilder<Drawable> request = requestManager.load(filePath)
                    .fitCenter();

            // the transition listener replaces any listener set before
            request.listener(new VideoTransitionListener(this, didSelect));

            request.into(thumbnail);

            thumbnail.setVisibility(View.VISIBLE);

            playButton.setVisibility(View.VISIBLE);

            // The path is set before the size is measured, so playback can start even if reading
            // the metadata fails below.
            videoView.setVideoPath(filePath);

            try {

                retriever.setDataSource(filePath);

                // Height and width are read as strings and parsed; if the data source is rejected,
                // the catch below leaves the previous layout params in place.
                final int videoHeight = Integer
                        .parseInt(retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                final int videoWidth = Integer
                        .parseInt(retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

                final FrameLayout.LayoutParams params;

                // Compares aspect ratios by cross-multiplying, which avoids division. For example,
                // on a 1080x1920 screen a 1080x1080 video gives 1080*1080 > 1920*1080 as false,
                // then 1080*1080 < 1080*1920 as true, so it fills the width with wrap height.
                if ((itemView.getContext().getResources().getDisplayMetrics().widthPixels * videoHeight)

                        >

                        (itemView.getContext().getResources().getDisplayMetrics().heightPixels * videoWidth)) {

                    // Here the video is proportionally taller than the screen, so it fills the
                    // height and its width wraps.
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                }

                else if ((videoHeight * itemView.getContext().getResources().getDisplayMetrics().widthPixels)

                        <

                        (videoWidth * itemView.getContext().getResources().getDisplayMetrics().heightPixels)) {

                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                } else {

                    // Equal ratios fill both dimensions.
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                }

                params.gravity = Gravity.CENTER;

                videoView.setLayoutParams(params);

            } catch (IllegalArgumentException iae) { iae.printStackTrace(); }

        }


        /**
         * Method to perform all the void level
         * operations and call a {@link #videoView} to play
         * the selected video
         *
         * */

        public void startPlayback(){

            // Returns early if already playing, so repeated taps do not restart the video.
            if (videoView == null) return;

            if (videoView.isPlaying()) return;

            if (videoView.getVisibility() != View.VISIBLE) {

                videoView.setVisibility(View.VISIBLE);

                videoView.startAnimation(fadeIn);

            }

            videoView.requestFocus();

            // Seeks to 1 ms rather than 0 before starting.
            videoView.seekTo(1);

            videoView.start();

            // The prepared listener installs the info listener, which hides the thumbnail only
            // when rendering actually begins.
            videoView.setOnPreparedListener(new VideoPreparedListener(this));

        }

    }


    /**
     * Marker interface to be implemented
     * by the hosting Activity to communicate
     * back to it
     *
     * */

    public interface PreviewListener {}

}
