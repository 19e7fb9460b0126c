/*
 * Binds the activity_recommend_ad layout: a RelativeLayout root holding one GridView. With a
 * single required view, bind looks it up once and throws at once if it is missing, without the
 * labeled block used for several ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class RecommendAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * The grid found under recommend_activity_grid; this class sets no adapter or items on it.
   */
  @NonNull
  public final GridView recommendActivityGrid;

  private RecommendAdBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView recommendActivityGrid) {
    rootView_ = rootView;
    this.recommendActivityGrid = recommendActivityGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RecommendAdBinding bind(@NonNull View rootView) {
    int id = ViewIds.recommend_activity_grid;
    // findViewById casts to GridView at assignment, so another view type under this id throws
    // ClassCastException rather than the missing-view error.
    GridView recommendActivityGrid = rootView.findViewById(id);
    if (recommendActivityGrid == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast requires a RelativeLayout.
    return new RecommendAdBinding((RelativeLayout) rootView, recommendActivityGrid);
  }

  @NonNull
  public static RecommendAdBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent-based layout parameters; the caller must add
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflating, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.activity_recommend_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
