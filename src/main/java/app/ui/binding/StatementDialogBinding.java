/*
 * Holds the views of a statement dialog's content layout, whose root is a ScrollView rather than a
 * LinearLayout: an agreement text, a CheckBox and a message text. An instance is built only by
 * bind, after all three are found, whether the root came from inflate or from the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class StatementDialogBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return the concrete type; bind casts the root to match.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView statementDialogAgreement;

  @NonNull
  public final CheckBox statementDialogCheckBox;

  @NonNull
  public final TextView statementDialogMsg;

  private StatementDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView statementDialogAgreement, @NonNull CheckBox statementDialogCheckBox,
      @NonNull TextView statementDialogMsg) {
    this.rootView = rootView;
    this.statementDialogAgreement = statementDialogAgreement;
    this.statementDialogCheckBox = statementDialogCheckBox;
    this.statementDialogMsg = statementDialogMsg;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the ScrollView itself. Parent only supplies
    // layout params, and attaching is done by addView when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.statement_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out here. For example, if only the CheckBox is missing, the agreement
    // lookup succeeds and id is left on the CheckBox's id when the throw below runs.
    missingId: {
      id = ViewIds.statement_dialog_agreement;
      TextView statementDialogAgreement = rootView.findViewById(id);
      if (statementDialogAgreement == null) {
        break missingId;
      }

      id = ViewIds.statement_dialog_checkBox;
      CheckBox statementDialogCheckBox = rootView.findViewById(id);
      if (statementDialogCheckBox == null) {
        break missingId;
      }

      id = ViewIds.statement_dialog_msg;
      TextView statementDialogMsg = rootView.findViewById(id);
      if (statementDialogMsg == null) {
        break missingId;
      }

      return new StatementDialogBinding((ScrollView) rootView, statementDialogAgreement,
          statementDialogCheckBox, statementDialogMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
