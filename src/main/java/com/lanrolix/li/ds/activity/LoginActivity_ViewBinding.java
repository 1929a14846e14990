/*
 * Connects a LoginActivity to its views. The constructor finds each view by id, fills the
 * activity's input fields, and wires listeners that forward clicks, check changes and finished
 * text edits to the activity. unbind() clears those fields and detaches every listener. A text
 * watcher is added rather than set, so the exact watcher instance is kept in a field to be removed
 * later. Both inputs react only in afterTextChanged; the other two watcher callbacks are empty.
 * The base binding is set up first and released last.
 */
package com.lanrolix.li.ds.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity_ViewBinding;

/**
 * Binds LoginActivity's inputs, its buttons to onClickView, the agreement box to checkChange and
 * the two inputs' text watchers, and releases them all in unbind().
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is nulled in unbind, and a second unbind fails on that null.
   */
  private LoginActivity target;

  private View etAccountView;

  /**
   * Kept so unbind can remove exactly this watcher: a TextView can hold several watchers, and
   * removal needs the same instance that was added.
   */
  private TextWatcher etAccountViewTextWatcher;

  private View etPwdView;

  private TextWatcher etPwdViewTextWatcher;

  /**
   * These views carry only a click or check binding; they are stored solely so unbind can clear
   * their listeners.
   */
  private View cbAgreementView;
  private View ibCloseView;
  private View btRegisterView;
  private View btLoginView;
  private View btForgetPwdView;
  private View btWxView;
  private View btQqView;
  private View btWeiboView;
  private View btPrivateProtocolView;
  private View btCheckProtocolView;
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so all ids below must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The parent binding runs first, against the same root.
    super(target, source);

    this.target = target;

    View view;
    // These are the input layouts around the two inputs; a missing id throws IllegalStateException
    // naming the field.
    target.accountInputTil = Utils.findRequiredViewAsType(source, R.id.til_account_layout, "field 'accountInputTil'", TextInputLayout.class);
    target.apwdInputTil = Utils.findRequiredViewAsType(source, R.id.til_pwd_layout, "field 'apwdInputTil'", TextInputLayout.class);
    // One lookup serves both the accountEt field and the watcher, so the view is found once and
    // then cast to EditText.
    view = Utils.findRequiredView(source, R.id.et_account, "field 'accountEt' and method 'afterAccountTextChanged'");
    target.accountEt = Utils.castView(view, R.id.et_account, "field 'accountEt'", EditText.class);
    etAccountView = view;
    // Only afterTextChanged forwards, handing the Editable over after each change to the account
    // text, including changes made through setText.
    etAccountViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterAccountTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etAccountViewTextWatcher);
    // The password input is wired the same way as the account input, forwarding to
    // afterPwdeTextChanged.
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'pwdEt' and method 'afterPwdeTextChanged'");
    target.pwdEt = Utils.castView(view, R.id.et_pwd, "field 'pwdEt'", EditText.class);
    etPwdView = view;
    etPwdViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPwdeTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPwdViewTextWatcher);
    // The agreement box passes both the button and its new checked state to checkChange.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'checkChange'");
    cbAgreementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
    // All nine buttons from here on share onClickView, so the clicked view passed in is the only
    // thing that tells them apart; the debouncing listener suppresses rapid repeat taps first.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClickView'");
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onClickView'");
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_forget_pwd, "method 'onClickView'");
    btForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wx, "method 'onClickView'");
    btWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qq, "method 'onClickView'");
    btQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_weibo, "method 'onClickView'");
    btWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_private_protocol, "method 'onClickView'");
    btPrivateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "method 'onClickView'");
    btCheckProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    // Dropping the activity's view references lets the views be freed with it.
    target.accountInputTil = null;
    target.apwdInputTil = null;
    target.accountEt = null;
    target.pwdEt = null;

    ((TextView) etAccountView).removeTextChangedListener(etAccountViewTextWatcher);
    // The watcher is dropped only after the removal on the line above, because removal needs this
    // exact instance.
    etAccountViewTextWatcher = null;
    etAccountView = null;
    ((TextView) etPwdView).removeTextChangedListener(etPwdViewTextWatcher);
    etPwdViewTextWatcher = null;
    etPwdView = null;
    ((CompoundButton) cbAgreementView).setOnCheckedChangeListener(null);
    cbAgreementView = null;
    // The click listeners capture target, so clearing them keeps late taps from reaching the
    // unbound activity.
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btForgetPwdView.setOnClickListener(null);
    btForgetPwdView = null;
    btWxView.setOnClickListener(null);
    btWxView = null;
    btQqView.setOnClickListener(null);
    btQqView = null;
    btWeiboView.setOnClickListener(null);
    btWeiboView = null;
    btPrivateProtocolView.setOnClickListener(null);
    btPrivateProtocolView = null;
    btCheckProtocolView.setOnClickListener(null);
    btCheckProtocolView = null;

    // The base binding is released last, the reverse of the constructor.
    super.unbind();
  }
}
