/*
 * Binds the splash screen layout: a LinearLayout root holding a SplashAdView, a RelativeLayout
 * under splash_ad, and an icon image. bind requires all three, checked in the order
 * mine_splash_ad, splash_ad, splash_icon. It reports only the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;
import com.pelrovo.core.ad.SplashAdView;

public final class BaseSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Typed as the ad library's SplashAdView, so the layout must declare that class for
   * mine_splash_ad, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SplashAdView mineSplashAd;

  @NonNull
  public final RelativeLayout splashAd;

  @NonNull
  public final ImageView splashIcon;

  private BaseSplashBinding(@NonNull LinearLayout rootView,
      @NonNull SplashAdView mineSplashAd, @NonNull RelativeLayout splashAd,
      @NonNull ImageView splashIcon) {
    rootView_ = rootView;
    this.mineSplashAd = mineSplashAd;
    this.splashAd = splashAd;
    this.splashIcon = splashIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseSplashBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the first view that is missing.
    int id;
    // Example: if only splash_icon is missing, the first two lookups succeed, id ends as
    // splash_icon, and the exception names it.
    missingId: {
      id = ViewIds.mine_splash_ad;
      SplashAdView mineSplashAd = rootView.findViewById(id);
      if (mineSplashAd == null) {
        break missingId;
      }

      id = ViewIds.splash_ad;
      RelativeLayout splashAd = rootView.findViewById(id);
      if (splashAd == null) {
        break missingId;
      }

      id = ViewIds.splash_icon;
      ImageView splashIcon = rootView.findViewById(id);
      if (splashIcon == null) {
        break missingId;
      }

      // All three views are present here; the root cast requires a LinearLayout.
      return new BaseSplashBinding((LinearLayout) rootView, mineSplashAd, splashAd, splashIcon);
    }
    // Reached only through a break, so id is one of the three ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.activity_base_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
