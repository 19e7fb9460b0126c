/*
 * Holds typed references to the views of the base map fragment layout, so callers reach each child
 * through a final field instead of repeated lookups. The two inflate methods build the view tree
 * from LayoutIds.base_map_fragment and hand its root to bind. bind finds each required child by id
 * and only then calls the private constructor. A binding exists only after every lookup succeeds;
 * the first missing view aborts with a NullPointerException naming it.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import com.pelrovo.mapcore.ModeSwitch;

public final class BaseMapFragmentBinding implements ViewBinding {
  /**
   * Same object as mapLayout, since bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView favoritesBtn;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final FrameLayout mapTipsLayout;

  @NonNull
  public final FrameLayout mapView;

  @NonNull
  public final AppCompatImageView menuBtn;

  @NonNull
  public final ModeSwitch modeSwitchLayout;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final SearchView searchEdit;

  @NonNull
  public final CardView searchPanel;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private BaseMapFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView favoritesBtn, @NonNull RelativeLayout mapLayout,
      @NonNull FrameLayout mapTipsLayout, @NonNull FrameLayout mapView,
      @NonNull AppCompatImageView menuBtn, @NonNull ModeSwitch modeSwitchLayout,
      @NonNull TextView searchBtn, @NonNull SearchView searchEdit,
      @NonNull CardView searchPanel) {
    this.rootView = rootView;
    this.favoritesBtn = favoritesBtn;
    this.mapLayout = mapLayout;
    this.mapTipsLayout = mapTipsLayout;
    this.mapView = mapView;
    this.menuBtn = menuBtn;
    this.modeSwitchLayout = modeSwitchLayout;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.searchPanel = searchPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params for the root. The
    // view is attached below only when asked, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.base_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMapFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view that was
    // not found. Only the first missing view, in the order the lookups run, is reported.
    missingId: {
      id = ViewIds.favorites_btn;
      TextView favoritesBtn = rootView.findViewById(id);
      if (favoritesBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout mapLayout = (RelativeLayout) rootView;

      id = ViewIds.map_tips_layout;
      FrameLayout mapTipsLayout = rootView.findViewById(id);
      if (mapTipsLayout == null) {
        break missingId;
      }

      id = ViewIds.mapView;
      FrameLayout mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.menu_btn;
      AppCompatImageView menuBtn = rootView.findViewById(id);
      if (menuBtn == null) {
        break missingId;
      }

      id = ViewIds.mode_switch_layout;
      ModeSwitch modeSwitchLayout = rootView.findViewById(id);
      if (modeSwitchLayout == null) {
        break missingId;
      }

      id = ViewIds.search_btn;
      TextView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = ViewIds.search_edit;
      SearchView searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = ViewIds.search_panel;
      CardView searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      return new BaseMapFragmentBinding((RelativeLayout) rootView, favoritesBtn, mapLayout,
          mapTipsLayout, mapView, menuBtn, modeSwitchLayout, searchBtn, searchEdit, searchPanel);
    }
    // For example, if search_edit is absent after all earlier lookups succeed, id equals
    // ViewIds.search_edit and getResourceName turns it into the resource's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
