/*
 * Bottom sheet of actions on one status file, built from the file name, its directory, a type
 * number and whether the file is deletable. isDeletable decides which of save and delete is shown,
 * and set-as is hidden for .mp4 names; each button's listener receives this fragment, through
 * which it can reach these fields and actionListener. The host activity must implement
 * StatusSaverActionListener, which is taken in onAttach and dropped in onDetach, and a sheet the
 * system re-creates from saved state closes itself.
 */
package app.statussaver.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Objects;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import messenger.message.video.messenger.R;

@RequiredArgsConstructor
public class StatusSaverActionDialog extends BottomSheetDialogFragment
{
    /**
     * Non-null only between onAttach and onDetach.
     */
    public StatusSaverActionListener actionListener;

    /**
     * The four final fields are the generated constructor's parameters in this order, and its null
     * checks reject a null argument with a NullPointerException.
     */
    public final @NonNull
    String fileInQuestion;

    public final @NonNull
    String directoryPath;

    public final @NonNull
    Integer currentWhatsAppType;

    public final @NonNull
    Boolean isDeletable;

    /**
     * The system re-creates a shown sheet with this after a configuration change or a process
     * restore; such a sheet has no file to act on, so onCreate closes it.
     */
    public StatusSaverActionDialog()
    {
        this("", "", 0, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Needs the dialog built by onCreateDialog first, so this must run after the super call; requireNonNull turns
        // a missing dialog or window into an immediate failure.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_status_saver_action_dialog, container, false);

        final AppCompatTextView saveFile = layout.findViewById(R.id.ss_action_save_btn);
        // Save and delete are never shown together: a deletable file offers delete, any other file
        // offers save.
        saveFile.setVisibility(isDeletable ? View.GONE : View.VISIBLE);
        saveFile.setOnClickListener(new SaveFileClickListener(this));

        final AppCompatTextView repostFile = layout.findViewById(R.id.ss_action_repost_btn);
        repostFile.setOnClickListener(new RepostClickListener(this));

        final AppCompatTextView shareFile = layout.findViewById(R.id.ss_action_share_btn);
        shareFile.setOnClickListener(new ShareClickListener(this));

        final AppCompatTextView setAsFile = layout.findViewById(R.id.ss_action_set_as_btn);
        // The test is case-sensitive, so a name ending in ".MP4" still shows set-as.
        setAsFile.setVisibility(fileInQuestion.endsWith(".mp4") ? View.GONE : View.VISIBLE);
        setAsFile.setOnClickListener(new SetAsFileClickListener(this));

        final AppCompatTextView deleteFile = layout.findViewById(R.id.ss_action_delete_btn);
        deleteFile.setVisibility(isDeletable ? View.VISIBLE : View.GONE);
        deleteFile.setOnClickListener(new DeleteClickListener(this));

        return layout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // Cancelable, so back or a tap outside dismisses the sheet.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fragment_status_saver_action_dialog);

        return dialog;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof StatusSaverActionListener)
        {
            this.actionListener = (StatusSaverActionListener) context;
        } else
        {
            // Fails at attach time rather than when a button is first tapped.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Allowing state loss lets this dismiss go through even though the host has already
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        this.actionListener = null;
    }

    /**
     * Callbacks for the five sheet actions: save and set-as take one file path, while share,
     * repost and delete take lists of paths.
     */
    public interface StatusSaverActionListener
    {
        void onSaveFile(String directoryPath, String filePath);

        void onShareFiles(ArrayList<String> filePaths, String directoryPath);

        void onRepostFiles(ArrayList<String> filePaths, String directoryPath);

        void onSetAsFile(String directoryPath, String filePath, int whatsAppType);

        void onDeleteFiles(ArrayList<String> filePaths, String directoryPath);
    }
}
