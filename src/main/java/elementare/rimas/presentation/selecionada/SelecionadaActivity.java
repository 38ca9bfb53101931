/*
 * Shows the phrase from the "frase" intent extra in an editable field and lets the user copy it,
 * send it to the image editor, or share it as plain text. When ads are enabled, onCreate posts a
 * banner load task on the ad frame and requests an interstitial. Leaving through back or the
 * toolbar up button shows that interstitial first if one is loaded and none is on screen, and sets
 * finishAfterAd. Coming back from the share chooser shows it with finishAfterAd cleared. adShowing
 * is set before each show, and no later show starts while it is true.
 */
package elementare.rimas.presentation.selecionada;

import ads.AdConfig;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import elementare.rimas.R;
import elementare.rimas.presentation.LoadTask;
import elementare.rimas.presentation.editor.EditorImagemActivity;

import ads.InterstitialLoadCallback;

public class SelecionadaActivity extends AppCompatActivity {
    public AdView adView;
    public FrameLayout adContainer = null;
    public EditText editText = null;
    /**
     * Never assigned in this class; while it is null, back and up finish directly and nothing is
     * shown after sharing.
     */
    public InterstitialAd interstitialAd = null;
    /**
     * Set true just before every show call and reset only in onCreate, so once it is true, back
     * and up finish without another ad.
     */
    public boolean adShowing = false;
    /**
     * Set when the share chooser starts and not cleared in this class, so every later restart may
     * show the interstitial.
     */
    public boolean shareRequested = false;
    /**
     * True when the ad is shown on the way out and false when it is shown after sharing; this
     * class never reads it.
     */
    public boolean finishAfterAd = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usar_msg);
        // Stores this instance in the singleton's screen field, replacing any screen stored
        // before.
        ShownPhraseScreen.getInstance().screen = this;
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Usar Texto");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.editText = findViewById(R.id.etFrase);
        // If the extra is missing, setText receives null and the field is left empty.
        this.editText.setText(getIntent().getStringExtra("frase"));
        FrameLayout adFrame = findViewById(R.id.ad_view_container);
        this.adContainer = adFrame;
        if (AdConfig.shouldShowAds()) {
            // Posting runs the banner load later on the UI thread instead of inside onCreate.
            adFrame.post(new LoadTask(this, 15));
            this.adShowing = false;
            AdRequest request = new AdRequest.Builder().build();
            // The load is asynchronous, so interstitialAd is still null when onCreate returns.
            InterstitialAd.load(this, getString(R.string.admob_intersticial_conteudo), request, new InterstitialLoadCallback(this, 0));
        }
    }
	
	@Override
    public final void onDestroy() {
        // Nulling the fields after destroy and removeAllViews makes any later lifecycle call skip
        // them.
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        super.onDestroy();
    }
	
	@Override
    public final void onBackPressed() {
        // With no loaded ad, or one already showing, the activity leaves at once, so a second back
        // press during the ad finishes directly.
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
        // Show the interstitial when coming back from the share chooser
        if (this.shareRequested && this.interstitialAd != null && !this.adShowing) {
            // Unlike the exit paths, this show clears finishAfterAd.
            this.finishAfterAd = false;
            this.adShowing = true;
            this.interstitialAd.show(this);
        }
    }
	
	@Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selecionada, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Uses the same rule as onBackPressed: it only finishes directly when no ad can be
            // shown.
            if (this.interstitialAd == null || this.adShowing) {
                finish();
                return true;
            }
            this.finishAfterAd = true;
            this.adShowing = true;
            this.interstitialAd.show(this);
            return true;
        }
        if (id == R.id.actionbar_copiar) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (this.editText != null) {
                ClipData clip = ClipData.newPlainText("Texto", this.editText.getText().toString());
                // If the clipboard service is null, nothing is copied and no toast appears, but
                // the item still counts as handled.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(getApplicationContext(), "Copiado.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    return true;
                }
            }
            return true;
        }
        if (id == R.id.action_edit_imagem) {
            Intent intent = new Intent(this, EditorImagemActivity.class);
            if (this.editText != null) {
                // Passes the current edited text, not the original extra, so the user's edits
                // carry over to the editor.
                intent.putExtra("frase", this.editText.getText().toString());
            }
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_share) {
            // The flag is set before the chooser starts, so onRestart sees it on return.
            this.shareRequested = true;
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            if (this.editText != null) {
                shareIntent.putExtra("android.intent.extra.TEXT", this.editText.getText().toString());
            }
            startActivity(Intent.createChooser(shareIntent, "Compartilhar com:"));
            return true;
        }
        // Unknown items are also reported as handled, so the superclass never receives them.
        return true;
    }
}
