/*
 * Click listener for the status preview's saved option that, while the fab is open, hides
 * savedOption and shows the given delete option.
 */
package app.status.actions;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Swaps the saved option for the delete option; the extra toast is shown only the first time per
 * activity instance.
 */
public final class SavedOptionClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final AppCompatTextView deleteOption;
    @Override
    public final void onClick(View view) {
        StatusPreviewActivity activity = this.activity;
        TextView textView = this.deleteOption;
        // Taps while the fab is collapsed do nothing, so FabExpandClickListener must open it
        // first.
        if (activity.fab.isExpanded()) {
            activity.savedOption.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // The flag is set right after the toast is shown, and nothing here clears it.
            if (!activity.deleteToastShown) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.patd), Toast.LENGTH_LONG).show();
                activity.deleteToastShown = true;
            }
        }
    }

    public SavedOptionClickListener(StatusPreviewActivity activity, AppCompatTextView deleteOption) {
        this.activity = activity;
        this.deleteOption = deleteOption;
    }
}
