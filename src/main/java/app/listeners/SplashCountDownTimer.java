/*
 * A CountDownTimer tied to one SplashActivity that ignores its ticks, so its only effect comes
 * once, after millisInFuture milliseconds.
 */
package app.listeners;

import android.content.Intent;
import android.os.CountDownTimer;

import messenger.message.video.messenger.MainActivity;
import messenger.message.video.messenger.miscActivities.SplashActivity;

/**
 * Splash countdown: when it runs out the home screen starts and the splash closes.
 */
public final class SplashCountDownTimer extends CountDownTimer {

    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after MainActivity starts drops the splash from the back stack, so back from
        // home cannot reach it.
        activity.finish();
    }
}
