/*
 * Puts a menu view and a main view in one container that is wider than the screen. The main panel
 * covers the menu and slides right by left_range to show it. move() animates between closed (state
 * 0) and open (state 1). The state and the real left margin change only when the animation ends.
 * Dragging the main layout or the shade moves the panel within 0 to left_range, and releasing it
 * snaps the panel through move(). setMenuWidth only takes effect if it is called before init, and
 * init must run before move or any touch.
 */
package com.lantevel.locationmocker.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlideSideMenuManager {
	private View menuView;
	private View mainView;
	private int screen_width;
	private RelativeLayout.LayoutParams main_params;
	private LinearLayout shade_layout;
	private LinearLayout left_side;
	private RelativeLayout main_content;

	// 0代表菜单不可见，1代表菜单展开、home page移到右侧
	private int state = 0;
	private LinearLayout main_layout;
	private int left_range;

	public SlideSideMenuManager(View leftMenuView, View rightMainView) {
		this.menuView = leftMenuView;
		this.mainView = rightMainView;
	}

	public void setMenuWidth(int width) {
		this.left_range = width;
	}

	public int getState() {
		return state;
	}

	@SuppressWarnings("deprecation")
	public void init(Activity activity) {

		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		screen_width = display.getWidth();
		// If no width was set, the menu gets a third of the screen, e.g. a 1080 px screen gives
		// 360. The menu container is then 360 + 1080 / 60 = 378 px wide.
		if (left_range == 0) {
			left_range = screen_width / 3;
		}

		RelativeLayout content = new RelativeLayout(activity);
		// The container is screen_width + left_range wide, so the main panel keeps its full width
		// when pushed right.
		LayoutParams params = new LayoutParams(screen_width + left_range,
				LayoutParams.FILL_PARENT);

		LinearLayout menu_layout = new LinearLayout(activity);
		RelativeLayout.LayoutParams menu_params = new RelativeLayout.LayoutParams(
				left_range + screen_width / 60, LayoutParams.MATCH_PARENT);
		menu_layout.addView(menuView, menu_params);
		content.addView(menu_layout, menu_params);

		main_layout = new LinearLayout(activity);
		main_params = new RelativeLayout.LayoutParams(screen_width,
				LayoutParams.FILL_PARENT);
		content.addView(main_layout, main_params);
		main_layout.setOnTouchListener(new MyOnTouchListener());

		left_side = new LinearLayout(activity);
		// This paints a shadow strip, screen_width / 60 wide, at the main panel's left edge. It
		// fades from transparent to translucent black.
		Drawable d = new GradientDrawable(Orientation.LEFT_RIGHT, new int[] {
				Color.TRANSPARENT, 0x3f000000 });
		left_side.setBackgroundDrawable(d);
		left_side.setVisibility(View.GONE);
		LinearLayout.LayoutParams left_params = new LinearLayout.LayoutParams(
				screen_width / 60, LayoutParams.MATCH_PARENT);
		main_layout.addView(left_side, left_params);

		main_content = new RelativeLayout(activity);
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				screen_width, LayoutParams.MATCH_PARENT);
		main_content.addView(mainView, mainParams);

		// The shade sits over the main view and is visible only while the menu is open. It catches
		// touches there, so they drag or close the panel.
		shade_layout = new LinearLayout(activity);
		shade_layout.setOnTouchListener(new MyOnTouchListener());
		shade_layout.setVisibility(View.GONE);
		main_content.addView(shade_layout, mainParams);

		main_layout.addView(main_content, mainParams);

		activity.setContentView(content, params);
	}

	public void move() {
		// The animation moves from the current margin to the target. When closed, the panel moves
		// right by left_range - startMargin. When open, the target is 0, so it moves back by
		// startMargin.
		int startMargin = main_params.leftMargin;
		int endMargin = 0;
		if (state == 0) {
			left_side.setVisibility(LinearLayout.VISIBLE);
			endMargin += left_range;
		}
		TranslateAnimation ta = new TranslateAnimation(0,
				(float) endMargin - startMargin, 0, 0);
		ta.setDuration(200);
		main_layout.startAnimation(ta);

		ta.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation is cleared before the real margin is set. The state flips here
				// too, so a new state is read only after the panel has finished moving.
				main_layout.clearAnimation();
				int leftMargin = 0;
				if (state == 1) {
					left_side.setVisibility(LinearLayout.GONE);
					state = 0;
					shade_layout.setVisibility(View.GONE);
				} else {
					leftMargin += left_range;
					state = 1;
					shade_layout.setVisibility(View.VISIBLE);
				}

				main_params.leftMargin = leftMargin;
				main_layout.requestLayout();
			}
		});

	}

	class MyOnTouchListener implements OnTouchListener {

		/**
		 * The main layout and the shade each get their own listener, so each keeps its own gesture
		 * fields.
		 */
		private float startX = 0;
		private long start_time = 0;
		private boolean isMove = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startX = event.getRawX();
				if (v.equals(shade_layout)) {
					isMove = true;
					// Only a press on the shade is timed, so a quick tap can close the open menu.
					start_time = System.currentTimeMillis();
				} else if (v.equals(main_layout)) {
					isMove = true;
				} else {
					isMove = false;
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (isMove) {
					left_side.setVisibility(View.VISIBLE);
					float moveX = event.getRawX() - startX;
					// startX is reset after each move event, so moveX is the change since the last
					// event. For example, margin 100 plus 30 px gives 130, held within 0 to
					// left_range.
					int endMt = main_params.leftMargin + (int) moveX;
					if (endMt < 0) {
						endMt = 0;
					}
					if (endMt > left_range) {
						endMt = left_range;
					}
					main_params.leftMargin = endMt;
					main_layout.requestLayout();

					startX = event.getRawX();
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (isMove) {
					if (v.equals(shade_layout)
							&& System.currentTimeMillis() - start_time < 100) {
						move();
					} else {
						// The state is set to the opposite of the target because move() opens from
						// 0 and closes from 1. With left_range 360, margin 200 exceeds 180 and
						// opens; margin 150 closes.
						if (main_params.leftMargin - left_range / 2 > 0) {
							state = 0;
							move();
						} else {
							state = 1;
							move();
						}
					}

				}
			}
			if (isMove) {

			}
			// Consuming every event keeps the move and up events of the gesture coming to this
			// listener.
			return true;
		}
	}

}
