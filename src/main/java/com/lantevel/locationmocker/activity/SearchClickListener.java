package com.lantevel.locationmocker.activity;

import android.view.View;

/** Hides the keyboard and searches with the city and keyword boxes as typed (trimmed). */
class SearchClickListener implements View.OnClickListener {
	private final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.searchPoi(activity.cityEdit.getText().toString().trim(),
				activity.keywordEdit.getText().toString().trim());
	}
}
