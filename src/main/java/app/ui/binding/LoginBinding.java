/*
 * Binds the seven views of the login layout under its LinearLayout root: a confirm Button, two
 * TextViews, and two TextInputEditText fields, loginPhone and loginPsw, each paired with a
 * TextInputLayout. bind is the only place the children are looked up and the private constructor
 * only stores them. A caller therefore gets either a fully populated instance or an exception
 * naming the first missing view, and the inflate methods just produce a root view and delegate to
 * bind.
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
 * 登录ui，初始化所有的Ui实例，方便操作
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginConfirm;

  @NonNull
  public final TextView loginForgetPsw;

  @NonNull
  public final TextInputEditText loginPhone;

  @NonNull
  public final TextInputLayout loginPhoneLayout;

  @NonNull
  public final TextInputEditText loginPsw;

  @NonNull
  public final TextInputLayout loginPswLayout;

  @NonNull
  public final TextView loginRegister;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull Button loginConfirm,
      @NonNull TextView loginForgetPsw, @NonNull TextInputEditText loginPhone,
      @NonNull TextInputLayout loginPhoneLayout, @NonNull TextInputEditText loginPsw,
      @NonNull TextInputLayout loginPswLayout, @NonNull TextView loginRegister) {
    this.rootView = rootView;
    this.loginConfirm = loginConfirm;
    this.loginForgetPsw = loginForgetPsw;
    this.loginPhone = loginPhone;
    this.loginPhoneLayout = loginPhoneLayout;
    this.loginPsw = loginPsw;
    this.loginPswLayout = loginPswLayout;
    this.loginRegister = loginRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned root is always the login
    // layout itself; when the flag is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.base_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // All seven lookups share this block. A null result breaks out immediately, leaving id set to
    // the failed view, so the message at the end reports exactly one name even if more are
    // missing.
    missingId: {
      id = ViewIds.login_confirm;
      Button loginConfirm = rootView.findViewById(id);
      if (loginConfirm == null) {
        break missingId;
      }

      id = ViewIds.login_forget_psw;
      TextView loginForgetPsw = rootView.findViewById(id);
      if (loginForgetPsw == null) {
        break missingId;
      }

      id = ViewIds.login_phone;
      TextInputEditText loginPhone = rootView.findViewById(id);
      if (loginPhone == null) {
        break missingId;
      }

      id = ViewIds.login_phone_layout;
      TextInputLayout loginPhoneLayout = rootView.findViewById(id);
      if (loginPhoneLayout == null) {
        break missingId;
      }

      id = ViewIds.login_psw;
      TextInputEditText loginPsw = rootView.findViewById(id);
      if (loginPsw == null) {
        break missingId;
      }

      id = ViewIds.login_psw_layout;
      TextInputLayout loginPswLayout = rootView.findViewById(id);
      if (loginPswLayout == null) {
        break missingId;
      }

      id = ViewIds.login_register;
      TextView loginRegister = rootView.findViewById(id);
      if (loginRegister == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast fails with ClassCastException if the
      // layout's root is not a LinearLayout.
      return new LoginBinding((LinearLayout) rootView, loginConfirm, loginForgetPsw, loginPhone,
          loginPhoneLayout, loginPsw, loginPswLayout, loginRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
