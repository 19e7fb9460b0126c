/*
 * Binds the ad dialog layout: a FrameLayout root holding an ad view and a close image. bind checks
 * for the ad view first and the close image second, so when both are absent the error names the ad
 * view's id. Instances are built only through bind, which either fills both fields or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;
import com.pelrovo.core.ad.AdView;

public final class AdDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatImageView close;

  private AdDialogBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull AppCompatImageView close) {
    rootView_ = rootView;
    this.adView = adView;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AdDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.ad_view;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = ViewIds.close;
      // The close view must be an AppCompatImageView or a subclass; a plain view under this id
      // fails the assignment with ClassCastException.
      AppCompatImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new AdDialogBinding((FrameLayout) rootView, adView, close);
    }
    // getResourceName turns the int id into its package:type/name form for the message; if the id
    // has no resource entry, the lookup throws its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither given parent-based layout parameters nor added anywhere;
    // the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.ad_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
