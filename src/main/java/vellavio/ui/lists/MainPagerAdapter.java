/*
 * Supplies the three pages of the main screen's pager: categories at position 0, the phrase list
 * at 1 and the random phrase for any other position, so the count and the switch must change
 * together.
 */
package vellavio.ui.lists;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import elementare.rimas.presentation.main.MainActivity;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(MainActivity fa) {
        super(fa);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new CategoriesFragment();
            case 1:
                return new PhrasesFragment();
            default:
                return new RandomPhraseFragment();
        }
    }
    
}
