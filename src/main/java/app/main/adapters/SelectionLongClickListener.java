/*
 * On a long press of a status item, starts selection mode if the child fragment is not already
 * selecting. It passes the fragment's type and the pressed position to the fragment's host.
 */
package app.main.adapters;

import android.view.View;

import app.home.listeners.StatusSaverChildFragment;

public final class SelectionLongClickListener implements View.OnLongClickListener {
   public final StatusSaverAdapter.SaverListener listener;
   public final StatusSaverAdapter.StatusHolder holder;

   @Override
   public final boolean onLongClick(View view) {
      StatusSaverChildFragment fragment = (StatusSaverChildFragment)this.listener;
      boolean handled;
      if (fragment.isSelecting()) {
         // Returning false leaves the press unconsumed, so the view's normal click, which toggles
         // the checkbox in selection mode, still runs.
         handled = false;
      } else {
         int position = this.holder.getAdapterPosition();
         StatusSaverChildFragment.StatusSaverChildHost host = fragment.hostListener;
         if (host != null) {
            host.startSelection(fragment.type, position);
         }

         // The press counts as handled even when no host is attached.
         handled = true;
      }

      return handled;
   }

   public SelectionLongClickListener(StatusSaverAdapter.StatusHolder holder, StatusSaverAdapter.SaverListener listener) {
      this.holder = holder;
      this.listener = listener;
   }
}
