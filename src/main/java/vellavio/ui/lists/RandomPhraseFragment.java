/*
 * Shows one randomly chosen phrase, replaced by another on each tap, with a large fixed-size
 * banner and a favourites menu entry. The phrase list comes through the static
 * RimasViewModel.liveData shared with the phrase list page; showRandomPhrase either draws from
 * phrases, once set, or starts or joins the load and observes it with a ListDataObserver. The view
 * model is activity-scoped and is fetched in onCreate, before onViewCreated first calls
 * showRandomPhrase.
 */
package vellavio.ui.lists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.AdConfig;

import proxy.AdSizes;

import elementare.rimas.R;
import elementare.rimas.presentation.LoadTask;
import elementare.rimas.presentation.favoritas.FavoritasActivity;
import elementare.rimas.presentation.main.RimasViewModel;

import java.util.ArrayList;
import java.util.Random;

public class RandomPhraseFragment extends Fragment {

    public Context context = null;

    public AdView adView = null;

    public FrameLayout adContainer = null;

    /**
     * Never assigned in this class; while null, showRandomPhrase loads or observes instead of
     * drawing.
     */
    public ArrayList<String> phrases = null;

    public TextView phraseView = null;

    public RimasViewModel viewModel = null;

    @Override
    public void onAttach(final Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() != null)
            this.viewModel = new ViewModelProvider(getActivity()).get(RimasViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sorteadas, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sorteadas, container, false);
    }

    @Override
    public void onDestroy() {
        // Releases the banner and empties its container; nulling both makes a repeat call
        // harmless.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Starts favourites from the attached context instead of the activity; skipped when not
        // attached.
        if (item.getItemId() == R.id.action_favoritas && context != null) {
            final var mIntent = new Intent(context, FavoritasActivity.class);
            context.startActivity(mIntent);
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause() {
        if(adView != null)
            adView.pause();
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(adView != null)
            adView.resume();
    }

    /**
     * Each call draws a uniform index below phrases.size() with a new Random; for 5 phrases the
     * index is 0 to 4.
     */
    public final void showRandomPhrase() {
        if(phrases != null) {
            try {
                // nextInt throws IllegalArgumentException for size 0, which is what reaches the
                // catch below.
                final var nextPhrase = new Random().nextInt(phrases.size());
                var phrase = phrases.get(nextPhrase);

                // The text is set through post, so it runs on the view's main thread queue
                // whichever thread calls this method.
                if(phrase != null && phraseView != null)
                    phraseView.post(new Runnable() {
                        @Override
                        public void run() {
                            phraseView.setText(phrases.get(nextPhrase));
                        }
                    });
            }
            catch(Exception ex) {
                // Lista vazia: nao ha frase para mostrar
            }
        }
        else {
            // Os dados sao carregados uma unica vez e compartilhados
            if (RimasViewModel.liveData == null) {
                // The first caller to find the static live data null starts the load; otherwise
                // the existing one is observed.
                RimasViewModel.liveData = new MutableLiveData();
                viewModel.executor.execute(new LoadTask(viewModel, 14));
            }
            RimasViewModel.liveData.observe(getViewLifecycleOwner(),
                    new ListDataObserver(this, 11));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        setHasOptionsMenu(true);
        adContainer = view.findViewById(R.id.ad_view_container);
        
        // The banner needs ads enabled and a container in the layout; unlike the list pages it
        // uses the large ad unit and a fixed size from AdSizes.
        if(AdConfig.shouldShowAds() && adContainer != null) {
            // A recreated view replaces the banner of the one before, so that banner is destroyed.
            if(adView != null)
                adView.destroy();
            adView = new AdView(context);
            adView.setAdUnitId(getString(R.string.admob_banner_grande));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            final AdSize adSize = AdSizes.fixedBannerSize(context);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
        
        phraseView = view.findViewById(R.id.tv_frase);
        // The first phrase is drawn as soon as the view exists, and each tap on the text draws
        // again, possibly the same one.
        if(phraseView != null) {
            showRandomPhrase();
            
            phraseView.setOnClickListener(v -> {
                showRandomPhrase();
            });
        }
    }

}
