/*
 * Shows the phrase list page in batches mixed with ad views, plus a banner and a favourites menu
 * entry. onCreateView builds the list, a FraseAdapter with 12 items per batch, its scroll listener
 * and page callback, then starts or joins the load. The items field holds every entry; showPage
 * posts one batch of it to the list and loadAdAt loads an ad slot in it. RimasViewModel.liveData
 * is static and shared with the random phrase page, so whichever page creates it first runs the
 * load.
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

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.frases.ui.AdLoadListener;
import app.frases.ui.FraseAdapter;
import app.frases.ui.NextPageScrollListener;

import callbacks.AdapterCallback;

import proxy.AdSizes;

import elementare.rimas.R;
import elementare.rimas.presentation.LoadTask;
import elementare.rimas.presentation.favoritas.FavoritasActivity;
import elementare.rimas.presentation.main.RimasViewModel;

import java.util.ArrayList;

/**
 * Fragment relativo aa pagina de vellavio
 */
public class PhrasesFragment extends Fragment {

    public FraseAdapter adapter;
    
    public Context context;
    
    public AdView adView;
    
    public RecyclerView recyclerView;
    
    public FrameLayout adContainer;
    
    public RimasViewModel viewModel;
    
    /**
     * Every entry to be paged, in display order; showPage casts anything that is not an AdView to
     * String, so only those two types may be stored.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    
    /**
     * Verifica se ainda existe um anuncio na posicao indicada
     * pelo parametro 'position' e, se houver, carrega-o.
     */
    public final void loadAdAt(int position) {
        // Positions beyond the list, and positions holding a phrase, are ignored.
        if(position < items.size()) {
            var adInProgress = items.get(position);
            if(adInProgress instanceof AdView) {
                var adInProgressView = (AdView) adInProgress;
                // The listener is attached before loadAd so it is in place when the request
                // finishes.
                adInProgressView.setAdListener(new AdLoadListener(position, 1, this));
                adInProgressView.loadAd(new AdRequest.Builder().build());
            }
        }
    }
    
    /**
     * Pages are numbered from 1: with batchSize 12, page 1 copies indices 0 to 11 and page 2
     * indices 12 to 23. Indices at or past items.size() are skipped, so with 30 items page 3
     * yields 6 entries and page 4 an empty batch.
     */
    public final void showPage(int page) {
        final int batchSize = adapter.batchSize;
        int end = page * batchSize;
        final var nextBatch = new ArrayList<>();
        for (int i = end - batchSize; i < end; i++)
            if(i < items.size())
                if(items.get(i) instanceof AdView)
                    nextBatch.add(((AdView)items.get(i)));
                else
                    nextBatch.add((String)items.get(i));
        // Appending is posted to the list's message queue, so it runs on the main thread after the
        // current layout or scroll pass.
        recyclerView.post(new AppendBatchTask(4, this, nextBatch));
    }
    
    @Override
    public void onAttach(final Context context) {
        this.context = context;
        super.onAttach(context);
    }
    
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vellavio, menu);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final var layout = inflater.inflate(R.layout.fragment_frases, container, false);
        // Lets onCreateOptionsMenu add the phrase menu with the favourites item.
        setHasOptionsMenu(true);
        
        recyclerView = layout.findViewById(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);
        {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        adContainer = layout.findViewById(R.id.ad_view_container);
        // Unlike the other pages, this banner does not check AdConfig: it loads whenever the
        // layout has a container.
        if(adContainer != null) {
            // A recreated view replaces the banner of the one before, so that banner is destroyed.
            if(adView != null)
                adView.destroy();
            adView = new AdView(context);
            adView.setAdUnitId(context.getResources().getString(R.string.admob_banner_pequeno));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, AdSizes.getScreenWidthDp(context));
            adView.setAdSize(adSize);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } 
        // Scoped to this fragment, not the activity, so it is a separate instance from the random
        // phrase page's; the static live data is what they share.
        viewModel = new ViewModelProvider(this).get(RimasViewModel.class);
        adapter = new FraseAdapter(context, new ArrayList<>());
        // Devera carregar um lote por vez
        adapter.batchSize = 12;
        adapter.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new NextPageScrollListener(adapter, 2));
        recyclerView.setAdapter(adapter);
        adapter.nextPageCallback = new AdapterCallback(this, 19);
        if(viewModel != null) {
            // Os dados sao carregados uma unica vez e compartilhados
            if (RimasViewModel.liveData == null) {
                // Only the first page to find the static live data null starts the load on the
                // view model's executor.
                RimasViewModel.liveData = new MutableLiveData();
                viewModel.executor.execute(new LoadTask(viewModel, 14));
            }
            RimasViewModel.liveData.observe(getViewLifecycleOwner(),
                    new ListDataObserver(this, 10));
        }
        return layout;
    }
    
    @Override
    public void onDestroy() {
        // Destroys the banner and every ad stored among the items, then empties the banner
        // container.
        if (adView != null)
            adView.destroy();
        for (var item : items)
            if (item instanceof AdView)
                ((AdView) item).destroy();
        if(adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_favoritas && getActivity() != null) {
            // Uses the activity as the intent's context; the super call still runs for every item.
            final var mIntent = new Intent(getActivity(), FavoritasActivity.class);
            getActivity().startActivity(mIntent);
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

}
