/*
 * Robolectric tests of the app's start-up path, using StartApp's helpers to run posted main-thread
 * work and to follow started activities. With the default network, the splash must end up with
 * adLoaded set and open MainActivity exactly once. With the network's capabilities emptied, it
 * must open MainActivity during setup and finish. MainActivity must show a three-page pager whose
 * fragments hold the expected data. CategsViewModel and RimasViewModel keep their data in static
 * fields, which outlive a single test and are cleared after each one.
 */
package elementare.rimas;

import static elementare.rimas.StartApp.follow;
import static elementare.rimas.StartApp.settle;
import static elementare.rimas.StartApp.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import elementare.rimas.presentation.main.CategsViewModel;
import elementare.rimas.presentation.main.MainActivity;
import elementare.rimas.presentation.main.RimasViewModel;
import elementare.rimas.presentation.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import vellavio.ui.lists.CategoriesFragment;
import vellavio.ui.lists.PhrasesFragment;
import vellavio.ui.lists.RandomPhraseFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void forgetSharedData() {
        // The static liveData fields stay alive between tests in the same run; nulling them stops
        // a later test from reusing data loaded here.
        CategsViewModel.liveData = null;
        RimasViewModel.liveData = null;
    }


    @Test
    public void splashShowsAppOpenAdOnlineThenOpensMainOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // settle idles the main looper repeatedly, so callbacks posted during setup have run
        // before adLoaded is read.
        settle();
        assertTrue(splash.adLoaded);
        assertTrue(follow(splash) instanceof MainActivity);
        // follow has already taken the first started intent off the queue, so a null here shows
        // that a second navigateToMain started nothing new.
        splash.navigateToMain();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashOfflineOpensMainAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities on the active network make the device look offline to code that
        // checks them.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No settle comes before this check, so the start of MainActivity must happen
        // synchronously within setup().
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(splash.adLoaded);
    }

    @Test
    public void mainShowsTheThreePagesWithTheData() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());

        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which
        // by default is the position; "f0" is the first page.
        CategoriesFragment categories = (CategoriesFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
        assertEquals(4, categories.recyclerView.getAdapter().getItemCount());
        assertTrue(shownTexts(categories.getView(), new StringBuilder()).toString().startsWith("Amor\nAmizade\n"));

        // Switching with smoothScroll false and then settling creates the page's fragment and lets
        // its data arrive before it is inspected.
        pager.setCurrentItem(1, false);
        settle();
        PhrasesFragment phrases = (PhrasesFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        // Both counts are pinned: the fragment's list holds 27 entries while its adapter shows
        // only 12.
        assertEquals(24 + 3, phrases.items.size());
        assertEquals(12, phrases.adapter.getItemCount());
        assertEquals("Teu sorriso é a rima que faltava no meu verso.", phrases.adapter.items.get(0));

        pager.setCurrentItem(2, false);
        settle();
        RandomPhraseFragment random = (RandomPhraseFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
        // Any of the fragment's phrases is accepted, so the check holds whichever phrase is shown.
        assertTrue(random.phrases.contains(((TextView) random.getView().findViewById(R.id.tv_frase)).getText().toString()));
    }
}
