/*
 * Shows a rating prompt as a transparent, dialog-like activity, animates its card in, and returns
 * the user's choice to the caller as the review_results extra. Each of the three buttons sets
 * reviewResult and then calls onBackPressed. That method sets RESULT_OK with the current value,
 * slides the card out, and only performs the real back navigation once the animation ends. A
 * system back press takes the same path and returns whatever value was last set, which is 0 if
 * nothing was chosen.
 */
package messenger.message.video.messenger.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.statussaver.dialogs.BackPressClickListener;

import common.ui.util.ActivityUtils;

import messenger.message.video.messenger.R;

public class AppRatingDialogActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int NO_WINDOW_ANIMATION;

    public ConstraintLayout reviewContainer;

    static {
        NO_WINDOW_ANIMATION = 0;
    }

    // Returned as "review_results": 0 = later, 1 = never, 2 = give rating
    public int reviewResult = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Postpones the window enter transition until the theme, views and entry animation are set
        // up. startPostponedEnterTransition at the end of onCreate releases it.
        postponeEnterTransition();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The theme must be applied before super.onCreate and setContentView so the layout
            // inflates with it. If there are no extras at all, the manifest theme stays in effect.
            setTheme(extras.getInt("app_theme_style", R.style.LightThemePastelGreen));
        }
        super.onCreate(savedInstanceState);
        ActivityUtils.prepareActivity(this);
        setContentView(R.layout.activity_app_rating_dialog);
        setFinishOnTouchOutside(true);
        setTitle(null);
        ActivityUtils.applyWindowStyle(this,NO_WINDOW_ANIMATION);
        reviewContainer = findViewById(R.id.review_dialog_container);
        // Keeps the card out of the window's enter transition so that only its own overshoot
        // animation moves it.
        getWindow().getEnterTransition().excludeTarget(reviewContainer,true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout frameLayout = findViewById(R.id.review_dialog_frame);
        frameLayout.setOnClickListener(new BackPressClickListener(this));

        AppCompatButton giveReviewButton = findViewById(R.id.review_dialog_give_review_btn);
        giveReviewButton.setOnClickListener(this);

        AppCompatButton laterButton = findViewById(R.id.review_dialog_later);
        laterButton.setOnClickListener(this);

        AppCompatButton neverButton = findViewById(R.id.review_dialog_never);
        neverButton.setOnClickListener(this);

        Animation enterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_enter_anim);
        // A tension of 0.6 makes the card overshoot its final position slightly before it settles.
        enterAnim.setInterpolator(new OvershootInterpolator(0.6f));

        reviewContainer.setVisibility(View.VISIBLE);
        reviewContainer.startAnimation(enterAnim);
        startPostponedEnterTransition();
    }

    @Override
    public void onBackPressed() {
        Intent returningIntent = new Intent();
        // The result is set before the exit animation starts, so it is already in place when the
        // activity finishes.
        returningIntent.putExtra("review_results", reviewResult);
        setResult(RESULT_OK,returningIntent);

        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_fade);
        slideDown.setInterpolator(getApplicationContext(),android.R.interpolator.fast_out_slow_in);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Back navigation is deferred until the slide-down ends, and the default activity
                // transition is then replaced with fades.
                getOnBackPressedDispatcher().onBackPressed();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Stops any still-running enter animation so the slide-down starts cleanly.
        reviewContainer.clearAnimation();
        reviewContainer.setVisibility(View.GONE);
        reviewContainer.startAnimation(slideDown);
    }

    @Override
    public void onClick(View view) {
        // Maps each button to a result. For example, Never gives 1 and Rate gives 2. Any other id
        // leaves reviewResult unchanged, and every click then closes the dialog through
        // onBackPressed.
        switch (view.getId())
        {
            case R.id.review_dialog_later:
                reviewResult = 0;
                break;
            case R.id.review_dialog_give_review_btn:
                reviewResult = 2;
                break;
            case R.id.review_dialog_never:
                reviewResult = 1;
                break;
        }
        onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the view reference when the activity is destroyed.
        if (reviewContainer != null)
            reviewContainer = null;
    }
}
