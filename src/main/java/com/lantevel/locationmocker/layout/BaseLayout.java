/*
 * Abstract base for a page view that holds its Activity, builds the view in init, refreshes it in
 * updateState and takes clicks through its own onClick.
 */
package com.lantevel.locationmocker.layout;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 选中页面的抽象类
 * 
 * 
 */
public abstract class BaseLayout implements OnClickListener {
	protected Activity context;

	public BaseLayout(Activity context) {
		this.context = context;
	}

	public abstract View init();

	public abstract void updateState();

	@Override
	public abstract void onClick(View v);
}
