/*
 * Starts the Mobile Ads SDK. Then it either opens MainActivity at once, or, when ads are enabled
 * and a cellular or Wi-Fi link exists, requests an app open ad and arms a 12-second timeout. Every
 * route to the next screen goes through navigateToMain, which does nothing while the screen is in
 * the background and starts MainActivity at most once. onResume retries navigation when adLoaded
 * or canShowAd is true.
 */
package elementare.rimas.presentation.splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AdConfig;

import elementare.rimas.R;
import elementare.rimas.presentation.main.MainActivity;

import ads.AdShowCallback;

import startup.AdInitListener;
import startup.SplashAdLoadCallback;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public boolean canShowAd = false;
    /**
     * Read in onResume to skip navigation, but never set in this class.
     */
    public boolean navigated = false;
    /**
     * Set on pause and stop, and cleared on resume and restart; while it is true, navigateToMain
     * does nothing.
     */
    public boolean inBackground = false;
    public boolean adLoaded = false;
    /**
     * Set before startActivity, so repeated calls launch MainActivity only once.
     */
    public boolean mainStarted = false;
    public AppOpenAd appOpenAd = null;
    public final AdShowCallback openAdCallback = new AdShowCallback(this, 2);
    public final SplashAdLoadCallback loadCallback = new SplashAdLoadCallback(this);
    public Handler timeoutHandler = null;
    public SplashTimeout timeoutTask = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Initialization runs whether or not ads are shown.
        MobileAds.initialize(getApplicationContext(), new AdInitListener());
        if (!AdConfig.shouldShowAds()) {
            navigateToMain();
            return;
        }
        // When offline, no load is attempted and MainActivity opens right away.
        if (isNetworkAvailable(getApplicationContext())) {
            AdRequest request = new AdRequest.Builder().build();
            if (this.loadCallback != null) {
                AppOpenAd.load(getApplicationContext(), getString(R.string.admob_open_ad), request, this.loadCallback);
            }
            // Timeout for the app open ad
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.timeoutTask = new SplashTimeout(this);
            // onDestroy removes this task, so it cannot run after the activity is destroyed.
            this.timeoutHandler.postDelayed(this.timeoutTask, 12000L);
            return;
        }
        navigateToMain();
    }

    @Override
    public final void onPause() {
        this.inBackground = true;
        super.onPause();
    }

    @Override
    public final void onStop() {
        this.inBackground = true;
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.inBackground = false;
        // Retries any navigation that navigateToMain skipped while inBackground was true, unless
        // the activity is already finishing.
        if (!this.navigated && !isFinishing()) {
            if (this.adLoaded || this.canShowAd) {
                navigateToMain();
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (this.timeoutHandler != null && this.timeoutTask != null) {
            this.timeoutHandler.removeCallbacks(this.timeoutTask);
        }
        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        this.inBackground = false;
    }

    public final void navigateToMain() {
        if (!this.inBackground) {
            if (!this.mainStarted) {
                this.mainStarted = true;
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the splash from the back stack, so back from MainActivity does
                // not return here.
                finish();
            }
        }
    }

    private boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = cm.getActiveNetwork();
            NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
            // Only cellular and Wi-Fi count. A null capabilities result or any exception means
            // offline.
            return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
        } catch (Exception e) {
            return false;
        }
    }
}
