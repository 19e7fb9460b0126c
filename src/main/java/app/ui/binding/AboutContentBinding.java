/*
 * Gives typed access to the four required views of the about content layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * child by id in a fixed order and wraps the container child in its own nested binding. It then
 * returns a filled instance, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

public final class AboutContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final TextView aboutName;

  @NonNull
  public final AboutExtraBinding containerLayout;

  @NonNull
  public final TextView version;

  private AboutContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutIcon,
      @NonNull TextView aboutName, @NonNull AboutExtraBinding containerLayout,
      @NonNull TextView version) {
    rootView_ = rootView;
    this.aboutIcon = aboutIcon;
    this.aboutName = aboutName;
    this.containerLayout = containerLayout;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AboutContentBinding bind(@NonNull View rootView) {
    // Leaving the block early means id holds the first view that is missing.
    int id;
    // Ids are checked in the order icon, name, container, version; as soon as one is missing, the
    // later ones are never looked up.
    missingId: {
      id = ViewIds.about_icon;
      ImageView aboutIcon = rootView.findViewById(id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = ViewIds.about_name;
      TextView aboutName = rootView.findViewById(id);
      if (aboutName == null) {
        break missingId;
      }

      id = ViewIds.container_layout;
      View containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }
      // The nested bind runs before version is looked up, so a failure inside the container's
      // layout is thrown from there and the version lookup never happens.
      AboutExtraBinding binding_containerLayout = AboutExtraBinding.bind(containerLayout);

      id = ViewIds.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new AboutContentBinding((LinearLayout) rootView, aboutIcon, aboutName,
          binding_containerLayout, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AboutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater build the root's layout
    // parameters from the parent without adding it. The add is done by hand just after, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.about_activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
