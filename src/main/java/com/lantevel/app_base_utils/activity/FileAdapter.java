/*
 * Supplies the rows of FileSelector's file list, one per entry in selector.currentFiles. The
 * adapter reads that shared list on every call, so a new directory shows once the adapter
 * refreshes. Each row gets a folder or file icon and the file name.
 */
package com.lantevel.app_base_utils.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantevel.app_base_utils.R;

import java.io.File;

/**
 * Rows of the directory FileSelector shows now: folder or file icon and the name. An unreadable
 * directory (currentFiles null) shows no rows.
 */
class FileAdapter extends BaseAdapter {
	/**
	 * The activity is used both as the data source and as the context for inflating rows.
	 */
	private final FileSelector selector;

	FileAdapter(FileSelector selector) {
		this.selector = selector;
	}

	@Override
	public int getCount() {
		return selector.currentFiles == null ? 0 : selector.currentFiles.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions here leave out list headers. FileItemClickListener subtracts the header count
		// before reading from the same list.
		return selector.currentFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when it is given, so scrolling fills in existing rows instead of
		// inflating new ones.
		View v = convertView != null ? convertView
				: LayoutInflater.from(selector).inflate(R.layout.file_selector_item, parent, false);
		File file = (File) getItem(position);
		((ImageView) v.findViewById(R.id.file_selector_item_img))
				.setImageResource(file.isDirectory() ? R.drawable.folder : R.drawable.file);
		((TextView) v.findViewById(R.id.file_selector_item_name)).setText(file.getName());
		return v;
	}
}
