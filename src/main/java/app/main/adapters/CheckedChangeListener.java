/*
 * Mirrors a status item's checkbox onto its tint overlay: the overlay is shown while the box is
 * checked and removed from layout when unchecked.
 */
package app.main.adapters;

import android.view.View;
import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final StatusSaverAdapter.StatusHolder holder;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      this.holder.tint.setVisibility(checked ? View.VISIBLE : View.GONE);
   }

   public CheckedChangeListener(StatusSaverAdapter.StatusHolder holder) {
      this.holder = holder;
   }
}
