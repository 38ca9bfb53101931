/*
 * Receives encoded image bytes in the "image" intent extra, decodes them into a Bitmap, and
 * attaches the same listener class to five share buttons, each with its own index. It sizes a
 * banner area from the screen's longer side. When ads are enabled it requests an interstitial and
 * posts a banner load task. The interstitial rules match the text screen: back and up show the ad
 * before leaving if one is loaded and none is showing, and a restart after a share shows it. The
 * decoded image and the computed adSize are kept in public fields that this class does not read
 * again.
 */
package elementare.rimas.presentation.share;

import ads.AdConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import proxy.AdSizes;

import elementare.rimas.R;
import elementare.rimas.presentation.LoadTask;

import ads.InterstitialLoadCallback;

import listeners.ShareButtonListener;

public class ShareActivity extends AppCompatActivity {
    public AdView adView;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;
    /**
     * Defaults to false, is set true before every show, and is reset only in onCreate when ads are
     * enabled.
     */
    public boolean adShowing;
    /**
     * Stays null when the extra is missing or the bytes cannot be decoded, because decodeByteArray
     * returns null in that case.
     */
    public Bitmap image = null;
    public boolean shareRequested = false;
    public boolean finishAfterAd = false;
    public AdSize adSize = null;
    public FrameLayout bannerContainer = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setTitle("Compartilhar Imagem");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.bannerContainer = findViewById(R.id.ad_background);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        // getRealSize includes the system bars, and taking the larger side makes the band ignore
        // orientation: a 1080x2400 panel gives 2400 in either orientation.
        int screenHeight = Math.max(size.y, size.x);
        float density = getResources().getDisplayMetrics().density;
        // There are three bands on physical pixels: up to 1300, up to 2000, and above. Heights are
        // in dp scaled by density; for example, 1920 at density 3.0 falls in the middle band and
        // gets 200 * 3.0 = 600 px.
        int bannerHeight = screenHeight <= 1300 ? (int) (150.0f * density) : screenHeight <= 2000 ? (int) (200.0f * density) : (int) (250.0f * density);
        if (screenHeight <= 1300) {
            // The inline adaptive width is the screen width in dp minus 24, and its maximum height
            // matches the band's 150 or 200 dp. The top band uses the other helper instead.
            this.adSize = AdSize.getInlineAdaptiveBannerAdSize(AdSizes.getScreenWidthDp(this) - 24, 150);
        } else if (screenHeight <= 2000) {
            this.adSize = AdSize.getInlineAdaptiveBannerAdSize(AdSizes.getScreenWidthDp(this) - 24, 200);
        } else {
            this.adSize = AdSizes.getBannerAdSize(this);
        }
        // The minimum height keeps the area at the band height even before an ad arrives, or if
        // none does.
        this.bannerContainer.setMinimumHeight(bannerHeight);
        this.adContainer = findViewById(R.id.ad_view_container);
        if (AdConfig.shouldShowAds()) {
            this.adShowing = false;
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.admob_intersticial_conteudo), request, new InterstitialLoadCallback(this, 1));
            this.adContainer.post(new LoadTask(this, 16));
        }
        // If decoding or any view lookup throws, the exception is dropped and every button after
        // the failing step keeps no listener.
        try {
            byte[] bytes = getIntent().getByteArrayExtra("image");
            if (bytes != null) {
                this.image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            // Each button gets its own index from 0 to 4 with the same listener class.
            findViewById(R.id.bt_whatsapp).setOnClickListener(new ShareButtonListener(this, 0));
            findViewById(R.id.bt_facebook).setOnClickListener(new ShareButtonListener(this, 1));
            findViewById(R.id.bt_instagram).setOnClickListener(new ShareButtonListener(this, 2));
            findViewById(R.id.bt_telegram).setOnClickListener(new ShareButtonListener(this, 3));
            findViewById(R.id.bt_share).setOnClickListener(new ShareButtonListener(this, 4));
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // A loaded ad that is not yet showing delays the exit; otherwise the activity finishes at
        // once.
        if (this.interstitialAd == null || this.adShowing) {
            finish();
            return;
        }
        this.finishAfterAd = true;
        this.adShowing = true;
        this.interstitialAd.show(this);
    }

    @Override
    public final void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Needs shareRequested to be true, which this class never sets itself, plus a loaded ad
        // and none on screen.
        if (this.shareRequested && this.interstitialAd != null && !this.adShowing) {
            this.adShowing = true;
            this.interstitialAd.show(this);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (this.interstitialAd == null || this.adShowing) {
                finish();
            } else {
                this.finishAfterAd = true;
                this.adShowing = true;
                this.interstitialAd.show(this);
            }
            return true;
        }
        // No menu is inflated here, so only the up button can reach this method; any other item is
        // still reported as handled.
        return true;
    }

    public final void showErrorToast() {
        // The method is public for callers outside this class.
        Toast toast = Toast.makeText(getApplicationContext(), "Falha! Reinicie o app.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
