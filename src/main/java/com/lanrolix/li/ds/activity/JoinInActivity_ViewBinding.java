/*
 * Connects JoinInActivity to its layout. The constructor looks up each required view by id and
 * assigns it to the activity's fields. For the five clickable ids it also attaches a debouncing
 * listener that forwards to onClickView. unbind reverses this: it nulls the fields, detaches the
 * listeners and then calls the base unbind. A second call throws.
 */
package com.lanrolix.li.ds.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity_ViewBinding;

public class JoinInActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; the null is how a repeated unbind is detected.
   */
  private JoinInActivity target;

  /**
   * The clickable views are kept in these fields only so that unbind can remove their listeners.
   */
  private View view7f0a01f4;

  private View view7f0a01b7;

  private View view7f0a01d2;

  private View view7f0a00fa;

  private View view7f0a0212;

  public JoinInActivity_ViewBinding(JoinInActivity target) {
    // With this constructor the window's decor view is the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  public JoinInActivity_ViewBinding(final JoinInActivity target, View source) {
    // The base binding runs first, so views declared by BaseActivity are bound before this class's
    // views.
    super(target, source);

    this.target = target;

    View view;
    target.navLayout = Utils.findRequiredViewAsType(source, R.id.rl_nav_layout, "field 'navLayout'", RelativeLayout.class);
    // A required lookup fails, naming the given description, if the id is not found. One found
    // view serves both as the cityTv field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    view7f0a01f4 = view;
    // The debouncing listener filters out rapid repeated clicks so that one tap reaches
    // onClickView once. Every clickable view shares that one switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'consultTelEt' and method 'onClickView'");
    target.consultTelEt = Utils.castView(view, R.id.tv_tel, "field 'consultTelEt'", TextView.class);
    view7f0a01b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.consult1TelTv = Utils.findRequiredViewAsType(source, R.id.tv_consult_tel, "field 'consult1TelTv'", TextView.class);
    target.bottomIv = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'bottomIv'", ImageView.class);
    // ib_right has only a click binding and no field, so it is found and kept just for its
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_right, "method 'onClickView'");
    view7f0a00fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onClickView'");
    view7f0a01d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    view7f0a0212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinInActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navLayout = null;
    target.cityTv = null;
    target.nameEt = null;
    target.telEt = null;
    target.consultTelEt = null;
    target.consult1TelTv = null;
    target.bottomIv = null;

    // Removing the listeners stops the views from holding references to the activity through their
    // handlers.
    view7f0a01f4.setOnClickListener(null);
    view7f0a01f4 = null;
    view7f0a01b7.setOnClickListener(null);
    view7f0a01b7 = null;
    view7f0a00fa.setOnClickListener(null);
    view7f0a00fa = null;
    view7f0a01d2.setOnClickListener(null);
    view7f0a01d2 = null;
    view7f0a0212.setOnClickListener(null);
    view7f0a0212 = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
