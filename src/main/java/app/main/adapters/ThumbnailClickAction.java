/*
 * Opens a status preview when a thumbnail in a horizontal section list is tapped. It passes the
 * holder's adapter position and image view to the enclosing section holder.
 */
package app.main.adapters;

import android.view.View;

public final class ThumbnailClickAction implements View.OnClickListener {
   public final StatusSectionAdapter.HorizontalListAdapter.ItemHost callback;
   public final StatusSectionAdapter.HorizontalListAdapter.ImageHolder holder;

   /**
    * The callback must be a SectionHolder; any other ItemHost would make the cast throw.
    */
   @Override
   public final void onClick(View view) {
      ((StatusSectionAdapter.SectionHolder)this.callback).openStatusPreview(this.holder.getAdapterPosition(), this.holder.imageView);
   }

   public ThumbnailClickAction(StatusSectionAdapter.HorizontalListAdapter.ImageHolder holder, StatusSectionAdapter.HorizontalListAdapter.ItemHost callback) {
      this.holder = holder;
      this.callback = callback;
   }
}
