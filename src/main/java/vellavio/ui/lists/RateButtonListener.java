package vellavio.ui.lists;

import elementare.rimas.presentation.main.MainActivity;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * Rating dialog button handler; every button index is handled the same way.
 */
public final class RateButtonListener implements OnClickButtonListener {

	@Override
	public void onClickButton(int which) {
		int remindInterval = MainActivity.DEFAULT_PAGE;
	}	
	
}
