/*
 * Gives typed access to the back text, list, ok text and path text of a file selector layout whose
 * root is a LinearLayout. Both inflate methods end in bind, which finds every child by id and
 * builds an instance only when all four exist, so each public field is non-null once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class FileSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileSelectorBack;

  @NonNull
  public final ListView fileSelectorList;

  @NonNull
  public final TextView fileSelectorOk;

  @NonNull
  public final TextView fileSelectorPath;

  private FileSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView fileSelectorBack,
      @NonNull ListView fileSelectorList, @NonNull TextView fileSelectorOk,
      @NonNull TextView fileSelectorPath) {
    this.rootView = rootView;
    this.fileSelectorBack = fileSelectorBack;
    this.fileSelectorList = fileSelectorList;
    this.fileSelectorOk = fileSelectorOk;
    this.fileSelectorPath = fileSelectorPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is always false
    // here and is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.file_selector_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSelectorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The labeled block gives one failure exit: the first lookup that returns null breaks out with
    // id still holding that view's id, and the later lookups are skipped.
    missingId: {
      id = ViewIds.file_selector_back;
      TextView fileSelectorBack = rootView.findViewById(id);
      if (fileSelectorBack == null) {
        break missingId;
      }

      id = ViewIds.file_selector_list;
      ListView fileSelectorList = rootView.findViewById(id);
      if (fileSelectorList == null) {
        break missingId;
      }

      id = ViewIds.file_selector_ok;
      TextView fileSelectorOk = rootView.findViewById(id);
      if (fileSelectorOk == null) {
        break missingId;
      }

      id = ViewIds.file_selector_path;
      TextView fileSelectorPath = rootView.findViewById(id);
      if (fileSelectorPath == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new FileSelectorBinding((LinearLayout) rootView, fileSelectorBack, fileSelectorList,
          fileSelectorOk, fileSelectorPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
