/*
 * Holds the views of one offline_map_item row: a LinearLayout root, an inner childFront layout,
 * two TextViews and two AppCompatImageViews. inflate creates the row and passes its root to bind.
 * bind checks each child by ID and throws with the resource name of the first one missing, so a
 * returned binding never has a null field.
 */
package app.map.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class OfflineMapItemBinding implements ViewBinding {
  /**
   * Not looked up by ID; bind casts the view it was given, so this is the row's outermost
   * LinearLayout, distinct from childFront.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childFront;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final AppCompatImageView downloadB;

  @NonNull
  public final TextView offlineMapItemDownloadState;

  @NonNull
  public final AppCompatImageView offlineMapItemIndicator;

  private OfflineMapItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout childFront,
      @NonNull TextView cityName, @NonNull AppCompatImageView downloadB,
      @NonNull TextView offlineMapItemDownloadState,
      @NonNull AppCompatImageView offlineMapItemIndicator) {
    this.rootView = rootView;
    this.childFront = childFront;
    this.cityName = cityName;
    this.downloadB = downloadB;
    this.offlineMapItemDownloadState = offlineMapItemDownloadState;
    this.offlineMapItemIndicator = offlineMapItemIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater size the row with that container's layout params without adding
    // it. Attaching happens only when asked, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.offline_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks childFront, cityName, downloadB, the download-state text and the indicator in that
   * order. Only the first missing one is reported, even if several are absent.
   */
  @NonNull
  public static OfflineMapItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.child_front;
      LinearLayout childFront = rootView.findViewById(id);
      if (childFront == null) {
        break missingId;
      }

      id = ViewIds.city_name;
      TextView cityName = rootView.findViewById(id);
      if (cityName == null) {
        break missingId;
      }

      id = ViewIds.download_b;
      AppCompatImageView downloadB = rootView.findViewById(id);
      if (downloadB == null) {
        break missingId;
      }

      id = ViewIds.offline_map_item_download_state;
      TextView offlineMapItemDownloadState = rootView.findViewById(id);
      if (offlineMapItemDownloadState == null) {
        break missingId;
      }

      id = ViewIds.offline_map_item_indicator;
      AppCompatImageView offlineMapItemIndicator = rootView.findViewById(id);
      if (offlineMapItemIndicator == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new OfflineMapItemBinding((LinearLayout) rootView, childFront, cityName, downloadB,
          offlineMapItemDownloadState, offlineMapItemIndicator);
    }
    // Reached only through a break, with id set to the lookup that failed, for example
    // ViewIds.download_b.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
