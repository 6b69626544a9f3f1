/*
 * Handles the see-all item at the end of a horizontal section list. It climbs from the see-all
 * holder to its enclosing section holder and then to that section's host. From there it navigates
 * from the status saver screen to the images screen.
 */
package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

public final class ImagesNavClickListener implements View.OnClickListener {
   public final StatusSectionAdapter.HorizontalListAdapter.SeeAllHolder holder;

   /**
    * The section's host must be a StatusSaverFragment; the section holder's getAdapterPosition() is
    * called before navigating to the images screen.
    */
   @Override
   public final void onClick(View view) {
      // The see-all holder's host must be a SectionHolder, and that section's host must be a
      // StatusSaverFragment, or a cast throws.
      StatusSectionAdapter.SectionHolder sectionHolder = (StatusSectionAdapter.SectionHolder)this.holder.host;
      StatusSectionAdapter.SectionHost host = sectionHolder.host;
      sectionHolder.getAdapterPosition();
      ((StatusSaverFragment)host).listener
              .navigate(R.id.action_statusSaverFragment_to_statusImagesFragment, R.id.statusSaverFragment);
   }

   public ImagesNavClickListener(StatusSectionAdapter.HorizontalListAdapter.SeeAllHolder holder) {
      this.holder = holder;
   }
}
