/*
 * Lets the user browse external storage, starting at its root, and hand back the path of a
 * directory. showDirectory is the single step that moves between directories: it updates
 * currentDir, the path label and currentFiles, then notifies the adapter and shows or hides the
 * header row that leads to the parent. The adapter and item click listener are built with a
 * reference to this activity. The OK button returns currentDir with result code 0, and the Back
 * key climbs toward the root before letting the activity close.
 */
package com.lantevel.app_base_utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantevel.app_base_utils.R;
import com.pelrovo.core.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Intent extras:
 * 1. (int)"action_type": (1) choose file, other values choose directory; missing extra finishes the activity
 * Intent extras when result code equals to 0:
 * 1. (string)"result_path": the path user chose
 */
public class FileSelector extends Activity implements View.OnClickListener {
	
	/**
	 * Compared by exact string equality with absolute paths, so the root test in showDirectory and
	 * onKeyDown only matches when the path text is identical.
	 */
	static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();;
	
	File currentDir;
	List currentFiles;
	
	int actionType;
	TextView pathText;
	ListView fileList;
	private View parentItemView;
	private View okButton;
	private FileAdapter adapter;

	/**
	 * currentDir is set before the list is reloaded, so the label and the list always describe the
	 * same directory.
	 */
	final void showDirectory(File dir) {
		currentDir = dir;
		pathText.setText(currentDir.getAbsolutePath());
		currentFiles = FileUtils.INSTANCE.getFileList(currentDir);
		adapter.notifyDataSetChanged();
		
		// At the storage root the parent row is hidden, so the user cannot go above rootPath from
		// the list.
		if(dir.getAbsolutePath().equals(rootPath)) {
			parentItemView.setVisibility(View.GONE);
		} else {
			parentItemView.setVisibility(View.VISIBLE);
		}
		
		// Scrolls back to the top, because the old scroll offset means nothing in a new directory.
		fileList.setSelection(0);
	}
	
	private View createParentItemView() {
		// Inflated with no parent. parentItemView is the inner layout, so toggling its visibility
		// leaves the header view itself attached to the list.
		View v = LayoutInflater.from(this).inflate(R.layout.file_selector_item, null);
		parentItemView = v.findViewById(R.id.file_selector_item_layout);
		((ImageView)parentItemView.findViewById(R.id.file_selector_item_img)).setImageResource(R.drawable.folder);
		((TextView)parentItemView.findViewById(R.id.file_selector_item_name)).setText("返回上一级");
		
		return v;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.file_selector_back) {
			finish();
		} else if(id == R.id.file_selector_ok) {
			Intent data = new Intent();
			// Returns the directory now shown, not a file.
			data.putExtra("result_path", currentDir.getAbsolutePath());
			setResult(0, data);
			
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_selector_activity);
		
		Intent intent = getIntent();
		if(intent == null) {
			finish();
		}
		// -1 is the default that signals the extra is absent.
		actionType = intent.getIntExtra("action_type", -1);
		if(actionType == -1) {
			finish();
		}
		
		//Back button
		findViewById(R.id.file_selector_back).setOnClickListener(this);
		//OK button
		okButton = findViewById(R.id.file_selector_ok);
		okButton.setOnClickListener(this);
		// In file mode (1) the OK button is hidden, so no directory path can be returned from
		// here.
		if(actionType == 1) {
			okButton.setVisibility(View.GONE);
		}
		//Path text
		currentDir = Environment.getExternalStorageDirectory();
		pathText = (TextView)findViewById(R.id.file_selector_path);
		pathText.setText(currentDir.getAbsolutePath());
		//File list
		currentFiles = FileUtils.INSTANCE.getFileList(currentDir);
		this.fileList = (ListView)findViewById(R.id.file_selector_list);
		// Added before setAdapter. The header takes list position 0, so every file row's position
		// is one higher than its index in the list.
		fileList.addHeaderView(createParentItemView());
		// The list opens at the root, so the parent row starts hidden.
		parentItemView.setVisibility(View.GONE);
		adapter = new FileAdapter(this);
		fileList.setAdapter(adapter);
		fileList.setOnItemClickListener(new FileItemClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// At the root the key falls through to the default handling. Elsewhere it moves up one
			// level and consumes the event.
			if(currentDir.getAbsolutePath().equals(rootPath)) {
				return super.onKeyDown(keyCode, event);
			} else {
				showDirectory(currentDir.getParentFile());
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
