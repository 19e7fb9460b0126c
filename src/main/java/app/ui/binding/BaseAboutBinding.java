/*
 * Binds the outer about screen: a RelativeLayout root that includes the about content layout under
 * a single id. bind finds that included view and passes it to AboutContentBinding.bind. A
 * BaseAboutBinding therefore exists only when the inner content's required views are present too.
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

public final class BaseAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AboutContentBinding aboutContent;

  private BaseAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull AboutContentBinding aboutContent) {
    rootView_ = rootView;
    this.aboutContent = aboutContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseAboutBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the view that is missing.
    int id;
    missingId: {
      id = ViewIds.about_content;
      View aboutContent = rootView.findViewById(id);
      if (aboutContent == null) {
        break missingId;
      }
      // Any view missing inside the included layout throws from the nested bind, naming that inner
      // id rather than about_content.
      AboutContentBinding binding_aboutContent = AboutContentBinding.bind(aboutContent);

      // The cast assumes a RelativeLayout root.
      return new BaseAboutBinding((RelativeLayout) rootView, binding_aboutContent);
    }
    // Reached only when about_content itself is absent from rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BaseAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_base_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
