/*
 * Robolectric tests for the list screens: the main activity's three pager pages (categories,
 * phrases, a random phrase), a category's phrase list, favourites and the single-phrase screen.
 * main(page) builds MainActivity, jumps its ViewPager2 to a page and calls settle(). page() then
 * fetches that page's fragment by tag, and row() forces a layout so a RecyclerView position has a
 * bound holder. CategsViewModel.liveData and RimasViewModel.liveData are static and outlive any
 * single activity, so @After nulls both.
 */
package elementare.rimas;

import static elementare.rimas.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;

import elementare.rimas.presentation.LoadTask;
import elementare.rimas.presentation.editor.EditorImagemActivity;
import elementare.rimas.presentation.favoritas.FavoritasActivity;
import elementare.rimas.presentation.frases.FrasesActivity;
import elementare.rimas.presentation.main.CategsViewModel;
import elementare.rimas.presentation.main.MainActivity;
import elementare.rimas.presentation.main.RimasViewModel;
import elementare.rimas.presentation.selecionada.SelecionadaActivity;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vellavio.ui.lists.CategoriesFragment;
import vellavio.ui.lists.PhrasesFragment;
import vellavio.ui.lists.RandomPhraseFragment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @After
    public void forgetSharedData() {
        // Without this, data loaded or injected by one test would reach the next test's
        // activities.
        CategsViewModel.liveData = null;
        RimasViewModel.liveData = null;
    }

    private static AppCompatActivity main(int page) throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        settle();
        return main;
    }

    private static <T> T page(AppCompatActivity main, int page) {
        // ViewPager2's adapter tags each fragment "f" plus its item id, which is the position with
        // default ids. The unchecked cast trusts the caller's type, so a wrong one fails at the
        // assignment.
        return (T) main.getSupportFragmentManager().findFragmentByTag("f" + page);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Zero measure specs are UNSPECIFIED. The layout into 1080x2000 creates and binds the
        // holder; if the position were not laid out the lookup would return null and throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(AppCompatActivity activity, Class<?> expected) {
        // Pops the next started intent, so successive calls see successive launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoriesAppearAfterLoadAndOpenTheirPhrases() throws Exception {
        // An empty live data keeps the page in its loading state, with the progress bar shown and
        // the list hidden.
        CategsViewModel.liveData = new MutableLiveData();
        AppCompatActivity main = main(0);
        CategoriesFragment categories = page(main, 0);
        assertEquals(View.VISIBLE, categories.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, categories.recyclerView.getVisibility());
        // The load runs synchronously here, and settle() is called before the visibility changes
        // are asserted.
        new LoadTask(categories.viewModel, 13).run();
        settle();
        assertEquals(View.GONE, categories.progressBar.getVisibility());
        assertEquals(View.VISIBLE, categories.recyclerView.getVisibility());
        row(categories.recyclerView, 1).performClick();
        Intent intent = next(main, FrasesActivity.class);
        // Position 1 is expected to be "Amizade", carrying its phrase list in the intent.
        assertEquals("Amizade", intent.getStringExtra("categoria"));
        assertEquals("Quem tem amigo tem abrigo.", intent.getStringArrayListExtra("frases").get(2));
    }

    @Test
    public void searchNarrowsCategoriesIgnoringCaseAndSpaces() throws Exception {
        AppCompatActivity main = main(0);
        CategoriesFragment categories = page(main, 0);
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Leading and trailing spaces and mixed case must still match exactly one category, and an
        // empty query restores all four.
        search.setQuery("  aMi ", false);
        settle();
        assertEquals(1, categories.recyclerView.getAdapter().getItemCount());
        assertEquals("Amizade", ((TextView) row(categories.recyclerView, 0)).getText());
        search.setQuery("", false);
        settle();
        assertEquals(4, categories.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void frasesActivityListsPhrasesWithAdRowsAndOpensAPhrase() throws Exception {
        // Twelve phrases become 14 items with ad rows at 3 and 10. Position 4 therefore holds "d":
        // a, b and c sit at 0 to 2, and the ad is at 3.
        Intent intent = new Intent().putExtra("categoria", "Amor")
                .putStringArrayListExtra("frases", new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l")));
        FrasesActivity frases = Robolectric.buildActivity(FrasesActivity.class, intent).setup().get();
        settle();
        assertEquals("Amor", ((Toolbar) frases.findViewById(R.id.toolbar)).getTitle());
        assertEquals(14, frases.items.size());
        assertTrue(((AdView) frases.items.get(3)).getChildCount() > 0);
        assertTrue(((AdView) frases.items.get(10)).getChildCount() > 0);
        RecyclerView list = frases.findViewById(R.id.rv_list);
        row(list, 4).findViewById(R.id.tv_frase).performClick();
        assertEquals("d", next(frases, SelecionadaActivity.class).getStringExtra("frase"));
    }

    @Test
    public void phrasesPageAddsNextPageAtTheEndAndOpensAPhrase() throws Exception {
        AppCompatActivity main = main(1);
        PhrasesFragment phrases = page(main, 1);
        // The first page has 12 items with an ad at 11; scrolling far past the end must append a
        // second page, giving 24.
        assertEquals(12, phrases.adapter.getItemCount());
        assertTrue(((AdView) phrases.items.get(11)).getChildCount() > 0);
        phrases.recyclerView.scrollBy(0, 100000);
        settle();
        assertEquals(24, phrases.adapter.getItemCount());
        row(phrases.recyclerView, 0).findViewById(R.id.tv_frase).performClick();
        assertEquals(phrases.items.get(0), next(main, SelecionadaActivity.class).getStringExtra("frase"));
    }

    @Test
    public void heartTogglesFavoriteThatSurvivesAndIsListed() throws Exception {
        AppCompatActivity main = main(1);
        PhrasesFragment phrases = page(main, 1);
        ImageView heart = row(phrases.recyclerView, 0).findViewById(R.id.iv_favoritar);
        // Row 0 is toggled on, row 1 is favourited and row 0 toggled off again. A newly built
        // favourites screen must then list only row 1's phrase.
        heart.performClick();
        assertEquals(R.drawable.ic_heart_red_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        row(phrases.recyclerView, 1).findViewById(R.id.iv_favoritar).performClick();
        heart.performClick();
        assertEquals(R.drawable.ic_heart_grey_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());

        shadowOf(main).clickMenuItem(R.id.action_favoritas);
        next(main, FavoritasActivity.class);
        FavoritasActivity favoritas = Robolectric.buildActivity(FavoritasActivity.class).setup().get();
        RecyclerView list = favoritas.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(phrases.items.get(1), ((TextView) row(list, 0).findViewById(R.id.tv_frase)).getText());
    }

    @Test
    public void randomPageShowsAPhraseOnEachTapAndNothingForNone() throws Exception {
        AppCompatActivity main = main(2);
        RandomPhraseFragment random = page(main, 2);
        TextView phrase = random.getView().findViewById(R.id.tv_frase);
        // The first phrase comes from the fragment's list. A one-item list then forces the next
        // tap's result, and an empty list must leave the text unchanged.
        assertTrue(random.phrases.contains(phrase.getText().toString()));
        random.phrases = new ArrayList<>(Arrays.asList("só esta"));
        phrase.performClick();
        settle();
        assertEquals("só esta", phrase.getText().toString());
        random.phrases = new ArrayList<>();
        phrase.performClick();
        settle();
        assertEquals("só esta", phrase.getText().toString());
    }

    @Test
    public void recreatedPageViewsDestroyTheirOldBanners() throws Exception {
        for (int page = 0; page < 3; page++) {
            AppCompatActivity main = main(page);
            Fragment fragment = page(main, page);
            // getField only finds public fields, so each page fragment must expose adView. On page
            // 1 the ad row at item 3 is checked as well.
            AdView banner = (AdView) fragment.getClass().getField("adView").get(fragment);
            AdView row = page == 1 ? (AdView) ((PhrasesFragment) fragment).items.get(3) : banner;
            settle();
            assertTrue(banner.getChildCount() > 0 && row.getChildCount() > 0);
            // Detach then attach recreates the fragment's view, and the banners from the old view
            // must end with no children.
            main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
            settle();
            assertEquals(0, banner.getChildCount());
            assertEquals(0, row.getChildCount());
        }
    }

    @Test
    public void rateDialogButtonsReachTheListener() throws Exception {
        AppCompatActivity main = main(0);
        // The negative button must reach the rate listener so that the dialog is not offered
        // again.
        AppRate.with(main).showRateDialog(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(AppRate.with(main).shouldShowRateDialog());
    }

    @Test
    public void phraseScreenCopiesSharesEditsAndClosesAfterTheAd() throws Exception {
        // Copy and share must use the edited text, not the extra. After a restart the ad is on
        // show, and settle() must hide it without finishing the screen.
        ActivityController<SelecionadaActivity> controller = Robolectric.buildActivity(SelecionadaActivity.class,
                new Intent().putExtra("frase", "Quem tem amigo tem abrigo.")).setup();
        SelecionadaActivity screen = controller.get();
        settle();
        screen.editText.setText("Quem tem amigo tem tudo.");
        shadowOf(screen).clickMenuItem(R.id.actionbar_copiar);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Quem tem amigo tem tudo.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copiado.", ShadowToast.getTextOfLatestToast());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Quem tem amigo tem tudo.", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        controller.pause().stop().restart().start().resume();
        assertTrue(screen.adShowing);
        settle();
        assertFalse(screen.adShowing);
        assertFalse(screen.isFinishing());

        shadowOf(screen).clickMenuItem(R.id.action_edit_imagem);
        assertEquals("Quem tem amigo tem tudo.", next(screen, EditorImagemActivity.class).getStringExtra("frase"));

        // Built without a phrase, this screen must not finish on back at once, only after
        // settle().
        SelecionadaActivity other = Robolectric.buildActivity(SelecionadaActivity.class).setup().get();
        settle();
        other.onBackPressed();
        assertFalse(other.isFinishing());
        settle();
        assertTrue(other.isFinishing());
    }
}
