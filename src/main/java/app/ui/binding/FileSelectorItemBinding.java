/*
 * Gives typed access to the image, inner LinearLayout and name text of one file selector list
 * item, under a LinearLayout root. An instance comes only from bind, reached directly or through
 * either inflate method, and bind checks all three children before constructing, so the fields are
 * never null.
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

public final class FileSelectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileSelectorItemImg;

  @NonNull
  public final LinearLayout fileSelectorItemLayout;

  @NonNull
  public final TextView fileSelectorItemName;

  private FileSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileSelectorItemImg, @NonNull LinearLayout fileSelectorItemLayout,
      @NonNull TextView fileSelectorItemName) {
    this.rootView = rootView;
    this.fileSelectorItemImg = fileSelectorItemImg;
    this.fileSelectorItemLayout = fileSelectorItemLayout;
    this.fileSelectorItemName = fileSelectorItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout params for the root, so layout attributes
    // on the root tag are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the return value as the
    // item root rather than the parent; a true flag with a null parent would throw at addView.
    View root = inflater.inflate(LayoutIds.file_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSelectorItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in a fixed order, image then layout then name, so when several are missing the
    // error names the first one.
    missingId: {
      id = ViewIds.file_selector_item_img;
      ImageView fileSelectorItemImg = rootView.findViewById(id);
      if (fileSelectorItemImg == null) {
        break missingId;
      }

      id = ViewIds.file_selector_item_layout;
      LinearLayout fileSelectorItemLayout = rootView.findViewById(id);
      if (fileSelectorItemLayout == null) {
        break missingId;
      }

      id = ViewIds.file_selector_item_name;
      TextView fileSelectorItemName = rootView.findViewById(id);
      if (fileSelectorItemName == null) {
        break missingId;
      }

      return new FileSelectorItemBinding((LinearLayout) rootView, fileSelectorItemImg,
          fileSelectorItemLayout, fileSelectorItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
