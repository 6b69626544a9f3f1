/*
 * Shows posts in a horizontal RecyclerView as one card per InstaPost, followed by a single
 * trailing spacer row. getItemViewType returns layout resource ids, and onCreateViewHolder
 * inflates whichever layout the type names, so each view type is also the layout to use. Each post
 * card loads the post's first content URL through the shared Glide RequestManager. The card's
 * checked state comes from the host, which must be an InstaPostSelectionDialog with one
 * selectedFlags entry per post position. Taps on the card go to a SelectionClickListener built
 * with the holder and the host.
 */
package app.main.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import app.timer.apps.ItemViewHolder;
import shared.util.layout.helpers.LayoutUtil;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.model.InstaPost;
import app.statussaver.dialogs.InstaPostSelectionDialog;

public class InstaPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of one post card. It keeps the host so that binding and the click listener
     * can both reach the selection flags.
     */
    public static class InstaPostHolder extends RecyclerView.ViewHolder {

        public final InstaPostHost listener;
        public final AppCompatImageView imageView;
        public final View playButton;
        public final AppCompatCheckBox checkBox;
        public final AppCompatImageView logoView;
        public final CardView cardView;

        public InstaPostHolder(View itemView, InstaPostHost listener) {
            super(itemView);
            this.listener = listener;
            imageView = itemView.findViewById(R.id.vhniphl_imageView);
            playButton=itemView.findViewById(R.id.vhniphl_playBtn);
            checkBox=itemView.findViewById(R.id.vhniphl_child_check_box);
            logoView=itemView.findViewById(R.id.vhniphl_child_image_logo);
            cardView=itemView.findViewById(R.id.vhniphl_cardView);
            // Only the card takes clicks; the margin around it, set during binding, does not.
            cardView.setOnClickListener(new SelectionClickListener(this,listener));
        }
    }

    public interface InstaPostHost {
    }



    @NonNull
    public final List<InstaPost> instaPosts;
    @NonNull
    public final RequestManager requestManager;
    @NonNull
    public final InstaPostHost listener;

    public InstaPostAdapter( @NonNull List<InstaPost> instaPosts, @NonNull RequestManager requestManager, @NonNull  InstaPostHost listener) {
        this.instaPosts = Objects.requireNonNull(instaPosts, "postList is marked non-null but is null");
        this.requestManager = Objects.requireNonNull(requestManager, "requestManager is marked non-null but is null");
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the trailing spacer. For example, 3 posts give 4 rows, and an empty
        // list still gives 1 row, the spacer.
        return instaPosts.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout id, and any type other than the spacer layout is built as a
        // post card.
        if (viewType == R.layout.viewholder_dummy_12_vertical) {
            return new ItemViewHolder(LayoutUtil.inflate(parent, viewType, parent, false));
        }else{
            return new InstaPostHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last post is the spacer. With 3 posts, positions 0 to 2 are
        // cards and position 3 is the spacer.
        if (position == instaPosts.size()) {
            return R.layout.viewholder_dummy_12_vertical;
        }
        return R.layout.viewholder_new_insta_post_horizontal_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof InstaPostHolder) {
            InstaPostHolder vh = (InstaPostHolder) holder;
            InstaPost post = instaPosts.get(position);
            // The cast requires the card's parent in the item layout to be a ConstraintLayout.
            ConstraintLayout.LayoutParams cardLayoutParam=(ConstraintLayout.LayoutParams) vh.cardView.getLayoutParams();
            // The first card gets a 16dp left margin and all later cards get 4dp, so the list
            // starts with a wider inset. Top is 16dp, right and bottom are 4dp. Margins are set on
            // every bind because recycled holders keep the values from earlier positions.
            cardLayoutParam.setMargins(vh.getAdapterPosition() == 0 ? vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16) : vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4), vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16), vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4), vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4));
            vh.cardView.setLayoutParams(cardLayoutParam);
            // Only the first content URL is shown, so each post needs at least one content URL.
            RequestBuilder<Drawable> requestBuilder = requestManager.load(post.getContentUrl().get(0)).centerCrop();
            // cross-fade the thumbnail in over 300 ms
            DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
            transitionOptions.crossFade(new DrawableCrossFadeFactory.Builder(300).build());
            requestBuilder.transition(transitionOptions);
            requestBuilder.into(vh.imageView);
            // The flag is read at the holder's adapter position, so selectedFlags must be indexed
            // the same way as instaPosts.
            vh.checkBox.setChecked(((InstaPostSelectionDialog)vh.listener).selectedFlags.get(vh.getAdapterPosition()));
            // The logo marks a post with more than one content URL; a single-URL post hides it
            // completely.
            vh.logoView.setVisibility(post.getContentUrl().size()>1?View.VISIBLE:View.GONE);
            // An empty first video URL means a still post with no play button; any other value
            // shows it. The video list needs at least one entry.
            vh.playButton.setVisibility(post.getVideoUrl().get(0).equals("")?View.GONE:View.VISIBLE);
        }
    }
}
