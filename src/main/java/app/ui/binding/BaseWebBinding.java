/*
 * Binds the outer web screen, a RelativeLayout root that includes the web content layout under
 * web_content. bind finds that included view, builds a WebContentBinding from it, and wraps the
 * result. If web_content is absent, it throws naming that id.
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
import app.core.ViewIds;

public final class BaseWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final WebContentBinding webContent;

  private BaseWebBinding(@NonNull RelativeLayout rootView, @NonNull WebContentBinding webContent) {
    rootView_ = rootView;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseWebBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the view that is missing.
    int id;
    missingId: {
      id = ViewIds.web_content;
      View webContent = rootView.findViewById(id);
      if (webContent == null) {
        break missingId;
      }
      // The included child, not rootView, is passed on, so the nested binding starts from the web
      // content's own root.
      WebContentBinding binding_webContent = WebContentBinding.bind(webContent);

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new BaseWebBinding((RelativeLayout) rootView, binding_webContent);
    }
    // With a single id assigned, this path always reports web_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-based layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_base_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
