/*
 * Wraps the FrameLayout that is itself the root of the about screen's extra layout. It has no
 * child lookups, so bind only checks for null and casts. Both the private root and the public
 * container field point at the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;

public final class AboutExtraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout aboutActivityExtraContainer;

  private AboutExtraBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout aboutActivityExtraContainer) {
    rootView_ = rootView;
    this.aboutActivityExtraContainer = aboutActivityExtraContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AboutExtraBinding bind(@NonNull View rootView) {
    // Unlike the id-based lookups elsewhere, the only failure here is a null argument, reported by
    // parameter name rather than by resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout aboutActivityExtraContainer = (FrameLayout) rootView;

    return new AboutExtraBinding((FrameLayout) rootView, aboutActivityExtraContainer);
  }

  @NonNull
  public static AboutExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding by hand after inflating means attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.about_activity_extra_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
