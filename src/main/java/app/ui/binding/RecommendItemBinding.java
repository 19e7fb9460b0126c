/*
 * Wraps one item layout, exposing its description text, image and title text beside the
 * LinearLayout root. Instances come only from bind, either called on an existing view or via
 * inflate, and bind constructs one only after finding all three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class RecommendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recommendItemDesc;

  @NonNull
  public final ImageView recommendItemImg;

  @NonNull
  public final TextView recommendItemTitle;

  private RecommendItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recommendItemDesc, @NonNull ImageView recommendItemImg,
      @NonNull TextView recommendItemTitle) {
    this.rootView = rootView;
    this.recommendItemDesc = recommendItemDesc;
    this.recommendItemImg = recommendItemImg;
    this.recommendItemTitle = recommendItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached item: no parent means no layout params for the root, so the caller must
    // attach getRoot() and supply params where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwarding parent but passing false lets the root pick up the parent's layout params while
    // returning the item view, not the parent. addView then attaches it only on request, and a
    // true flag with a null parent throws there.
    View root = inflater.inflate(LayoutIds.item_recommend_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any null lookup jumps past the return to the throw below, with id already pointing at the
    // view that was not found.
    missingId: {
      id = ViewIds.recommend_item_desc;
      TextView recommendItemDesc = rootView.findViewById(id);
      if (recommendItemDesc == null) {
        break missingId;
      }

      id = ViewIds.recommend_item_img;
      ImageView recommendItemImg = rootView.findViewById(id);
      if (recommendItemImg == null) {
        break missingId;
      }

      id = ViewIds.recommend_item_title;
      TextView recommendItemTitle = rootView.findViewById(id);
      if (recommendItemTitle == null) {
        break missingId;
      }

      return new RecommendItemBinding((LinearLayout) rootView, recommendItemDesc, recommendItemImg,
          recommendItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
