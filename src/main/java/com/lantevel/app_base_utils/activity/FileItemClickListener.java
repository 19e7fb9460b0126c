package com.lantevel.app_base_utils.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * The header row goes up one level (never above the storage root); a directory is opened; a file
 * is returned as "result_path" with result code 0 when FileSelector chooses files (action_type 1).
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
	private final FileSelector selector;

	FileItemClickListener(FileSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - selector.fileList.getHeaderViewsCount();
		if (index < 0) {
			if (!selector.currentDir.getAbsolutePath().equals(FileSelector.rootPath)) {
				selector.showDirectory(selector.currentDir.getParentFile());
			}
			return;
		}
		File file = (File) selector.currentFiles.get(index);
		if (file.isDirectory()) {
			selector.showDirectory(file);
		} else if (selector.actionType == 1) {
			Intent data = new Intent();
			data.putExtra("result_path", file.getAbsolutePath());
			selector.setResult(0, data);
			selector.finish();
		}
	}
}
