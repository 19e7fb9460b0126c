/*
 * Shows the content of an UpdateModel.Data in a dialog that back and outside taps cannot close,
 * because onCreate makes it non-cancelable. A forced update hides the cancel button and the ignore
 * box and shows the too-old notice, leaving update as the only way out. Cancel, with the box
 * ticked, records the version code through Preference.saveIgnore before closing. Update hands the
 * data to UpdateManager.startUpdate, or on systems before Q without storage permission first asks
 * for it.
 */
package com.pelrovo.andsdk.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Tells of a new version: update downloads it, cancel closes (and may ignore this version). */
class UpdateDialog extends Dialog {
    private final Activity mActivity;
    private final UpdateModel.Data mData;

    UpdateDialog(Activity activity, UpdateModel.Data data) {
        super(activity);
        mActivity = activity;
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        ((TextView) findViewById(R.id.update_dialog_content)).setText(mData.getContent());
        final CheckBox ignore = findViewById(R.id.update_dialog_ignore);
        if (mData.isForceUpdate()) {
            findViewById(R.id.update_dialog_too_old).setVisibility(View.VISIBLE);
            ignore.setVisibility(View.GONE);
            findViewById(R.id.update_dialog_cancel_btn).setVisibility(View.GONE);
        }
        findViewById(R.id.update_dialog_cancel_btn).setOnClickListener(v -> {
            if (ignore.isChecked()) {
                Preference.saveIgnore(mActivity, mData.getVersionCode());
            }
            dismiss();
        });
        findViewById(R.id.update_dialog_update_btn).setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                UpdateManager.startUpdate(mActivity, mData);
                dismiss();
            } else {
                // The dialog stays open; the answer goes to the activity's
                // onRequestPermissionsResult under 10001, and once permission is granted a later
                // tap passes the check.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
            }
        });
    }
}
