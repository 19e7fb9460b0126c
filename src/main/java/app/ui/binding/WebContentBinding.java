/*
 * Binds a layout of a WebView and a ProgressBar under a FrameLayout root. bind looks up both by id
 * and constructs the binding only if each is found; the inflate methods inflate the layout and
 * hand its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class WebContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView web;

  @NonNull
  public final ProgressBar webActProgress;

  private WebContentBinding(@NonNull FrameLayout rootView, @NonNull WebView web,
      @NonNull ProgressBar webActProgress) {
    this.rootView = rootView;
    this.web = web;
    this.webActProgress = webActProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is the FrameLayout itself; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.base_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The WebView is checked first, so if both views are missing the message names the WebView's
    // id.
    missingId: {
      id = ViewIds.web;
      WebView web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      id = ViewIds.web_act_progress;
      ProgressBar webActProgress = rootView.findViewById(id);
      if (webActProgress == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed and throws ClassCastException
      // for a different root type.
      return new WebContentBinding((FrameLayout) rootView, web, webActProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
