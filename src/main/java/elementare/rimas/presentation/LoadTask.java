/*
 * Does background loading for four screens, chosen by kind. It either parses the categories and
 * phrases in the app's assets and hands them to a view model's static liveData, or builds an AdMob
 * banner into an activity's container. loadCategories feeds both data cases, and loadBanner feeds
 * both banner cases, with the view stored in the activity's adView field. run only casts target,
 * so target must be of the class its kind expects, or the cast throws ClassCastException.
 */
package elementare.rimas.presentation;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import elementare.rimas.R;
import elementare.rimas.data.model.CategoriasModel;
import elementare.rimas.presentation.main.CategsViewModel;
import elementare.rimas.presentation.main.RimasViewModel;
import elementare.rimas.presentation.selecionada.SelecionadaActivity;
import elementare.rimas.presentation.share.ShareActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import proxy.AdSizes;

/**
 * 13: CategsViewModel loads the categories, 14: RimasViewModel loads all phrases (both post them
 * to their liveData); 15: SelecionadaActivity and 16: ShareActivity load their banner.
 */
public final class LoadTask implements Runnable {

    public final Object target;
    public final int kind;

    public LoadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                CategsViewModel viewModel = (CategsViewModel) target;
                // postValue is the LiveData call for values set off the main thread; observers
                // receive the list on the main thread.
                CategsViewModel.liveData.postValue(loadCategories(viewModel.getApplication()).listaCategorias);
                break;
            }
            case 14: {
                RimasViewModel viewModel = (RimasViewModel) target;
                ArrayList<String> phrases = new ArrayList<>();
                // Flattens every category's phrases, in file order, into one list; a phrase found
                // in several categories appears once per category.
                for (CategoriasModel.CategoriaObject category : loadCategories(viewModel.getApplication()).listaCategorias) {
                    phrases.addAll(category.listaFrasesPorCategoria);
                }
                RimasViewModel.liveData.postValue(phrases);
                break;
            }
            case 15: {
                SelecionadaActivity activity = (SelecionadaActivity) target;
                activity.adView = loadBanner(activity, activity.adContainer,
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, AdSizes.getScreenWidthDp(activity)));
                break;
            }
            // Every kind other than 13, 14 and 15 lands here, so target is taken to be a
            // ShareActivity.
            default: {
                ShareActivity activity = (ShareActivity) target;
                activity.adView = loadBanner(activity, activity.adContainer, activity.adSize);
            }
        }
    }

    /**
     * The categories and their phrases in assets/frases.json; an unreadable file gives none.
     */
    static CategoriasModel loadCategories(Context context) {
        CategoriasModel model = new CategoriasModel();
        try (InputStream in = context.getAssets().open("frases.json")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one string; an empty file makes next() throw, and the catch turns that into
            // an empty model.
            JSONArray categories = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < categories.length(); i++) {
                JSONObject json = categories.getJSONObject(i);
                CategoriasModel.CategoriaObject category = new CategoriasModel.CategoriaObject();
                category.nomeCategoria = json.getString("categoria");
                JSONArray phrases = json.getJSONArray("frases");
                for (int j = 0; j < phrases.length(); j++) {
                    category.listaFrasesPorCategoria.add(phrases.getString(j));
                }
                // A category is added only after all its phrases parse, so a malformed entry is
                // left out; the categories before it are kept and those after it are never read.
                model.listaCategorias.add(category);
            }
        } catch (Exception e) {
            // no data: the lists stay empty
        }
        return model;
    }

    static AdView loadBanner(Context context, FrameLayout container, AdSize adSize) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.admob_banner_pequeno));
        adView.setAdSize(adSize);
        // Clears earlier banners so that a repeat call leaves only the new view in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
