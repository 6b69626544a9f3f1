package app.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import lombok.NonNull;

import messenger.message.video.messenger.R;
import app.home.listeners.StatusSaverChildFragment;

/**
 * Adapter class for {@link RecyclerView} in {@link StatusSaverChildFragment}
 *
 * Aids in inflating new Layouts and setting data into the views via {@link StatusHolder}
 *
 * */

@SuppressWarnings("unused")
public class StatusSaverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * ArrayList reference of the media paths
     * shown by this adapter
     *
     * */

    @NonNull
    public final ArrayList<String> files;


    /**
     * Media loader reference
     *
     * Will be used to load media from the source
     * paths of {@link #files} to it's respective positions in {@link ArrayList}
     *
     * */

    @NonNull
    public final RequestManager requestManager;


    /**
     * {@link SaverListener} reference to communicate
     * back to the hosting {@link StatusSaverChildFragment}
     *
     * */

    public SaverListener listener;


    /**
     *
     * @param filesList ArrayList reference of the media paths
     *                  shown by this adapter
     *
     * @param requestManager Media loader reference
     *
     * Will be used to load media from the source
     * paths of {@link #files} to it's respective positions in {@link ArrayList}
     *
     * */

    public StatusSaverAdapter(@NonNull final ArrayList<String> filesList,
                              @NonNull final RequestManager requestManager){

        // The list is held by reference, so the caller's changes show up only after a notify call.
        this.files = filesList;

        this.requestManager = requestManager;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 final int position) {

        if (viewHolder instanceof StatusHolder) {

            final StatusHolder holder = (StatusHolder) viewHolder;

            final String filePath = files.get(position);

            holder.setImage(filePath, requestManager);

            final boolean isImage = filePath.endsWith(".jpg");

            if (isImage){

                holder.container.setVisibility(View.GONE);

            } else holder.container.setVisibility(View.VISIBLE);

            // The holder's listener must be a StatusSaverChildFragment; when it is in selection
            // mode, checkboxes appear and take their state from selectionStates.
            final StatusSaverChildFragment statusHost = (StatusSaverChildFragment) holder.listener;

            if (statusHost.isSelecting()) {

                holder.checkBox.setVisibility(View.VISIBLE);

                final int index = holder.getAdapterPosition();

                final ArrayList<Boolean> states = statusHost.selectionStates;

                // The size and null guards treat a missing entry as unchecked.
                holder.checkBox.setChecked(states != null && states.size() > index
                        && statusHost.selectionStates.get(index));

            } else {

                // Outside selection mode both the checkbox and the tint are hidden, even if the
                // checkbox was left checked.
                holder.checkBox.setVisibility(View.GONE);

                holder.tint.setVisibility(View.GONE);

            }

        }

    }


    /**
     * Three extra trailing rows are 100 dp spacers after the media items.
     */
    @Override
    public int getItemCount() {

        return files.size() + 3;

    }


    /**
     * Positions at or beyond files.size() are spacers, which onBindViewHolder skips because they
     * are not StatusHolders.
     */
    @Override
    public int getItemViewType(final int position) {

        final int viewType;

        if (position < files.size()) {

            viewType = R.layout.viewholder_status_saver;

        } else viewType = R.layout.viewholder_dummy_100dp;

        return viewType;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View v = inflater.inflate(viewType,parent,false);

        final RecyclerView.ViewHolder holder;

        // The listener is read when each holder is created, so it must be set before the first
        // layout; holders created earlier keep the old value.
        if (viewType == R.layout.viewholder_status_saver) {

            holder = new StatusHolder(v, listener);

        } else holder = new EmptyHolder(v);

        return holder;

    }


    /**
     * Dummy {@link RecyclerView.ViewHolder} implementation of
     * {@link StatusSaverAdapter} occupying 100 dp height
     * as padding after the last items
     *
     * */

    public static class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder (final View v){ super(v); }

    }


    /**
     * This class compiles all different views of {@link R.layout#viewholder_status_saver}
     * and caches them for binding any kind of media from their respective
     * source paths when required.
     *
     * */

    public static class StatusHolder extends RecyclerView.ViewHolder{


        /**
         * Displays the media thumbnail
         *
         * */

        public final AppCompatImageView thumbnail;


        /**
         * This is to verify whether the item
         * is selected by user to save or not
         *
         * */

        public final AppCompatCheckBox checkBox;


        /**
         * Shown for videos, hidden for images
         *
         * */

        public final View container;


        /**
         * A surface to visualize selection
         * state without touching existing
         * {@link #checkBox}
         *
         * */

        public final View tint;


        /**
         * Listener reference to handle user actions on views
         * from {@link StatusSaverChildFragment}
         *
         * */

        public final SaverListener listener;


        public StatusHolder(final View v,
                            final SaverListener listener){

            super(v);

            thumbnail = v.findViewById(R.id.vhssaciv);

            container = v.findViewById(R.id.vhssaccv);

            tint = v.findViewById(R.id.vhssa_tint);

            checkBox = v.findViewById(R.id.vhssa_checkbox);

            // Toggling the checkbox drives the tint, so the tint always follows the check state.
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

            this.listener = listener;

            v.setOnClickListener(new StatusClickListener(this, listener));

            v.setOnLongClickListener(new SelectionLongClickListener(this, listener));

        }


        /**
         * Loads the media at the given path
         * into {@link #thumbnail}
         *
         * @param imagePath path of the media, to load
         *                  into {@link #thumbnail}
         *
         * @param rm Media loader reference
         *                       to load media through
         *
         * */

        void setImage(final String imagePath,
                      final RequestManager rm){

            rm.load(imagePath).into(thumbnail);

        }

    }


    /**
     * Marker interface to be implemented
     * by the hosting fragment to communicate
     * back to it
     *
     * */

    public interface SaverListener {}

}
