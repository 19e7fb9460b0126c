/*
 * Binds the settings screen shell, a RelativeLayout root with one FrameLayout container. With a
 * single required view, bind skips the labeled-block pattern and throws right where the lookup
 * fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class BaseSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * The frame found under settings_container; the binding holds no references to anything placed
   * inside it.
   */
  @NonNull
  public final FrameLayout settingsContainer;

  private BaseSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout settingsContainer) {
    rootView_ = rootView;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseSettingBinding bind(@NonNull View rootView) {
    int id = ViewIds.settings_container;
    // findViewById casts to the declared type at assignment, so a view of another type under this
    // id throws ClassCastException instead of the missing-view error.
    FrameLayout settingsContainer = rootView.findViewById(id);
    if (settingsContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast requires a RelativeLayout.
    return new BaseSettingBinding((RelativeLayout) rootView, settingsContainer);
  }

  @NonNull
  public static BaseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_base_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
