/*
 * Binds the offline_map_fragment layout, a LinearLayout root holding a single ExpandableListView
 * that is found by ID. inflate creates the tree and passes its root to bind. bind throws a
 * NullPointerException naming offline_map_list if that list is absent.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class OfflineMapListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView offlineMapList;

  private OfflineMapListBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView offlineMapList) {
    this.rootView = rootView;
    this.offlineMapList = offlineMapList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineMapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The tree is added to it below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.offline_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineMapListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // With one lookup, any break here means offline_map_list was missing, so the message after the
    // block always names that ID.
    missingId: {
      id = ViewIds.offline_map_list;
      ExpandableListView offlineMapList = rootView.findViewById(id);
      if (offlineMapList == null) {
        break missingId;
      }

      // The cast runs after the list is found, so a root that is not a LinearLayout raises
      // ClassCastException instead.
      return new OfflineMapListBinding((LinearLayout) rootView, offlineMapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
