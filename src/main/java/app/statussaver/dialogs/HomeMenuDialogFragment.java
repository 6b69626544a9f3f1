/*
 * A bottom-sheet home menu with rate, privacy policy, icon credits and dark mode entries. Each
 * entry's click listener calls the matching HomeMenuCallback method, then dismisses the sheet. The
 * host context must implement HomeMenuCallback; onAttach stores it, and onCreateView reads the
 * dark mode setting from it to label that entry.
 */
package app.statussaver.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Objects;

import messenger.message.video.messenger.R;

/**
 * The home menu
 */
public class HomeMenuDialogFragment extends BottomSheetDialogFragment {

    /**
     * holder for the listener implement
     */
    public HomeMenuCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so the dialog and its window exist; requireNonNull fails fast
        // if they do not.
        Dialog dialog = getDialog();
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_home_menu, container, false);

        TextView darkModeBtn = view.findViewById(R.id.home_menu_dark_mode);
        darkModeBtn.setOnClickListener(new DarkModeClickListener(this));

        // Only the first character of the setting is parsed: "0..." labels the entry OFF, and any
        // other digit labels it ON. An empty setting or a non-digit first character throws.
        int pDarkMode = Integer.parseInt(callback.getDarkModeSetting().substring(0, 1));

        darkModeBtn.append(" " + ((pDarkMode == 0) ? "OFF" : "ON"));

        // The three remaining entries get the same call-then-dismiss treatment through their own
        // listeners.
        view.findViewById(R.id.home_menu_rating_btn).setOnClickListener(new RateAppClickListener(this));
        view.findViewById(R.id.home_menu_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
        view.findViewById(R.id.home_menu_icon_attribution).setOnClickListener(new IconCreditsClickListener(this));

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // Unlike the post picker, the menu can be closed with back or by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.fragment_home_menu);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is needed by onCreateView and every click listener, so a host without it
        // fails as soon as it attaches.
        if (context instanceof HomeMenuCallback) {
            callback = (HomeMenuCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once detached.
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Implement this in the attaching activity to receive callbacks
     */
    public interface HomeMenuCallback {
        /**
         * called when rate app button is clicked
         */
        void onRateAppClicked();

        /**
         * called when privacy policy button is clicked
         */
        void onPrivacyPolicyClicked();

        /**
         * called when the icon credits button is clicked
         */
        void onIconCreditsClicked();

        /**
         * called when the dark mode button is clicked
         */
        void onDarkModeClicked();

        /**
         * this method will return the saved dark mode setting for the main app instance.
         *
         * @return the setting as String.
         */
        String getDarkModeSetting();

    }
}
