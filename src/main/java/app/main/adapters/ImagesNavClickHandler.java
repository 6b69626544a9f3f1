package app.main.adapters;

import android.view.View;

import messenger.message.video.messenger.R;
import messenger.message.video.messenger.toolkitFragment.StatusSaverFragment;

public final class ImagesNavClickHandler implements View.OnClickListener {
   public final StatusSectionAdapter.SectionHost listener;
   public final StatusSectionAdapter.SectionHolder holder;

   /**
    * Calls getAdapterPosition() on the section holder first, then navigates from the saver fragment
    * to the images screen; the host must be a StatusSaverFragment.
    */
   @Override
   public final void onClick(View view) {
      StatusSectionAdapter.SectionHost host = this.listener;
      this.holder.getAdapterPosition();
      ((StatusSaverFragment)host).listener
              .navigate(R.id.action_statusSaverFragment_to_statusImagesFragment, R.id.statusSaverFragment);
   }

   public ImagesNavClickHandler(StatusSectionAdapter.SectionHolder holder, StatusSectionAdapter.SectionHost listener) {
      this.holder = holder;
      this.listener = listener;
   }
}
