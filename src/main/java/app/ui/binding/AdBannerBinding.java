/*
 * Gives typed access to the ad banner layout, whose RelativeLayout root is also the adBanner
 * field, so bind needs no id lookup. inflate builds that layout and passes it straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;

public final class AdBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout adBanner;

  private AdBannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adBanner) {
    rootView_ = rootView;
    this.adBanner = adBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AdBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails this cast with ClassCastException; there is no
    // missing-view error path.
    RelativeLayout adBanner = (RelativeLayout) rootView;

    return new AdBannerBinding((RelativeLayout) rootView, adBanner);
  }

  @NonNull
  public static AdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds.ad_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
