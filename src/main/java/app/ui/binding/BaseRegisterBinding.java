/*
 * Binds the outer register screen, a FrameLayout root that includes the register layout under
 * base_register_layout. bind finds that included view, builds a RegisterBinding from it, and
 * returns both wrapped together. If the included view is missing, it throws naming
 * base_register_layout.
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
import app.core.ViewIds;

public final class BaseRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RegisterBinding baseRegisterLayout;

  private BaseRegisterBinding(@NonNull FrameLayout rootView,
      @NonNull RegisterBinding baseRegisterLayout) {
    rootView_ = rootView;
    this.baseRegisterLayout = baseRegisterLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseRegisterBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the view that is missing.
    int id;
    missingId: {
      id = ViewIds.base_register_layout;
      View baseRegisterLayout = rootView.findViewById(id);
      if (baseRegisterLayout == null) {
        break missingId;
      }
      // The found child, not rootView, goes to the nested bind, so that binding starts from the
      // included layout's own root.
      RegisterBinding binding_baseRegisterLayout = RegisterBinding.bind(baseRegisterLayout);

      // The cast requires a FrameLayout root; any other type throws ClassCastException here.
      return new BaseRegisterBinding((FrameLayout) rootView, binding_baseRegisterLayout);
    }
    // Only one id is ever assigned, so this message always names base_register_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-based layout parameters and no attachment; the caller places the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(LayoutIds.activity_base_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
