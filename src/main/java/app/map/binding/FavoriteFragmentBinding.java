/*
 * Wraps the favorite fragment layout, whose CoordinatorLayout root must contain a ListView with id
 * favorite_list. inflate builds the tree from LayoutIds.favorite_fragment. bind then checks for
 * that list and either returns the binding or throws a NullPointerException that names the missing
 * id.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FavoriteFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListView favoriteList;

  private FavoriteFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListView favoriteList) {
    this.rootView = rootView;
    this.favoriteList = favoriteList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it gets layout params from parent without being added; it
    // is added by hand only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.favorite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteFragmentBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id; it is reported if that view is missing.
    int id;
    // With a single lookup, a failure here always reports favorite_list.
    missingId: {
      id = ViewIds.favorite_list;
      ListView favoriteList = rootView.findViewById(id);
      if (favoriteList == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new FavoriteFragmentBinding((CoordinatorLayout) rootView, favoriteList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
