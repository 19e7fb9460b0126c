/*
 * Binds the map_handler_dialog layout into one object with a typed public field for each view the
 * callers need. inflate builds the view tree and hands its root to bind. bind looks up thirteen
 * children by ID and throws if any is absent, so a returned binding never holds a null view. The
 * root must be a LinearLayout and is exposed both through getRoot() and as mapHandlerLayout.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class MapHandlerDialogBinding implements ViewBinding {
  /**
   * Holds the same object as mapHandlerLayout, because bind passes the cast root view for both
   * arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locHandleAdd;

  @NonNull
  public final TextView locHandleConfirm;

  @NonNull
  public final TextView locHandleEnd;

  @NonNull
  public final TextView locHandleFavorite;

  @NonNull
  public final TextView locHandleNearby;

  @NonNull
  public final TextView locHandlePick;

  @NonNull
  public final LinearLayout locHandlePlaceLayout;

  /**
   * bind finds the three route buttons through the root view, not through locHandleRouteGroup, so
   * it never checks that they sit inside that group.
   */
  @NonNull
  public final RadioButton locHandleRoute1;

  @NonNull
  public final RadioButton locHandleRoute2;

  @NonNull
  public final RadioButton locHandleRoute3;

  @NonNull
  public final RadioGroup locHandleRouteGroup;

  @NonNull
  public final LinearLayout locHandleRouteLayout;

  @NonNull
  public final TextView locHandleStart;

  @NonNull
  public final LinearLayout mapHandlerLayout;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument is
   * non-null.
   */
  private MapHandlerDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView locHandleAdd,
      @NonNull TextView locHandleConfirm, @NonNull TextView locHandleEnd,
      @NonNull TextView locHandleFavorite, @NonNull TextView locHandleNearby,
      @NonNull TextView locHandlePick, @NonNull LinearLayout locHandlePlaceLayout,
      @NonNull RadioButton locHandleRoute1, @NonNull RadioButton locHandleRoute2,
      @NonNull RadioButton locHandleRoute3, @NonNull RadioGroup locHandleRouteGroup,
      @NonNull LinearLayout locHandleRouteLayout, @NonNull TextView locHandleStart,
      @NonNull LinearLayout mapHandlerLayout) {
    this.rootView = rootView;
    this.locHandleAdd = locHandleAdd;
    this.locHandleConfirm = locHandleConfirm;
    this.locHandleEnd = locHandleEnd;
    this.locHandleFavorite = locHandleFavorite;
    this.locHandleNearby = locHandleNearby;
    this.locHandlePick = locHandlePick;
    this.locHandlePlaceLayout = locHandlePlaceLayout;
    this.locHandleRoute1 = locHandleRoute1;
    this.locHandleRoute2 = locHandleRoute2;
    this.locHandleRoute3 = locHandleRoute3;
    this.locHandleRouteGroup = locHandleRouteGroup;
    this.locHandleRouteLayout = locHandleRouteLayout;
    this.locHandleStart = locHandleStart;
    this.mapHandlerLayout = mapHandlerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapHandlerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container, so the
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapHandlerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // parent's type without adding the view. Adding happens below only on request, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.map_handler_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and stops at the first one that is absent. A root that
   * is not a LinearLayout passes all thirteen lookups and then fails with ClassCastException at
   * the cast.
   */
  @NonNull
  public static MapHandlerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The only normal way out of this block is the return inside it. Every break means a lookup
    // failed, so the code after the block always runs with id still holding the ID that was not
    // found.
    missingId: {
      id = ViewIds.loc_handle_add;
      TextView locHandleAdd = rootView.findViewById(id);
      if (locHandleAdd == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_confirm;
      TextView locHandleConfirm = rootView.findViewById(id);
      if (locHandleConfirm == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_end;
      TextView locHandleEnd = rootView.findViewById(id);
      if (locHandleEnd == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_favorite;
      TextView locHandleFavorite = rootView.findViewById(id);
      if (locHandleFavorite == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_nearby;
      TextView locHandleNearby = rootView.findViewById(id);
      if (locHandleNearby == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_pick;
      TextView locHandlePick = rootView.findViewById(id);
      if (locHandlePick == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_place_layout;
      LinearLayout locHandlePlaceLayout = rootView.findViewById(id);
      if (locHandlePlaceLayout == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_route1;
      RadioButton locHandleRoute1 = rootView.findViewById(id);
      if (locHandleRoute1 == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_route2;
      RadioButton locHandleRoute2 = rootView.findViewById(id);
      if (locHandleRoute2 == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_route3;
      RadioButton locHandleRoute3 = rootView.findViewById(id);
      if (locHandleRoute3 == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_route_group;
      RadioGroup locHandleRouteGroup = rootView.findViewById(id);
      if (locHandleRouteGroup == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_route_layout;
      LinearLayout locHandleRouteLayout = rootView.findViewById(id);
      if (locHandleRouteLayout == null) {
        break missingId;
      }

      id = ViewIds.loc_handle_start;
      TextView locHandleStart = rootView.findViewById(id);
      if (locHandleStart == null) {
        break missingId;
      }

      // The root itself serves as mapHandlerLayout, so this field and getRoot() return the same
      // view.
      LinearLayout mapHandlerLayout = (LinearLayout) rootView;

      return new MapHandlerDialogBinding((LinearLayout) rootView, locHandleAdd, locHandleConfirm,
          locHandleEnd, locHandleFavorite, locHandleNearby, locHandlePick, locHandlePlaceLayout,
          locHandleRoute1, locHandleRoute2, locHandleRoute3, locHandleRouteGroup,
          locHandleRouteLayout, locHandleStart, mapHandlerLayout);
    }
    // For example, if loc_handle_pick is absent, id still equals ViewIds.loc_handle_pick, and
    // getResourceName turns it into the package:type/entry name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
