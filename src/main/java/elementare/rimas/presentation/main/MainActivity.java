/*
 * Sets up the toolbar and a ViewPager2 of the main pages, opened on the first page without
 * scrolling animation, and hands rating prompts to the AppRate library.
 */
package elementare.rimas.presentation.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import elementare.rimas.R;

import hotchemi.android.rate.AppRate;

import vellavio.ui.lists.MainPagerAdapter;
import vellavio.ui.lists.RateButtonListener;

/**
 * The three pages: categories, all phrases and a random phrase; asks for a rating now and then.
 */
public class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_PAGE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewPager2 pager = findViewById(R.id.view_pager);
        pager.setAdapter(new MainPagerAdapter(this));
        pager.setCurrentItem(DEFAULT_PAGE, false);

        // monitor() counts this launch before the check below, so the dialog can appear once the
        // app has been installed 3 days and launched 5 times; if Later is chosen, it asks again 2
        // days on.
        AppRate.with(this)
                .setInstallDays(3)
                .setLaunchTimes(5)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setOnClickButtonListener(new RateButtonListener())
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }
}
