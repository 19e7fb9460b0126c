/*
 * Binds the search_result_layout tree, a LinearLayout root holding a CardView panel, a ListView
 * and three TextViews, each found by ID. inflate builds the tree and passes its root to bind. bind
 * checks the children in a fixed order and throws, naming the first one absent. A returned binding
 * therefore has all five fields non-null, and getRoot() gives the outer layout.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class SearchResultLayoutBinding implements ViewBinding {
  /**
   * Not looked up by ID; this is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchResultCityGoto;

  @NonNull
  public final TextView searchResultCityName;

  /**
   * bind finds searchResultCityGoto and searchResultCityName through the root, not through this
   * panel, so it never checks that they sit inside this panel.
   */
  @NonNull
  public final CardView searchResultCityPanel;

  @NonNull
  public final ListView searchResultList;

  @NonNull
  public final TextView searchResultListCity;

  private SearchResultLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchResultCityGoto, @NonNull TextView searchResultCityName,
      @NonNull CardView searchResultCityPanel, @NonNull ListView searchResultList,
      @NonNull TextView searchResultListCity) {
    this.rootView = rootView;
    this.searchResultCityGoto = searchResultCityGoto;
    this.searchResultCityName = searchResultCityName;
    this.searchResultCityPanel = searchResultCityPanel;
    this.searchResultList = searchResultList;
    this.searchResultListCity = searchResultListCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that container.
    // The explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.search_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is goto, name, panel, list, then list-city text. A null from any of them ends the
   * search, so at most one missing view is reported.
   */
  @NonNull
  public static SearchResultLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.search_result_city_goto;
      TextView searchResultCityGoto = rootView.findViewById(id);
      if (searchResultCityGoto == null) {
        break missingId;
      }

      id = ViewIds.search_result_city_name;
      TextView searchResultCityName = rootView.findViewById(id);
      if (searchResultCityName == null) {
        break missingId;
      }

      id = ViewIds.search_result_city_panel;
      CardView searchResultCityPanel = rootView.findViewById(id);
      if (searchResultCityPanel == null) {
        break missingId;
      }

      id = ViewIds.search_result_list;
      ListView searchResultList = rootView.findViewById(id);
      if (searchResultList == null) {
        break missingId;
      }

      id = ViewIds.search_result_list_city;
      TextView searchResultListCity = rootView.findViewById(id);
      if (searchResultListCity == null) {
        break missingId;
      }

      // The root is cast only once all five children are found, so a root of another type throws
      // ClassCastException here.
      return new SearchResultLayoutBinding((LinearLayout) rootView, searchResultCityGoto,
          searchResultCityName, searchResultCityPanel, searchResultList, searchResultListCity);
    }
    // id holds the failed lookup, for example ViewIds.search_result_list when only the list is
    // absent. getResourceName converts it to the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
