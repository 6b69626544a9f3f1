/*
 * Keeps the scan history list in step with the stored items each time the observed list changes.
 * If a selectedPosition is pending, only that row is redrawn. Otherwise an empty list shows the
 * no-history text, while a non-empty list refills scannedItems (unless skipHistoryReload asks to
 * skip one reload), attaches the adapter on first use and shows the swipe hint.
 */
package app.status.actions;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import app.main.entity.BarcodeItem;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.BarcodeScannerActivity;

public final class HistoryObserver implements Observer<List<BarcodeItem>> {
    public final BarcodeScannerActivity activity;

    public HistoryObserver(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<BarcodeItem> items) {
        if (activity.selectedPosition != -1) {
            // The changed row is notified at selectedPosition + 2, so a selectedPosition of 0
            // redraws row 2. Setting it back to -1 sends the next change down the full reload
            // path.
            activity.adapter.notifyItemChanged(activity.selectedPosition + 2);
            activity.selectedPosition = -1;
        } else {
            if (items.size() <= 0) {
                activity.titleText.setText(activity.getString(R.string.no_history_available));
                // A swipe that empties the list must not cause the next scan's reload to be skipped.
                activity.skipHistoryReload = false;
            } else {
                if (!activity.skipHistoryReload) {
                    activity.scannedItems.clear();
                    activity.scannedItems.addAll(items);
                    activity.adapter.notifyDataSetChanged();
                } else
                    activity.skipHistoryReload = false;

                // The adapter is attached only while the list has none, which is the case on the
                // first non-empty change; later changes only notify it.
                if (activity.resultsList.getAdapter() == null) {
                    activity.resultsList.setLayoutManager(activity.layoutManager);
                    activity.resultsList.setAdapter(activity.adapter);
                    activity.resultsList.setVisibility(View.VISIBLE);
                }

                activity.titleText.setText(activity.getString(R.string.swipe_to_delete));
            }
        }
    }
}
