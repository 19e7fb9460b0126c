/*
 * Binds the loading dialog layout: a FrameLayout root with a progress bar and a text label. bind
 * looks up the progress bar before the text and returns a binding only when both exist. Otherwise
 * it throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class BaseLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  private BaseLoadingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText) {
    rootView_ = rootView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseLoadingDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the first view that is missing.
    int id;
    // With loading_progress present but loading_text missing, id was reassigned to loading_text
    // before the break, so that name is reported.
    missingId: {
      id = ViewIds.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = ViewIds.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast requires a FrameLayout, or ClassCastException is
      // thrown.
      return new BaseLoadingDialogBinding((FrameLayout) rootView, loadingProgress, loadingText);
    }
    // The name comes from the view's own resources, so it is resolved in the context that inflated
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent-based layout parameters; the
    // caller must add it somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.base_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
