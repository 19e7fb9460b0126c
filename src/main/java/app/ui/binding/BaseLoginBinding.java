/*
 * Binds the outer login screen, a FrameLayout root that includes the login layout under
 * base_login_layout. bind locates that included view and builds a LoginBinding from it, then wraps
 * both in a BaseLoginBinding.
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

public final class BaseLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LoginBinding baseLoginLayout;

  private BaseLoginBinding(@NonNull FrameLayout rootView, @NonNull LoginBinding baseLoginLayout) {
    rootView_ = rootView;
    this.baseLoginLayout = baseLoginLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseLoginBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the view that is missing.
    int id;
    missingId: {
      id = ViewIds.base_login_layout;
      View baseLoginLayout = rootView.findViewById(id);
      if (baseLoginLayout == null) {
        break missingId;
      }
      // The included view, not rootView, is handed on, so the nested binding starts from that
      // child.
      LoginBinding binding_baseLoginLayout = LoginBinding.bind(baseLoginLayout);

      // The cast assumes the layout root is a FrameLayout; another root type throws
      // ClassCastException.
      return new BaseLoginBinding((FrameLayout) rootView, binding_baseLoginLayout);
    }
    // Reached only when base_login_layout is absent from rootView; the id is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only supplies layout parameters; addView below then
    // needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.activity_base_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
