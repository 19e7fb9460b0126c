/*
 * Binds the base dialog layout: a FrameLayout root with a container frame, a title, a message, and
 * negative and positive button texts. bind checks the five ids in the order container, message,
 * title, negative, positive and stops at the first miss, so that id is the one named in the
 * exception. The buttons are held as TextViews, and no field is ever null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class BaseDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  private BaseDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView dialogMsg, @NonNull TextView dialogTitle, @NonNull TextView negativeBtn,
      @NonNull TextView positiveBtn) {
    rootView_ = rootView;
    this.container = container;
    this.dialogMsg = dialogMsg;
    this.dialogTitle = dialogTitle;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the first view that is missing.
    int id;
    // Example: if both dialog_title and positive_btn are absent, the break happens at dialog_title
    // and the message names only that id; positive_btn is never looked up.
    missingId: {
      id = ViewIds.container;
      // findViewById casts to the declared type at assignment, so a view of another type under
      // this id throws ClassCastException rather than breaking out.
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.dialog_msg;
      TextView dialogMsg = rootView.findViewById(id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = ViewIds.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = ViewIds.negative_btn;
      TextView negativeBtn = rootView.findViewById(id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = ViewIds.positive_btn;
      TextView positiveBtn = rootView.findViewById(id);
      if (positiveBtn == null) {
        break missingId;
      }

      // All five references are non-null here; the root cast requires a FrameLayout.
      return new BaseDialogBinding((FrameLayout) rootView, container, dialogMsg, dialogTitle,
          negativeBtn, positiveBtn);
    }
    // Reached only through a break, so id is always one of the five ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for building layout parameters; the view is added manually
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.base_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
