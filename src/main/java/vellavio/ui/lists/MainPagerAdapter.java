package vellavio.ui.lists;

import elementare.rimas.presentation.main.MainActivity;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.d_2 {

    public MainPagerAdapter(MainActivity fa) {
        super(fa);
    }

    /**
     * Always three pages; changing this changes how many pages the pager can show.
     */
    @Override
    public int getItemCount() {
        return 3;
    }
    
}
