/*
 * Toggles a post's checkbox in the selection dialog and stores the new state at the item's
 * position in the dialog's flag list. It then recounts every flag to relabel the save button.
 */
package app.main.adapters;

import android.view.View;
import android.widget.CheckBox;

import messenger.message.video.messenger.R;
import app.statussaver.dialogs.InstaPostSelectionDialog;

public final class SelectionClickListener implements View.OnClickListener {
   public final InstaPostAdapter.InstaPostHost listener;
   public final InstaPostAdapter.InstaPostHolder holder;

   @Override
   public final void onClick(View view) {
      CheckBox checkBox = this.holder.checkBox;
      checkBox.setChecked(!checkBox.isChecked());
      // The state is read back after toggling, so the stored flag matches what the checkbox now
      // shows.
      boolean checked = this.holder.checkBox.isChecked();
      int position = this.holder.getAdapterPosition();
      InstaPostSelectionDialog dialog = (InstaPostSelectionDialog)this.listener;
      // The flag list needs an entry for every adapter position, otherwise set throws.
      dialog.selectedFlags.set(position, checked);

      int count = 0;
      for (Boolean flag : dialog.selectedFlags) {
         if (flag) {
            count++;
         }
      }

      // With no flags set the button shows the none label; with three flags set it shows the save
      // label followed by " (3)".
      if (count == 0) {
         dialog.saveButton.setText(dialog.getString(R.string.none));
      } else {
         String text = dialog.getString(R.string.save) + " (" + count + ")";
         dialog.saveButton.setText(text);
      }
   }

   public SelectionClickListener(InstaPostAdapter.InstaPostHolder holder, InstaPostAdapter.InstaPostHost listener) {
      this.holder = holder;
      this.listener = listener;
   }
}
