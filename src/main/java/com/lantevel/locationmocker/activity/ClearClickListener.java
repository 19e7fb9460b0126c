/*
 * Clears the text of SearchActivity's keyword box when clicked.
 */
package com.lantevel.locationmocker.activity;

import android.view.View;

/** Clears the keyword box. */
class ClearClickListener implements View.OnClickListener {
	private final SearchActivity activity;

	ClearClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordEdit.setText("");
	}
}
