/*
 * A dialog-style activity for choosing the app theme as a light or dark base plus one of ten
 * shades. The current code comes in the extras; for example, "14" gives baseIndex 1 (dark) and
 * shadeIndex 4, and the radio buttons are checked to match before any listeners are attached.
 * Changes go to listener objects built with this activity. Each shade group's listener also gets
 * the other group, since shades 0-4 and 5-9 live in separate groups. Back slides the container out
 * and closes only once that animation ends.
 */
package messenger.message.video.messenger.miscActivities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ThemeSelectorCancelListener;
import app.listeners.ThemeSelectorFrameClickListener;
import app.listeners.ThemeBaseRadioListener;
import app.listeners.ThemeRadioGroupAListener;
import app.listeners.ThemeRadioGroupBListener;
import app.listeners.ThemeSelectorSaveListener;

import messenger.message.video.messenger.R;

public class ThemeSelectorActivity extends AppCompatActivity {

    public ConstraintLayout containerLayout;

    /**
     * 0 for light, any other value for dark; stays 0 with no extras.
     */
    public int baseIndex;

    /**
     * Shade 0 to 9; stays 0 with no extras, so atvhrb0 is then checked.
     */
    public int shadeIndex;

    public String themeCode;

    public static final int LIGHT_BASE = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Hold the enter transition until the layout is set up
        postponeEnterTransition();

        // Get extras if available
        Intent intent = getIntent();
        Bundle launchExtras = intent.getExtras();

        if (launchExtras != null) {
            // First digit is the base, second digit is the shade
            themeCode = launchExtras.getString("app_theme_string", "04");

            baseIndex = Integer.parseInt(themeCode.substring(0, 1));
            shadeIndex = Integer.parseInt(themeCode.substring(1, 2));

            int appStyle = launchExtras.getInt("app_theme_style", R.style.LightThemePastelGreen);
            setTheme(appStyle);
        }

        super.onCreate(savedInstanceState);
        common.ui.util.ActivityUtils.prepareActivity(this);
        setContentView(R.layout.activity_theme_selector);

        // Touching outside the window finishes the activity.
        setFinishOnTouchOutside(true);
        // A transparent window background leaves only the dialog container visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setTitle(null);
        common.ui.util.ActivityUtils.applyWindowStyle(this, 0);

        containerLayout = findViewById(R.id.activity_theme_selector_container);
        // Keep the container out of the enter transition
        getWindow().getEnterTransition().excludeTarget(containerLayout, true);

        FrameLayout frameLayout = findViewById(R.id.activity_theme_selector_frame);
        // The click listener on the frame gets this activity and is set up apart from the radio
        // groups.
        frameLayout.setOnClickListener(new ThemeSelectorFrameClickListener(this));

        // Initialize view components that get listeners
        RadioGroup baseGroup = findViewById(R.id.theme_selector_activity_base_radio_group);
        RadioGroup aGroup = findViewById(R.id.atvhrg1);
        RadioGroup bGroup = findViewById(R.id.atvhrg2);

        AppCompatTextView acceptChanges = findViewById(R.id.theme_selector_activity_apply);
        AppCompatTextView rejectChanges = findViewById(R.id.theme_selector_activity_cancel);


        // Base LIGHT_BASE means light, otherwise dark
        baseGroup.check(baseIndex == LIGHT_BASE ? R.id.theme_selector_activity_base_light : R.id.theme_selector_activity_base_dark);

        // Shades 0-4 are in the first group, 5-9 in the second
        switch (shadeIndex) {

            case 0:
                aGroup.check(R.id.atvhrb0);
                break;

            case 1:
                aGroup.check(R.id.atvhrb1);
                break;

            case 2:
                aGroup.check(R.id.atvhrb2);
                break;

            case 3:
                aGroup.check(R.id.atvhrb3);
                break;

            case 4:
                aGroup.check(R.id.atvhrb4);
                break;

            case 5:
                bGroup.check(R.id.atvhrb5);
                break;

            case 6:
                bGroup.check(R.id.atvhrb6);
                break;

            case 7:
                bGroup.check(R.id.atvhrb7);
                break;

            case 8:
                bGroup.check(R.id.atvhrb8);
                break;

            case 9:
                bGroup.check(R.id.atvhrb9);
                break;

        }
        // Set listeners
        baseGroup.setOnCheckedChangeListener(new ThemeBaseRadioListener(this));

        // Each group's listener also gets the other group.
        aGroup.setOnCheckedChangeListener(new ThemeRadioGroupAListener(this, bGroup));

        bGroup.setOnCheckedChangeListener(new ThemeRadioGroupBListener(this, aGroup));

        // Apply and cancel each get a listener built with this activity.
        acceptChanges.setOnClickListener(new ThemeSelectorSaveListener(this));

        rejectChanges.setOnClickListener(new ThemeSelectorCancelListener(this));


        // Show the dialog content with an enter animation
        Animation appear = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_enter_anim);
        // A tension of 0.6 gives a small overshoot past the final position before settling.
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator(0.6f);

        appear.setInterpolator(overshootInterpolator);

        containerLayout.setVisibility(View.VISIBLE);
        containerLayout.startAnimation(appear);

        // Resume the postponed enter transition
        startPostponedEnterTransition();
    }

    public boolean isActive = true;

    @Override public void onBackPressed() {
        // Slide the dialog out, then finish
        Animation vanish = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_fade);
        // Loaded and set up again on every back press.
        vanish.setInterpolator(getApplicationContext(), android.R.interpolator.fast_out_slow_in);
        // Close once the animation ends
        vanish.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }
            @Override public void onAnimationEnd(Animation animation) {
                // Only when the slide-out ends does the back dispatcher run, so the dialog stays
                // on screen for the whole animation.
                getOnBackPressedDispatcher().onBackPressed();
                // A fade replaces the default window transition for closing.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        // Set the animation
        containerLayout.clearAnimation();
        containerLayout.setVisibility(View.GONE);
        containerLayout.startAnimation(vanish);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the container view.
        if (containerLayout != null) containerLayout = null;
    }
}
