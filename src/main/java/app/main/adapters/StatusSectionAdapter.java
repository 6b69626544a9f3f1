/*
 * Builds the status saver screen as a vertical list of sections, each with a title, a "see all"
 * link and its own horizontal RecyclerView of media thumbnails. StatusSectionAdapter binds one
 * SectionHolder per media list and gives it a fresh HorizontalListAdapter, which shows at most
 * seven thumbnails plus one closing card. Clicks travel upward: thumbnail handlers reach the
 * section holder, which acts as their ItemHost, and through its StatusSaverFragment host they open
 * the preview or action dialog. Each section's scroll position is saved when scrolling stops and
 * restored on bind, keyed by section position.
 */
package app.main.adapters;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import app.main.common.core.viewmodel.StatusFileSet;
import shared.util.layout.helpers.LayoutUtil;
import com.bumptech.glide.RequestManager;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;
import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

public class StatusSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A section row. It is also the ItemHost of its inner list, so thumbnail handlers can get the
     * section position and the fragment from it.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder implements HorizontalListAdapter.ItemHost{

        public final AppCompatTextView titleView;
        public final AppCompatTextView seeAllView;
        public final RecyclerView recyclerView;
        /**
         * Created on the first bind and then reused; it is added on every bind and removed in
         * onViewRecycled.
         */
        public  RecyclerView.OnScrollListener scrollListener;
        public final StatusSectionAdapter.SectionHost host;

        public SectionHolder(View itemView, SectionHost listener) {
            super(itemView);
            this.host = listener;
            titleView = itemView.findViewById(R.id.vhrhl_title);
            seeAllView = itemView.findViewById(R.id.vhrhl_see_all);
            // The title-row link is handled by ImagesNavClickHandler with this holder and the
            // host.
            seeAllView.setOnClickListener(new ImagesNavClickHandler(this,listener));
            recyclerView = itemView.findViewById(R.id.vhrhl_recyclerView);
            // Each section has its own horizontal layout manager, and that manager's state is what
            // gets saved and restored per section.
            final LinearLayoutManager layoutManager= new LinearLayoutManager(recyclerView.getContext(),RecyclerView.HORIZONTAL,false);
            recyclerView.setLayoutManager(layoutManager);



            // Shows "see all" only while the last visible item is neither the
            // first thumbnail (0) nor the trailing card at position 7.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // With a full list, position 7 is the closing card, so the link hides once
                    // that card is the last visible item. A list with no media has only the
                    // closing card at position 0.
                    seeAllView.setVisibility( layoutManager.findLastVisibleItemPosition()!=7 && layoutManager.findLastVisibleItemPosition()!=0?View.VISIBLE:View.GONE);
                }
            });

        }

        /**
         * Opens the full-screen preview of thumbnail pos in this section, with a shared-element
         * transition from imageView. Nothing happens while the fragment's listener is null.
         */
        public void openStatusPreview(int pos, AppCompatImageView imageView) {
            int sectionPos = getAdapterPosition();
            StatusSaverFragment fragment = (StatusSaverFragment) this.host;
            if (fragment.listener != null) {
                imageView.setTransitionName("status_saver_transition");
                Intent intent = new Intent(fragment.requireActivity(), StatusPreviewActivity.class);
                // map the current theme to its dark variant
                int currentTheme = fragment.listener.getThemeStyle();
                int darkTheme = R.style.DarkThemeHopbush;
                // Each level tests one colour's light and dark style, and a match keeps the dark
                // style chosen just before it. For example, LightThemeCoralPink fails the first
                // eight tests, matches at CoralPink and keeps DarkThemeCoralPink.
                if (currentTheme != R.style.LightThemeHopbush && currentTheme != R.style.DarkThemeHopbush) {
                    darkTheme = R.style.DarkThemeSlateBlue;
                    if (currentTheme != R.style.LightThemeSlateBlue && currentTheme != R.style.DarkThemeSlateBlue) {
                        darkTheme = R.style.DarkThemeSummerSky;
                        if (currentTheme != R.style.LightThemeSummerSky && currentTheme != R.style.DarkThemeSummerSky) {
                            darkTheme = R.style.DarkThemeBondiBlue;
                            if (currentTheme != R.style.LightThemeBondiBlue && currentTheme != R.style.DarkThemeBondiBlue) {
                                darkTheme = R.style.DarkThemePastelGreen;
                                if (currentTheme != R.style.LightThemePastelGreen && currentTheme != R.style.DarkThemePastelGreen) {
                                    darkTheme = R.style.DarkThemeCaribbeanGreen;
                                    if (currentTheme != R.style.LightThemeCaribbeanGreen && currentTheme != R.style.DarkThemeCaribbeanGreen) {
                                        darkTheme = R.style.DarkThemeMonteCarlo;
                                        if (currentTheme != R.style.LightThemeMonteCarlo && currentTheme != R.style.DarkThemeMonteCarlo) {
                                            darkTheme = R.style.DarkThemeGoldenTainoi;
                                            if (currentTheme != R.style.LightThemeGoldenTainoi
                                                    && currentTheme != R.style.DarkThemeGoldenTainoi) {
                                                darkTheme = R.style.DarkThemeCoralPink;
                                                if (currentTheme != R.style.LightThemeCoralPink && currentTheme != R.style.DarkThemeCoralPink) {
                                                    darkTheme = R.style.DarkThemeBrickRed;
                                                    if (currentTheme != R.style.LightThemeBrickRed
                                                            && currentTheme != R.style.DarkThemeBrickRed) {
                                                        // A theme that matches none of the ten colours
                                                        // leaves 0 as the value sent.
                                                        darkTheme = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Tells the preview which position in the file list to open first.
                intent.putExtra("app_theme_style", darkTheme);
                intent.putExtra("status_selected_file", pos);
                // Section 0 previews today's statuses, section 1 the saved images and any other
                // section the saved videos, so section order must follow this mapping.
                intent.putStringArrayListExtra("status_files_list",
                        sectionPos == 0 ? fragment.viewModel.todayStatuses : sectionPos == 1 ? fragment.viewModel.savedImages : fragment.viewModel.savedVideos);
                // The preview always receives every saved file, images first and then videos,
                // whichever section was tapped.
                ArrayList<String> savedFiles = new ArrayList<>();
                savedFiles.addAll(fragment.viewModel.savedImages);
                savedFiles.addAll(fragment.viewModel.savedVideos);
                intent.putStringArrayListExtra("status_saver_saved_files", savedFiles);
                StatusFileSet fileSet = fragment.viewModel;
                intent.putExtra("status_saver_current_root", fileSet.paths.getSavedFolderPath(fileSet.selectedIndex));
                // Sent as a byte, so the receiving side must read a byte extra under this key.
                intent.putExtra("status_saver_whatsapp_current", (byte) fragment.viewModel.selectedIndex);
                // The shared element name is the one set on imageView above, so the transition
                // depends on that earlier line.
                Bundle options = ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), imageView,
                        imageView.getTransitionName()).toBundle();
                // Starting the activity needs an attached host; a detached fragment fails here
                // instead of silently dropping the request.
                // Request code 1009 lets the fragment recognise the preview's result.
                fragment.startActivityForResult(intent, 1009, options);
            }
        }
    }

    public interface SectionHost {
    }

    /**
     * Lists one section's media paths as thumbnails, capped at seven, followed by a single
     * SeeAllHolder card whose look depends on how many items the section has.
     */
    public static class HorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        public final List<String> mediaList;
        @NonNull
        public final RequestManager requestManager;
        @NonNull
        public final ItemHost listener;

        public static class ImageHolder extends RecyclerView.ViewHolder {
            public final CardView cardView;
            public final AppCompatImageView imageView;
            public final View playButton;


            /**
             * Three handlers are attached: a click on the item view, a click on the card and a
             * long press on the card. All of them get the ItemHost so they can reach the section.
             */
            public ImageHolder(View itemView, ItemHost listener) {
                super(itemView);
                cardView = itemView.findViewById(R.id.vhihl_cardView);
                imageView = itemView.findViewById(R.id.vhihl_imageView);
                playButton=itemView.findViewById(R.id.vhihl_playBtn);
                // Both the item view and the card take clicks. Taps on the card go to the card's
                // handler, and taps on the item view outside the card go to this one.
                itemView.setOnClickListener(new  ThumbnailClickListener(this,listener));
                cardView.setOnClickListener(new  ThumbnailClickAction(this,listener));
                cardView.setOnLongClickListener(new StatusLongClickListener(this,listener));
            }
        }

        /**
         * The closing card of a section. Its icon, label and click behaviour are chosen when it is
         * bound.
         */
        public static class SeeAllHolder extends RecyclerView.ViewHolder {
            public final AppCompatImageView iconView;
            public final AppCompatTextView labelView;
            public final View container;
            public final ItemHost host;

            public SeeAllHolder(View itemView, ItemHost listener) {
                super(itemView);
                this.container= itemView.findViewById(R.id.vhsahl_view);
                this.iconView = itemView.findViewById(R.id.vhsahl_imageView);
                this.labelView = itemView.findViewById(R.id.vhsahl_textView);
                this.host = listener;
            }

        }

        public interface ItemHost {
        }

        public HorizontalListAdapter(@NonNull List<String> mediaList, @NonNull RequestManager requestManager, @NonNull ItemHost listener) {
            this.mediaList = Objects.requireNonNull(mediaList, "mediaList is marked non-null but is null");
            this.requestManager = Objects.requireNonNull(requestManager, "requestManager is marked non-null but is null");
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // Seven thumbnails at most, plus the closing card. For example, 0 media give 1 row, 3
            // give 4 and 12 give 8.
            return Math.min(7, mediaList.size()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the closing card. With 12 media, positions 0 to 6 are
            // thumbnails and 7 is the closing card.
            if (position == getItemCount() - 1) {
                return R.layout.viewholder_see_all_horizontal_list;
            }
            return R.layout.viewholder_image_horizontal_list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is a layout id, and any other type is built as a thumbnail.
            if (viewType == R.layout.viewholder_see_all_horizontal_list) {
                return new SeeAllHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
            }else{
                return new ImageHolder(LayoutUtil.inflate(parent, viewType, parent, false), listener);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageHolder) {
                ImageHolder vh = (ImageHolder) holder;
                // Thumbnail positions are below min(7, size), so this index is always in range.
                String media = mediaList.get(position);
                RequestManager manager = requestManager;

                ConstraintLayout.LayoutParams cardLayoutParam=(ConstraintLayout.LayoutParams) vh.cardView.getLayoutParams();
                // The first thumbnail gets a 16dp left inset and later ones 4dp. Top and bottom
                // are 16dp, right is 4dp. Margins are reset on every bind because holders are
                // recycled.
                cardLayoutParam.setMargins(vh.getAdapterPosition() == 0 ? vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16) : vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4), vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16), vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4), vh.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16));
                vh.cardView.setLayoutParams(cardLayoutParam);
                manager.load(media).into(vh.imageView);
                // Only paths ending exactly in .jpg hide the play button; every other path shows
                // it.
                vh.playButton.setVisibility(media.endsWith(".jpg")?View.GONE:View.VISIBLE);
            }else  if (holder instanceof SeeAllHolder) {
                SeeAllHolder vh = (SeeAllHolder) holder;
                String seeAll = vh.itemView.getResources().getString(R.string.see_all);
                String noStatus = vh.itemView.getResources().getString(R.string.no_status_found);
                int size = mediaList.size();

                    // The closing card sits at position 0 only when the list is empty, so it
                    // becomes the empty-state card.
                    if (vh.getAdapterPosition() == 0) {

                        //Dummy see all card for empty statuses
                        vh.container.setVisibility(View.VISIBLE);
                        vh.iconView.setVisibility(View.VISIBLE);
                        vh.iconView.setImageDrawable(vh.itemView.getResources().getDrawable(R.drawable.ic_empty_state,vh.itemView.getContext().getTheme()));
                        vh.labelView.setVisibility(View.VISIBLE);
                        vh.labelView.setText(noStatus);
                        vh.labelView.setTextSize(12);
                    }else if (vh.getAdapterPosition() < size) {
                        vh.container.setVisibility(View.INVISIBLE);
                        vh.iconView.setVisibility(View.VISIBLE);
                        vh.iconView.setImageDrawable(vh.itemView.getResources().getDrawable(R.drawable.ic_see_all_circle,vh.itemView.getContext().getTheme()));
                        vh.labelView.setVisibility(View.VISIBLE);
                        vh.labelView.setText(seeAll);
                        vh.labelView.setTextSize(13);

                        // Returning here skips the reset below, so this click listener stays
                        // attached.
                        vh.itemView.setOnClickListener(new ImagesNavClickListener((SeeAllHolder) holder));
                        return;

                    }else{
                        // Every item already fits in the row, so the closing card is fully hidden.
                        vh.container.setVisibility(View.GONE);
                        vh.iconView.setVisibility(View.GONE);
                        vh.labelView.setVisibility(View.GONE);

                    }

                // Clears a click listener left over from an earlier bind as a see-all card,
                // because holders are reused across positions and sections.
                vh.itemView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    public final RequestManager requestManager;
    @NonNull
    public final List<String> mediaTitles;
    /**
     * One media list per section, in the same order as mediaTitles. The order must also fit
     * openStatusPreview's mapping: 0 is today's statuses, 1 is saved images and any later section
     * is saved videos.
     */
    @NonNull
    public final List<ArrayList<String>> mediaLists;
    @NonNull
    public final SectionHost listener;

    public StatusSectionAdapter(@NonNull List<ArrayList<String>> mediaList, @NonNull List<String> mediaTitleList, @NonNull RequestManager requestManager, @NonNull SectionHost listener) {
        this.mediaLists = Objects.requireNonNull(mediaList, "mediaList is marked non-null but is null");
        this.mediaTitles = Objects.requireNonNull(mediaTitleList, "mediaTitleList is marked non-null but is null");
        this.requestManager = Objects.requireNonNull(requestManager, "requestManager is marked non-null but is null");
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The section count comes from mediaLists, so mediaTitles needs at least as many entries.
        return mediaLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every section uses the same layout, so viewType is ignored.
        return new SectionHolder(LayoutUtil.inflate(parent, R.layout.viewholder_recycler_horizontal_list, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SectionHolder) {
            SectionHolder vh = (SectionHolder) holder;
            String mediaTitle = mediaTitles.get(position);
            List<String> media = mediaLists.get(position);
            RequestManager manager = requestManager;

            vh.titleView.setText(mediaTitle);
            // An empty list hides the title-row link.
            vh.seeAllView.setVisibility((media != null && !media.isEmpty()) ? View.VISIBLE : View.GONE);
            // Each bind creates a new inner adapter with this holder as its ItemHost, so a reused
            // holder never shows the previous section's media.
            vh.recyclerView.setAdapter(new HorizontalListAdapter(media, manager, vh));
            if (vh.scrollListener==null){
            vh.scrollListener=new SavedPositionScrollListener(vh);
            }
            // If the fragment has saved state for this section, that state is applied to the inner
            // list's layout manager.
            if (((StatusSaverFragment) vh.host).restoreRecyclerState(vh.getAdapterPosition())!=null&& vh.recyclerView.getLayoutManager()!=null) {
                vh.recyclerView.getLayoutManager().onRestoreInstanceState(((StatusSaverFragment) vh.host).restoreRecyclerState(vh.getAdapterPosition()));
            }
            // Added on bind and removed in onViewRecycled, so a recycled holder stops saving state
            // until it is bound again.
            vh.recyclerView.addOnScrollListener(vh.scrollListener);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof SectionHolder) {
            SectionHolder vh = (SectionHolder) holder;
            // Detaches the saver from the inner list; the next bind adds it again.
            vh.recyclerView.removeOnScrollListener(vh.scrollListener);
        }
    }
}
