/*
 * Binds the register layout's eight views under a LinearLayout root: a confirm Button, a
 * registerLogin TextView, and three TextInputEditText fields, registerPhone, registerPsw and
 * registerPswConfirm, each with its own TextInputLayout. bind does every lookup and the private
 * constructor only stores the results, so once built every field is non-null and final. The
 * inflate methods produce the root and pass it on to bind, which throws rather than returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.core.LayoutIds;
import app.core.ViewIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 注册类UI，用于初始化所有的UI实例，方便操作
 */
public final class RegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button registerConfirm;

  @NonNull
  public final TextView registerLogin;

  @NonNull
  public final TextInputEditText registerPhone;

  @NonNull
  public final TextInputLayout registerPhoneLayout;

  @NonNull
  public final TextInputEditText registerPsw;

  /**
   * registerPsw and registerPswConfirm are separate edit texts with separate wrappers; nothing
   * here compares their contents.
   */
  @NonNull
  public final TextInputEditText registerPswConfirm;

  @NonNull
  public final TextInputLayout registerPswConfirmLayout;

  @NonNull
  public final TextInputLayout registerPswLayout;

  private RegisterBinding(@NonNull LinearLayout rootView, @NonNull Button registerConfirm,
      @NonNull TextView registerLogin, @NonNull TextInputEditText registerPhone,
      @NonNull TextInputLayout registerPhoneLayout, @NonNull TextInputEditText registerPsw,
      @NonNull TextInputEditText registerPswConfirm,
      @NonNull TextInputLayout registerPswConfirmLayout,
      @NonNull TextInputLayout registerPswLayout) {
    this.rootView = rootView;
    this.registerConfirm = registerConfirm;
    this.registerLogin = registerLogin;
    this.registerPhone = registerPhone;
    this.registerPhoneLayout = registerPhoneLayout;
    this.registerPsw = registerPsw;
    this.registerPswConfirm = registerPswConfirm;
    this.registerPswConfirmLayout = registerPswConfirmLayout;
    this.registerPswLayout = registerPswLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root tag get no params and the view starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below does it only when asked, and that call
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.base_register_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in declaration order, and the first null one breaks out of this block with id
    // left on that view. For example, a layout lacking both registerPsw and
    // registerPswConfirmLayout reports only registerPsw.
    missingId: {
      id = ViewIds.register_confirm;
      Button registerConfirm = rootView.findViewById(id);
      if (registerConfirm == null) {
        break missingId;
      }

      id = ViewIds.register_login;
      TextView registerLogin = rootView.findViewById(id);
      if (registerLogin == null) {
        break missingId;
      }

      id = ViewIds.register_phone;
      TextInputEditText registerPhone = rootView.findViewById(id);
      if (registerPhone == null) {
        break missingId;
      }

      id = ViewIds.register_phone_layout;
      TextInputLayout registerPhoneLayout = rootView.findViewById(id);
      if (registerPhoneLayout == null) {
        break missingId;
      }

      id = ViewIds.register_psw;
      TextInputEditText registerPsw = rootView.findViewById(id);
      if (registerPsw == null) {
        break missingId;
      }

      id = ViewIds.register_psw_confirm;
      TextInputEditText registerPswConfirm = rootView.findViewById(id);
      if (registerPswConfirm == null) {
        break missingId;
      }

      id = ViewIds.register_psw_confirm_layout;
      TextInputLayout registerPswConfirmLayout = rootView.findViewById(id);
      if (registerPswConfirmLayout == null) {
        break missingId;
      }

      id = ViewIds.register_psw_layout;
      TextInputLayout registerPswLayout = rootView.findViewById(id);
      if (registerPswLayout == null) {
        break missingId;
      }

      // Only reached when all eight lookups found a view; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new RegisterBinding((LinearLayout) rootView, registerConfirm, registerLogin,
          registerPhone, registerPhoneLayout, registerPsw, registerPswConfirm,
          registerPswConfirmLayout, registerPswLayout);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the message
    // readable; it throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
