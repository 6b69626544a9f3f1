/*
 * Routes a tap on a status item in the saver grid. In selection mode it toggles the item's
 * checkbox and keeps the fragment's selection list and the host's select-all state in step.
 * Otherwise it passes the item's position, the fragment's type and the thumbnail to the host to
 * open a preview.
 */
package app.main.adapters;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import app.home.listeners.StatusSaverChildFragment;

public final class StatusClickListener implements View.OnClickListener {
   public final StatusSaverAdapter.SaverListener listener;
   public final StatusSaverAdapter.StatusHolder holder;

   /**
    * In selection mode the click toggles the checkbox and records the new state; when every item
    * is true, it tells the host through setSelectAllChecked(true). Otherwise it opens the item with a
    * shared transition.
    */
   @Override
   public final void onClick(View view) {
      StatusSaverAdapter.StatusHolder statusHolder = this.holder;
      StatusSaverChildFragment fragment = (StatusSaverChildFragment)this.listener;
      if (fragment.isSelecting()) {
         CheckBox checkBox = statusHolder.checkBox;
         // Toggling also fires the holder's CheckedChangeListener, which shows or hides the tint
         // overlay.
         checkBox.setChecked(!checkBox.isChecked());
         int position = statusHolder.getAdapterPosition();
         boolean checked = statusHolder.checkBox.isChecked();
         ArrayList<Boolean> states = fragment.selectionStates;
         // The stored state is updated only when the list exists, is longer than the position and
         // a host is attached; the checkbox stays toggled on screen either way.
         if (states != null && states.size() > position && fragment.hostListener != null) {
            fragment.selectionStates.set(position, checked);
            // For example, states [true, false, true] become all true after tapping position 1, so
            // select-all is checked; tapping any item again unchecks it.
            fragment.hostListener.setSelectAllChecked(!fragment.selectionStates.contains(Boolean.FALSE));
         }
      } else {
         int position = statusHolder.getAdapterPosition();
         AppCompatImageView thumbnail = statusHolder.thumbnail;
         if (fragment.hostListener != null) {
            // The name is set before openPreview so the thumbnail can act as the shared element of
            // the transition.
            thumbnail.setTransitionName("status_saver_transition");
            fragment.hostListener.openPreview(position, fragment.type, thumbnail);
         }
      }
   }

   public StatusClickListener(StatusSaverAdapter.StatusHolder holder, StatusSaverAdapter.SaverListener listener) {
      this.holder = holder;
      this.listener = listener;
   }
}
