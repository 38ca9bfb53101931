/*
 * Receives the rating dialog's button clicks and ignores every one.
 */
package vellavio.ui.lists;

import hotchemi.android.rate.OnClickButtonListener;

public final class RateButtonListener implements OnClickButtonListener {

	@Override
	public void onClickButton(int which) {
	}	
	
}
