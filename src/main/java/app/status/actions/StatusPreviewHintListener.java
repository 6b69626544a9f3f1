package app.status.actions;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusPreviewActivity;

/**
 * Swaps the option view for the hint view; the extra toast is shown only the first time per
 * activity instance.
 */
public final class StatusPreviewHintListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;
    public final AppCompatTextView hintView;
    @Override
    public final void onClick(View view) {
        StatusPreviewActivity activity = this.activity;
        TextView textView = this.hintView;
        if (activity.fab.isExpanded()) {
            activity.optionOneB.setVisibility(8);
            textView.setVisibility(0);
            if (!activity.animationDone) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.patd), 1).show();
                activity.animationDone = true;
            }
        }
    }

    public StatusPreviewHintListener(StatusPreviewActivity activity, AppCompatTextView hintView) {
        this.activity = activity;
        this.hintView = hintView;
    }
}
