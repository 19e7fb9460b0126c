/*
 * Builds the side menu from a layout resource and handles its clicks. The back button finishes the
 * activity, and the image view does nothing. Each other button switches the activity's page and
 * highlights itself. After any click, including back and the image, the slide menu is toggled
 * through activity.sideMenu. initLeftMenu must run before any click arrives.
 */
package com.lantevel.locationmocker.menu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantevel.locationmocker.R;
import com.lantevel.locationmocker.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuLayout implements View.OnClickListener {

	private MainActivity activity;

	private Button collect_b, setting_b, help_b, offline_map_b, main_page_b,
			exit_b;
	private List<Button> buttons;
	private ImageView app_wall_b;

	public LeftMenuLayout(MainActivity activity) {
		this.activity = activity;
	}

	public View initLeftMenu() {
		RelativeLayout left_menu_layout = (RelativeLayout) LayoutInflater
				.from(activity).inflate(R.layout.menu_layout, null);
		
		// The order of adds fixes each page index: main page 0, collect 1, setting 2, help 3,
		// offline map 4.
		buttons = new ArrayList<Button>();
		main_page_b = (Button) left_menu_layout
				.findViewById(R.id.menu_main_page_b);
		main_page_b.setOnClickListener(this);
		buttons.add(main_page_b);
		collect_b = (Button) left_menu_layout.findViewById(R.id.menu_collect_b);
		collect_b.setOnClickListener(this);
		buttons.add(collect_b);
		setting_b = (Button) left_menu_layout.findViewById(R.id.menu_setting_b);
		setting_b.setOnClickListener(this);
		buttons.add(setting_b);
		help_b = (Button) left_menu_layout.findViewById(R.id.menu_help_b);
		help_b.setOnClickListener(this);
		buttons.add(help_b);
		offline_map_b = (Button) left_menu_layout
				.findViewById(R.id.menu_offline_map_b);
		offline_map_b.setOnClickListener(this);
		buttons.add(offline_map_b);
		
		app_wall_b = (ImageView) left_menu_layout.findViewById(R.id.app_wall_b);
		app_wall_b.setOnClickListener(this);

		// The exit button and the image are kept out of buttons, so onClick handles them before
		// the index lookup.
		exit_b = (Button) left_menu_layout.findViewById(R.id.menu_back_b);
		exit_b.setOnClickListener(this);

		return left_menu_layout;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(exit_b)) {
			activity.finish();
		} else if (v.equals(app_wall_b)){
		} else {
			// The list index doubles as the page number, e.g. the help button sends 3 to toPage.
			activity.toPage(buttons.indexOf(v));
			changeState(buttons.indexOf(v));
		}
		activity.sideMenu.move();
	}

	/**
	 * An index outside 0 to buttons.size() - 1 leaves every button transparent.
	 */
	public void changeState(int index) {
		for (int i = 0; i < buttons.size(); i++) {
			if (i == index) {
				buttons.get(i).setBackgroundResource(R.drawable.menu_button_bg);
			} else {
				buttons.get(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
}
