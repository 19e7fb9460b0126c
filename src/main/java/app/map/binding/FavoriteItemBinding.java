/*
 * Binds the child views of one favorite item row, built from LayoutIds.favorite_item under a
 * FrameLayout root. inflate creates the row, and bind resolves six children by id in a fixed
 * order. The binding is constructed only when every lookup returns a view. The first absent child
 * stops binding with a NullPointerException naming its resource, and later children are not
 * checked.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FavoriteItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView favoriteDeleteB;

  @NonNull
  public final TextView favoriteLat;

  @NonNull
  public final TextView favoriteLng;

  @NonNull
  public final TextView favoriteName;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView pathDesc;

  /**
   * Private, so the six child references are non-null whenever an instance exists; bind is the
   * only caller.
   */
  private FavoriteItemBinding(@NonNull FrameLayout rootView, @NonNull TextView favoriteDeleteB,
      @NonNull TextView favoriteLat, @NonNull TextView favoriteLng, @NonNull TextView favoriteName,
      @NonNull LinearLayout locationLayout, @NonNull TextView pathDesc) {
    this.rootView = rootView;
    this.favoriteDeleteB = favoriteDeleteB;
    this.favoriteLat = favoriteLat;
    this.favoriteLng = favoriteLng;
    this.favoriteName = favoriteName;
    this.locationLayout = locationLayout;
    this.pathDesc = pathDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means the binding is built
    // on the same root whether or not it is attached. Attaching with a null parent would fail at
    // addView.
    View root = inflater.inflate(LayoutIds.favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Worked case: if favorite_delete_b and favorite_lat are found but favorite_lng is not, the
    // block exits with id equal to ViewIds.favorite_lng. The message names that resource even if
    // path_desc is also missing.
    missingId: {
      id = ViewIds.favorite_delete_b;
      TextView favoriteDeleteB = rootView.findViewById(id);
      if (favoriteDeleteB == null) {
        break missingId;
      }

      id = ViewIds.favorite_lat;
      TextView favoriteLat = rootView.findViewById(id);
      if (favoriteLat == null) {
        break missingId;
      }

      id = ViewIds.favorite_lng;
      TextView favoriteLng = rootView.findViewById(id);
      if (favoriteLng == null) {
        break missingId;
      }

      id = ViewIds.favorite_name;
      TextView favoriteName = rootView.findViewById(id);
      if (favoriteName == null) {
        break missingId;
      }

      id = ViewIds.location_layout;
      LinearLayout locationLayout = rootView.findViewById(id);
      if (locationLayout == null) {
        break missingId;
      }

      id = ViewIds.path_desc;
      TextView pathDesc = rootView.findViewById(id);
      if (pathDesc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, throwing ClassCastException for any other root type.
      return new FavoriteItemBinding((FrameLayout) rootView, favoriteDeleteB, favoriteLat,
          favoriteLng, favoriteName, locationLayout, pathDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
