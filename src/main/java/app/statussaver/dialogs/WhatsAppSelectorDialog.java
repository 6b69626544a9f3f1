/*
 * Bottom sheet listing three WhatsApp variants, normal, business and dual, as tiles at positions
 * 0, 1 and 2. A tile shows not_available in disabledColor when its whatsAppExists entry is false,
 * otherwise currently_selected in the pie3 colour when selectedIndex equals its position,
 * otherwise tap_to_switch. Each tile's click listener gets this dialog and that tile's description
 * view, and the host activity must implement WhatsAppSelectorListener, stored in onAttach and
 * cleared in onDetach. onCreateDialog keeps the built dialog in a field so that onActivityCreated
 * can set its window animation.
 */
package app.statussaver.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import messenger.message.video.messenger.R;

@RequiredArgsConstructor
public class WhatsAppSelectorDialog extends BottomSheetDialogFragment
{
    /**
     * Read at indices 0, 1 and 2, so it needs at least three entries; a null entry throws when
     * unboxed.
     */
    public final @NonNull
    List<Boolean> whatsAppExists;

    /**
     * Position of the tile marked as selected; a value other than 0, 1 or 2 marks none.
     */
    public final @NonNull
    byte selectedIndex;

    /**
     * Colour for the text and tints of unavailable tiles.
     */
    public final @NonNull
    int disabledColor;

    /**
     * Set in onCreateDialog and null until then.
     */
    public BottomSheetDialog dialog;

    public WhatsAppSelectorListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_whats_app_selector_dialog, container, false);

        // The three options reuse one tile layout, so each child is found inside its own option
        // view by the same ids.
        View whatsAppNormalOption = layout.findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp);
        AppCompatTextView normalWhatsAppTitle = whatsAppNormalOption.findViewById(R.id.tile_main_title);
        AppCompatTextView normalWhatsAppDescription = whatsAppNormalOption.findViewById(R.id.tile_description);
        AppCompatImageView normalWhatsAppIcon = whatsAppNormalOption.findViewById(R.id.tile_icon);
        AppCompatImageView normalWhatsAppArrow = whatsAppNormalOption.findViewById(R.id.tile_arrow);

        View businessWhatsAppOption = layout.findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp_business);
        AppCompatTextView businessWhatsAppTitle = businessWhatsAppOption.findViewById(R.id.tile_main_title);
        AppCompatTextView businessWhatsAppDescription = businessWhatsAppOption.findViewById(R.id.tile_description);
        AppCompatImageView businessWhatsAppIcon = businessWhatsAppOption.findViewById(R.id.tile_icon);
        AppCompatImageView businessWhatsAppArrow = businessWhatsAppOption.findViewById(R.id.tile_arrow);

        View dualWhatsAppOption = layout.findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp_dual);
        AppCompatTextView dualWhatsAppTitle = dualWhatsAppOption.findViewById(R.id.tile_main_title);
        AppCompatTextView dualWhatsAppDescription = dualWhatsAppOption.findViewById(R.id.tile_description);
        AppCompatImageView dualWhatsAppIcon = dualWhatsAppOption.findViewById(R.id.tile_icon);
        AppCompatImageView dualWhatsAppArrow = dualWhatsAppOption.findViewById(R.id.tile_arrow);

        normalWhatsAppTitle.setText(getString(R.string.whatsapp));
        normalWhatsAppArrow.setImageDrawable(requireContext().getDrawable(R.drawable.ic_switch_app_arrow));
        normalWhatsAppIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_whatsapp_logo));
        // Availability is tested before selection, so with selectedIndex 0 but entry 0 false the
        // tile still reads not_available. For example, entries true, false, true with
        // selectedIndex 2 give tap_to_switch here, not_available for business and
        // currently_selected for dual.
        if (!whatsAppExists.get(0))
        {
            normalWhatsAppDescription.setText(getString(R.string.not_available));
            normalWhatsAppDescription.setTextColor(disabledColor);
            normalWhatsAppTitle.setTextColor(disabledColor);
            normalWhatsAppArrow.setColorFilter(disabledColor);
            // The icon is greyed by tinting; the dual tile below swaps drawables instead.
            normalWhatsAppIcon.setColorFilter(disabledColor);
        } else if (selectedIndex == 0)
        {
            normalWhatsAppDescription.setText(getString(R.string.currently_selected));
            normalWhatsAppDescription.setTextColor(getResources().getColor(R.color.pie3, null));
        } else
        {
            normalWhatsAppDescription.setText(getString(R.string.tap_to_switch));
        }

        businessWhatsAppTitle.setText(getString(R.string.whatsapp_business));
        businessWhatsAppArrow.setImageDrawable(requireContext().getDrawable(R.drawable.ic_switch_app_arrow));
        businessWhatsAppIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_whatsapp_biz_logo));
        if (!whatsAppExists.get(1))
        {
            businessWhatsAppDescription.setText(getString(R.string.not_available));
            businessWhatsAppDescription.setTextColor(disabledColor);
            businessWhatsAppTitle.setTextColor(disabledColor);
            businessWhatsAppArrow.setColorFilter(disabledColor);
            businessWhatsAppIcon.setColorFilter(disabledColor);
        } else if (selectedIndex == 1)
        {
            businessWhatsAppDescription.setText(getString(R.string.currently_selected));
            businessWhatsAppDescription.setTextColor(getResources().getColor(R.color.pie3, null));
        } else
        {
            businessWhatsAppDescription.setText(getString(R.string.tap_to_switch));
        }

        dualWhatsAppTitle.setText(getString(R.string.whatsapp_dual));
        dualWhatsAppArrow.setImageDrawable(requireContext().getDrawable(R.drawable.ic_switch_app_arrow));

        // Unlike the other two tiles, the dual icon is set only inside this if/else, as a grey or
        // a coloured drawable rather than a tint, so both branches must set it.
        if (!whatsAppExists.get(2))
        {
            dualWhatsAppDescription.setText(getString(R.string.not_available));
            dualWhatsAppDescription.setTextColor(disabledColor);
            dualWhatsAppTitle.setTextColor(disabledColor);
            dualWhatsAppArrow.setColorFilter(disabledColor);
            dualWhatsAppIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_whatsapp_dual_logo_grey));
        } else
        {
            dualWhatsAppIcon.setImageDrawable(requireContext().getDrawable(R.drawable.ic_whatsapp_dual_logo));
            if (selectedIndex == 2)
            {
                dualWhatsAppDescription.setText(getString(R.string.currently_selected));
                dualWhatsAppDescription.setTextColor(getResources().getColor(R.color.pie3, null));
            } else
            {
                dualWhatsAppDescription.setText(getString(R.string.tap_to_switch));
            }
        }

        // Each listener is given this dialog and the description view of its own tile.
        whatsAppNormalOption.setOnClickListener(new WhatsAppOptionClickListener(this, normalWhatsAppDescription));
        businessWhatsAppOption.setOnClickListener(new BusinessOptionClickListener(this, businessWhatsAppDescription));
        dualWhatsAppOption.setOnClickListener(new DualOptionClickListener(this, dualWhatsAppDescription));

        AppCompatButton cancelBtn = layout.findViewById(R.id.fragment_whatsApp_selector_cancel);
        cancelBtn.setOnClickListener(new DismissClickListener(this));

        return layout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Stored so that onActivityCreated can reach the window.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fragment_whats_app_selector_dialog);
        return (dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Reads the field set in onCreateDialog, so this throws if the dialog has not been created before this
        // runs.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Here the animation is set before the super call, relying on the dialog already existing
        // from onCreateDialog.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof WhatsAppSelectorListener)
        {
            this.listener = (WhatsAppSelectorListener) context;
        } else
        {
            // A host that lacks the interface fails as soon as the fragment attaches.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Only defers to super; unlike StatusSaverActionDialog, a re-created sheet is not
        // dismissed here.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so no detached activity stays referenced; a listener that runs after detach sees
        // null.
        listener = null;
    }

    public interface WhatsAppSelectorListener
    {
        /**
         * Takes a byte, the same type as selectedIndex.
         */
        void onWhatsAppSelected(byte which);
    }
}
