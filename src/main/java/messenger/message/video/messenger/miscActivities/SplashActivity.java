/*
 * Picks the app theme from a two-digit code stored in shared preferences, shows the splash layout
 * and starts a countdown whose ticks and finish are handled by SplashCountDownTimer. Preferences
 * in the older form, marked by an int "app_theme" entry, are wiped first, so the code then falls
 * back to "02". In the code, first digit 0 means a light style on colorPrimary and 1 means a dark
 * style on colorPrimaryDarkBack. The second digit picks one of ten shades in the same order for
 * both. The static isResumed flag follows foreground state through onResume and onPause.
 */
package messenger.message.video.messenger.miscActivities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashCountDownTimer;

import messenger.message.video.messenger.R;

public class SplashActivity extends AppCompatActivity {

    public SharedPreferences preferences;

    public CountDownTimer splashTimer;

    /**
     * Static, so it is shared by every instance and can be read without a reference to the
     * activity.
     */
    public static boolean isResumed;

    @Override public void onCreate(Bundle savedInstanceState) {

        // Private preferences file that also holds "app_theme_string".
        preferences = getSharedPreferences("messenger.message.video.messenger", MODE_PRIVATE);

        // A stored "app_theme" entry means old settings
        int previousPreference = preferences.getInt("app_theme", -1);

        // ... Clear the old settings
        if (previousPreference != -1) {
            // clear removes every key, including any stored "app_theme_string"; apply writes in
            // the background, and the edit is seen at once by the read below.
            preferences.edit().clear().apply();
        }


        // Missing code defaults to "02", which gives LightThemeSummerSky on colorPrimary.
        switch (preferences.getString("app_theme_string", "02")) {

            // Light Styles
            case "00":
                setTheme(R.style.LightThemeHopbush);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "01":
                setTheme(R.style.LightThemeSlateBlue);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "02":
                setTheme(R.style.LightThemeSummerSky);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "03":
                setTheme(R.style.LightThemeBondiBlue);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "04":
                setTheme(R.style.LightThemePastelGreen);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "05":
                setTheme(R.style.LightThemeCaribbeanGreen);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "06":
                setTheme(R.style.LightThemeMonteCarlo);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "07":
                setTheme(R.style.LightThemeGoldenTainoi);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "08":
                setTheme(R.style.LightThemeCoralPink);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;
            case "09":
                setTheme(R.style.LightThemeBrickRed);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimary);

                break;

            // Dark Styles
            case "10":
                // The dark group follows the same shade order as the light one, so "14" gives
                // DarkThemePastelGreen just as "04" gives LightThemePastelGreen.
                setTheme(R.style.DarkThemeHopbush);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "11":
                setTheme(R.style.DarkThemeSlateBlue);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "12":
                setTheme(R.style.DarkThemeSummerSky);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "13":
                setTheme(R.style.DarkThemeBondiBlue);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "14":
                setTheme(R.style.DarkThemePastelGreen);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "15":
                setTheme(R.style.DarkThemeCaribbeanGreen);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "16":
                setTheme(R.style.DarkThemeMonteCarlo);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "17":
                setTheme(R.style.DarkThemeGoldenTainoi);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "18":
                setTheme(R.style.DarkThemeCoralPink);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;
            case "19":
                setTheme(R.style.DarkThemeBrickRed);
                getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);

                break;

            default:
                // Any stored code outside "00" to "19" lands here.
                setTheme(0);
                getWindow().setBackgroundDrawableResource(0);

                break;

        }
        // super.onCreate runs after setTheme so the chosen style applies to the layout.
        super.onCreate(savedInstanceState);
        common.ui.util.ActivityUtils.prepareActivity(this);
        setContentView(R.layout.activity_splash);

        // Start the splash countdown
        timerStarted = true;

        // The countdown runs 2000 ms in total with a tick every 1000 ms.
        splashTimer = new SplashCountDownTimer(SplashActivity.this,
                2000, 1000).start();
    }

    /**
     * The field initializer runs at construction, before onCreate sets it, so it reads true once
     * the countdown has started.
     */
    public boolean timerStarted = false;

    @Override public void onPause() {
        super.onPause();
        // Cleared on every pause, so isResumed is true only between onResume and onPause.
        isResumed = false;
    }

    @Override public void onResume() {
        super.onResume();
        isResumed = true;

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so a splash left early (back, rotation) starts no home screen.
        if (splashTimer != null) { splashTimer.cancel(); splashTimer = null;
        }
    }
}
