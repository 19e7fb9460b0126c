/*
 * Gives typed access to the favorite dialog layout's cancel and confirm text views and its edit
 * field, built from LayoutIds.favorite_dialog. The inflate methods create the view tree and pass
 * its root to bind. bind looks up each child by id in a fixed order and constructs the binding
 * only when all are found; otherwise it throws a NullPointerException carrying the missing view's
 * resource name.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FavoriteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView favoriteCancel;

  @NonNull
  public final TextView favoriteConfirm;

  @NonNull
  public final EditText favoriteEdit;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private FavoriteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView favoriteCancel,
      @NonNull TextView favoriteConfirm, @NonNull EditText favoriteEdit) {
    this.rootView = rootView;
    this.favoriteCancel = favoriteCancel;
    this.favoriteConfirm = favoriteConfirm;
    this.favoriteEdit = favoriteEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent only supplies layout params. addView below
    // attaches when requested, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.favorite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Lookup order is cancel, confirm, edit. If both confirm and edit are absent, only
    // favorite_confirm is named, because the first failure leaves the block.
    missingId: {
      id = ViewIds.favorite_cancel;
      TextView favoriteCancel = rootView.findViewById(id);
      if (favoriteCancel == null) {
        break missingId;
      }

      id = ViewIds.favorite_confirm;
      TextView favoriteConfirm = rootView.findViewById(id);
      if (favoriteConfirm == null) {
        break missingId;
      }

      id = ViewIds.favorite_edit;
      EditText favoriteEdit = rootView.findViewById(id);
      if (favoriteEdit == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the layout root is not a LinearLayout.
      return new FavoriteDialogBinding((LinearLayout) rootView, favoriteCancel, favoriteConfirm,
          favoriteEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
