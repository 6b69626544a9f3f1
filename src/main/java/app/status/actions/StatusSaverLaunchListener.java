/*
 * Click listener that launches WhatsApp from the status saver screen. It counts the true entries
 * in rootAvailability; with more than one, it opens WhatsAppSelectorDialog with the availability,
 * the current whatsAppRoot and the theme's secondary text colour. Otherwise whatsAppRoot picks the
 * action: 0 launches com.whatsapp, 1 launches com.whatsapp.w4b, 2 shows a toast that only non-dual
 * apps launch, and any other value does nothing.
 */
package app.status.actions;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import app.statussaver.dialogs.WhatsAppSelectorDialog;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitActivity.StatusSaverActivity;

public final class StatusSaverLaunchListener implements View.OnClickListener {
    public final StatusSaverActivity activity;
    @Override
    public final void onClick(android.view.View view) {
        int textColor;
        StatusSaverActivity activity = this.activity;
        byte availableCount = 0;
        for (Boolean bool : activity.rootAvailability) {
            if (bool.booleanValue()) {
                availableCount = (byte) (availableCount + 1);
            }
        }
        // More than one WhatsApp variant is available: let the user choose
        if (availableCount > 1) {
            try {
                TypedValue typedValue = new TypedValue();
                // Any exception while resolving the colour ends the click with a toast and no
                // dialog.
                activity.getTheme().resolveAttribute(R.attr.textColorSecondary, typedValue, true);
                textColor = typedValue.data;
            } catch (Exception unused) {
                Toast.makeText(activity, "Something went wrong, Please go back and try again", Toast.LENGTH_SHORT).show();
                return;
            }
            new WhatsAppSelectorDialog(activity.rootAvailability, activity.whatsAppRoot, textColor).show(activity.getSupportFragmentManager(), WhatsAppSelectorDialog.class.getSimpleName());
            return;
        }
        byte selected = activity.whatsAppRoot;
        String message;
        if (selected != 0) {
            if (selected != 1) {
                if (selected != 2) {
                    return;
                }
                message = "Only Non-Dual apps can be launched";
            } else {
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                // getLaunchIntentForPackage gives null when the package is absent or has no
                // launcher activity, which leads to the not-found toast.
                if (launchIntent != null) {
                    activity.startActivity(launchIntent);
                    return;
                }
                message = "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED";
            }
        } else {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
                return;
            }
            message = "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED";
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public StatusSaverLaunchListener(StatusSaverActivity activity) {
        this.activity = activity;
    }
}
