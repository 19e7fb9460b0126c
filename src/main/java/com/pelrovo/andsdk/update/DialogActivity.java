/*
 * Hosts a transparent, untitled activity whose only visible content is a dialog: either an update
 * dialog built from an UpdateModel.Data, or a non-cancelable message for an invalid app. Callers
 * start it through startUpdateDialog or startInvalidDialog, which put a type and optional data
 * into the intent. onCreate then passes that intent to dealIntent, which builds and shows the
 * dialog. Dismissing the dialog finishes the activity, and the static mActivity field lets each
 * new instance finish the one before it.
 */
package com.pelrovo.andsdk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class DialogActivity extends Activity {
    public static final String INTENT_KEY_TYPE = "com.update.type";
    public static final String INTENT_KEY_DATA = "com.update.data";
    public static final int INTENT_TYPE_UPDATE = 0;     //更新
    public static final int INTENT_TYPE_INVALID_APP = 1;//非法应用

    /**
     * Holds the most recently created instance; onCreate finishes whichever instance was stored
     * here before replacing it.
     */
    public static Activity mActivity;

    private int mType;
    private Dialog mDialog;
    private UpdateModel.Data mData;

    private void cancelDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void dealIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        // Falls back to -1 when the extra is missing, which matches neither type and so takes the
        // finish branch below.
        mType = intent.getIntExtra(INTENT_KEY_TYPE, -1);
        mData = (UpdateModel.Data) intent.getSerializableExtra(INTENT_KEY_DATA);

        if (mType != INTENT_TYPE_UPDATE && mType != INTENT_TYPE_INVALID_APP) {
            finish();
        } else {
            if (mType == INTENT_TYPE_UPDATE) {
                if (null == mData) {
                    finish();
                    return;
                }
                mDialog = new UpdateDialog(this, mData);
            } else {
                mDialog = new AlertDialog.Builder(this).setMessage(R.string.init_failed)
                        .setPositiveButton(android.R.string.ok, null).setCancelable(false).create();
            }
            // Ties the activity's lifetime to the dialog: however the dialog closes, including the
            // OK button of the invalid-app message, the activity finishes.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            mDialog.show();
        }
    }

    public static void startInvalidDialog(Context context) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, INTENT_TYPE_INVALID_APP);
        context.startActivity(intent);
    }

    public static void startUpdateDialog(Context context, UpdateModel.Data data) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, INTENT_TYPE_UPDATE);
        intent.putExtra(INTENT_KEY_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (null != mActivity) {
            mActivity.finish();
        }
        mActivity = this;
        dealIntent(this.getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it is not left attached to a destroyed
        // window.
        cancelDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed here and never reaches the default handling that would finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10001 is handled. On a grant, the update starts with the data from the
        // original intent and the activity closes. A denial or an empty result only shows a toast
        // and leaves the dialog up.
        if (requestCode == 10001) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.update_failed_permission, Toast.LENGTH_SHORT).show();
            } else {
                UpdateManager.startUpdate(this, mData);
                finish();
            }
        }
    }
}
