/*
 * Shows one page of the status saver in a three-column grid, where the type (0, 1 or 2) selects
 * the image, video or saved empty-state text. Item data, the image loader, selection mode and
 * refreshing all come from the host activity, which must implement StatusSaverChildHost or
 * onAttach throws. The adapter it builds calls back into this fragment as its SaverListener, while
 * EmptyStateObserver and StatusRefreshListener read its public fields. Reloads requested before
 * the host and views exist are deferred through pendingRefresh until onResume. Selection is kept
 * as one Boolean flag per position.
 */
package app.home.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestManager;

import app.main.adapters.StatusSaverAdapter;
import app.timer.apps.GridSpacingDecoration;

import java.util.ArrayList;

import messenger.message.video.messenger.R;

public class StatusSaverChildFragment extends Fragment implements StatusSaverAdapter.SaverListener {
    /**
     * Built in onCreateView from the host's items for this type and nulled in onDetach.
     */
    public StatusSaverAdapter adapter;
    /**
     * Kept so that onDetach can unregister the same observer instance that was registered.
     */
    public RecyclerView.AdapterDataObserver adapterObserver;
    /**
     * Its text depends on type, and it is shown when the adapter count is 3; it is set in
     * onCreateView and nulled in onDetach.
     */
    public AppCompatTextView emptyStateView;
    /**
     * Set from the attaching context in onAttach and nulled in onDetach; reloadItems and the
     * selection methods skip or defer their work while it is null.
     */
    public StatusSaverChildHost hostListener;
    /**
     * Set when a reload is asked for before the views or the host exist. It is handled in onResume().
     */
    public boolean pendingRefresh = false;
    public RecyclerView recyclerView;
    /**
     * One flag per item position, true when that item is selected; it stays null until selectItem
     * first runs.
     */
    public ArrayList<Boolean> selectionStates;
    /**
     * The page type is passed to the host's per-page calls and also chooses the empty-state text.
     */
    public int type;

    /**
     * The host activity supplies these callbacks; the per-page methods take the page type, so one
     * host can serve several pages.
     */
    public interface StatusSaverChildHost {
        void openPreview(int position, int pageType, AppCompatImageView imageView);

        ArrayList<String> getPageItems(int pageType);

        RequestManager getRequestManager();

        boolean isSelecting(int pageType);

        void startSelection(int pageType, int position);

        void refreshPage(int pageType);

        void setSelectAllChecked(boolean checked);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        TextView textView;
        int visibility;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = layoutInflater.inflate(R.layout.fragment_status_saver_child, viewGroup, false);
        this.recyclerView = root.findViewById(R.id.status_saver_child_fragment_recyclerView);
        // Uses three columns; the spacing decoration below is given the same span count.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.recyclerView.getContext(), 3));
        // The adapter and its observer are created once and kept across view recreation until onDetach()
        // clears them.
        if (this.adapter == null) {
            // This reads hostListener, which is safe because onAttach runs before onCreateView in
            // the fragment lifecycle.
            this.adapter = new StatusSaverAdapter(this.hostListener.getPageItems(this.type), this.hostListener.getRequestManager());
            this.adapter.listener = this;
            this.adapterObserver = new EmptyStateObserver(this);
            this.adapter.registerAdapterDataObserver(this.adapterObserver);
        }
        this.recyclerView.setAdapter(this.adapter);
        // The RecyclerView is newly inflated with each view, so the decoration is added once per
        // view.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, getResources().getDimensionPixelOffset(R.dimen.dp_4), true));
        SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.status_saver_child_fragment_swipe_refresh);
        // A pull must travel 136dp before a refresh fires, and the spinner's slingshot distance is
        // set to the same value.
        swipeRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.dp_136));
        swipeRefreshLayout.setSlingshotDistance(getResources().getDimensionPixelOffset(R.dimen.dp_136));
        swipeRefreshLayout.setOnRefreshListener(new StatusRefreshListener(this, swipeRefreshLayout));
        this.emptyStateView = root.findViewById(R.id.status_saver_child_fragment_empty_state);
        // Same empty test as EmptyStateObserver, which covers the first layout before any change
        // is notified.
        if (this.adapter.getItemCount() == 3) {
            textView = this.emptyStateView;
            visibility = View.VISIBLE;
        } else {
            textView = this.emptyStateView;
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
        // Chooses the empty-state text by type: 0 for images, 1 for videos, 2 for saved items; any
        // other type keeps the layout's own text.
        int pageType = this.type;
        if (pageType != 0) {
            if (pageType != 1) {
                if (pageType == 2) {
                    this.emptyStateView.setText(getString(R.string.no_saved_status));
                }
                return root;
            }
            this.emptyStateView.setText(getString(R.string.no_video_status));
            return root;
        }
        this.emptyStateView.setText(getString(R.string.no_image_status));
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared first, so a reloadItems call after detaching only sets pendingRefresh.
        this.hostListener = null;
        if (this.recyclerView != null) {
            // Removing the adapter from the view means the view no longer holds it before both
            // references are dropped.
            this.recyclerView.setAdapter(null);
            this.recyclerView = null;
        }
        if (this.adapter != null) {
            // Unregisters the observer added in onCreateView, then drops both, so the next
            // onCreateView builds a fresh adapter from the host's current list.
            this.adapter.unregisterAdapterDataObserver(this.adapterObserver);
            this.adapterObserver = null;
            this.adapter = null;
        }
        if (this.emptyStateView != null) {
            this.emptyStateView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the reload that reloadItems deferred, now that the fragment is resumed.
        if (this.pendingRefresh) {
            reloadItems();
            this.pendingRefresh = false;
        }
    }

    /**
     * Sets the page type; the no-argument constructor below leaves type at 0.
     */
    public StatusSaverChildFragment(int type) {
        this.type = type;
    }

    /**
     * Marks only the given position as selected. Without an adapter or host the call is ignored.
     */
    public void selectItem(int position) {
        // This does nothing unless both the adapter and the host exist.
        if (!(this.adapter == null || this.hostListener == null)) {
            if (this.selectionStates == null) {
                this.selectionStates = new ArrayList<>();
            }
            // add inserts rather than replaces, so the list is emptied first.
            this.selectionStates.clear();
            int index = 0;
            // Writes one entry per host item. For example, three items with position 1 give
            // [false, true, false]; a position outside the range gives all false.
            while (index < this.hostListener.getPageItems(this.type).size()) {
                this.selectionStates.add(index, Boolean.valueOf(index == position));
                index++;
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing while the selection was never created (selectionStates is still null).
     */
    public void clearSelection() {
        if (this.adapter != null && this.selectionStates != null) {
            this.selectionStates.clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every existing flag to selected, then redraws; it does nothing before selectItem has
     * created the list or while the adapter is null.
     */
    public void setAllSelected(boolean selected) {
        if (!(this.selectionStates == null || this.adapter == null)) {
            for (Boolean bool : this.selectionStates) {
                ArrayList<Boolean> arrayList = this.selectionStates;
                arrayList.set(arrayList.indexOf(bool), Boolean.valueOf(selected));
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which leaves type at
     * 0.
     */
    public StatusSaverChildFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context itself, normally the activity, must implement the host interface;
        // a parent fragment is not checked.
        if (context instanceof StatusSaverChildHost) {
            this.hostListener = (StatusSaverChildHost) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void reloadItems() {
        // Without a host, or before the views and adapter exist, the reload is deferred to
        // onResume through pendingRefresh.
        if (this.hostListener == null) {
            this.pendingRefresh = true;
        } else if (this.recyclerView == null || this.adapter == null) {
            this.pendingRefresh = true;
        } else {
            // The host refreshes its data for this page type. notifyDataSetChanged then redraws
            // the grid and makes EmptyStateObserver re-check the count, and the layout animation
            // replays on the next layout.
            this.hostListener.refreshPage(this.type);
            this.adapter.notifyDataSetChanged();
            this.recyclerView.scheduleLayoutAnimation();
        }
    }

    public ArrayList<Boolean> getSelection() {
        if (this.selectionStates == null) {
            // With no selection, this returns a new empty list each time, so additions to it are
            // not kept.
            return new ArrayList<>();
        }
        return this.selectionStates;
    }

    public boolean isSelecting() {
        // This calls the host without a null check, so it is only usable between onAttach and
        // onDetach.
        return this.hostListener.isSelecting(this.type);
    }
}
