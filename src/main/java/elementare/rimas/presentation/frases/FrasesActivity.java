/*
 * Shows one category's phrases, passed in the intent extras categoria and frases, as a list with
 * AdView rows mixed in. onCreate builds items once and hands that same list to FraseAdapter. It
 * then starts loading the first ad row through loadAdAt, whose listener goes on to the later ones.
 */
package elementare.rimas.presentation.frases;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ads.AdConfig;

import app.frases.ui.AdLoadListener;
import app.frases.ui.FraseAdapter;

import elementare.rimas.R;

import java.util.ArrayList;

/**
 * The phrases of one category, with an ad row after every 7th from the 4th.
 */
public class FrasesActivity extends AppCompatActivity {

    public final ArrayList<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frases);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("categoria"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without the frases extra the list stays empty and loadAdAt(3) finds nothing to load.
        ArrayList<String> phrases = getIntent().getStringArrayListExtra("frases");
        if (phrases != null) {
            for (String phrase : phrases) {
                // Checked before each phrase, so ad rows land at positions 3, 10, 17 and so on,
                // with six phrases between ads; three or fewer phrases get no ad, and the list
                // never ends on an ad row.
                if (AdConfig.shouldShowAds() && items.size() % 7 == 3) {
                    AdView adView = new AdView(this);
                    adView.setAdUnitId(getString(R.string.admob_banner_pequeno));
                    items.add(adView);
                }
                items.add(phrase);
            }
        }
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FraseAdapter(this, items));
        loadAdAt(3);
    }

    /**
     * Loads the ad row at position, if there is one; AdLoadListener then loads the next.
     */
    public final void loadAdAt(int position) {
        // The bounds and type checks make a position past the end, or one holding a phrase, a
        // no-op.
        if (position < items.size() && items.get(position) instanceof AdView) {
            AdView adView = (AdView) items.get(position);
            adView.setAdListener(new AdLoadListener(position, 0, this));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
