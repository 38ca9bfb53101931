/*
 * Shows the categories page: a list filtered by the search box, a menu entry that opens
 * favourites, and a banner ad when ads are enabled. Lifecycle callbacks pass state through public
 * fields: onAttach saves the context, onCreate fetches the activity-scoped CategsViewModel, and
 * onViewCreated builds the list, the banner and an empty CategoryAdapter before starting or
 * joining the load. Category data sits in the static CategsViewModel.liveData, so it is loaded
 * once and each new view only observes it.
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
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.AdConfig;

import proxy.AdSizes;

import elementare.rimas.R;
import elementare.rimas.presentation.LoadTask;
import elementare.rimas.presentation.favoritas.FavoritasActivity;
import elementare.rimas.presentation.main.CategsViewModel;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {

    public Context context = null;

    public AdView adView = null;

    public RecyclerView recyclerView = null;

    public FrameLayout adContainer = null;

    public ProgressBar progressBar = null;

    /**
     * Activity-scoped; stays null if onCreate runs without an activity, yet onViewCreated needs it
     * to start the first load.
     */
    public CategsViewModel viewModel = null;

    @Override
    public void onAttach(final Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() != null)
            this.viewModel = new ViewModelProvider(getActivity()).get(CategsViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_categorias, menu);
        // The search box narrows the list by category name.
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Submitting runs the same filtering as typing.
                return onQueryTextChange(text);
            }

            // Each keystroke refilters through the CategoryAdapter set in onViewCreated;
            // android.widget.Filter matches in the background and publishes on the main thread.
            // Returning true marks the query as handled.
            @Override
            public boolean onQueryTextChange(String text) {
                ((CategoryAdapter) recyclerView.getAdapter()).getFilter().filter(text);
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categorias, container, false);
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
        // Only the favourites item opens a screen; every item still reaches super, whose result is
        // returned.
        if (item.getItemId() == R.id.action_favoritas && getActivity() != null) {
            final var mIntent = new Intent(context, FavoritasActivity.class);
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Without this, onCreateOptionsMenu is not called and the search box never appears.
        setHasOptionsMenu(true);
        
        progressBar = view.findViewById(R.id.progressbar);
        recyclerView = view.findViewById(R.id.rv_categorias);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        {
            final var layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        adContainer = view.findViewById(R.id.ad_view_container);
        // The banner needs ads enabled, a context and a container; otherwise adView keeps whatever
        // value it had.
        if(AdConfig.shouldShowAds() && context != null && adContainer != null) {
            // A recreated view replaces the banner of the one before, so that banner is destroyed.
            if(adView != null)
                adView.destroy();
            adView = new AdView(context);
            adView.setAdUnitId(getString(R.string.admob_banner_pequeno));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            // Anchored adaptive size for the current orientation, from the screen width in dp
            // reported by AdSizes.
            final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, AdSizes.getScreenWidthDp(context));
            adView.setAdSize(adSize);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } 
        // An empty adapter is set at once so the search listener's cast to CategoryAdapter
        // succeeds before any data arrives.
        var dummyAdapter = new CategoryAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(dummyAdapter);
        
        // Loading state: progress bar shown, list and banner hidden; nothing in this class shows
        // them again.
        if(progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if(recyclerView != null)
            recyclerView.setVisibility(View.INVISIBLE);
        if(adContainer != null)
            adContainer.setVisibility(View.INVISIBLE);
        // Os dados sao carregados uma unica vez e compartilhados
        if (CategsViewModel.liveData == null) {
            // The field is static, so only the first instance to find it null runs the load on the
            // view model's executor.
            CategsViewModel.liveData = new MutableLiveData();
            viewModel.executor.execute(new LoadTask(viewModel, 13));
        }
        // Bound to the view's lifecycle, so the observer is removed when the view is destroyed and
        // a recreated view registers a new one.
        CategsViewModel.liveData.observe(getViewLifecycleOwner(),
                new ListDataObserver(this, 8));
    }

}
