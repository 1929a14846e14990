/*
 * Connects InPlatformActivity's annotated fields and its click handler to the views of a layout.
 * The constructor looks up each view by ID and stores it in the activity's field. It also sends
 * taps on four views through onClickView. Those four views are kept here so that unbind can detach
 * their listeners and clear every field, after which the binding cannot be used again.
 */
package com.lanrolix.li.ds.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity_ViewBinding;

public class InPlatformActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind. A null value means the binding has already been
   * cleared.
   */
  private InPlatformActivity target;

  private View view17f5;

  private View view1731;

  private View view1746;

  private View view1699;

  public InPlatformActivity_ViewBinding(InPlatformActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InPlatformActivity_ViewBinding(final InPlatformActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.navLayout = Utils.findRequiredViewAsType(source, R.id.rl_nav_layout, "field 'navLayout'", RelativeLayout.class);
    // tv_city is both a bound field and a click target. It is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    view17f5 = view;
    // DebouncingOnClickListener drops taps that come in quick succession. It passes the tapped
    // view on so that onClickView can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'companyNameEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
    target.businessView = Utils.findRequiredViewAsType(source, R.id.rv_business, "field 'businessView'", RecyclerView.class);
    target.consultTv = Utils.findRequiredViewAsType(source, R.id.tv_consult_tel, "field 'consultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_right, "method 'onClickView'");
    view1731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onClickView'");
    view1746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClickView'");
    view1699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InPlatformActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navLayout = null;
    target.cityTv = null;
    target.numberTv = null;
    target.companyNameEt = null;
    target.nameEt = null;
    target.telEt = null;
    target.businessView = null;
    target.consultTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view17f5.setOnClickListener(null);
    view17f5 = null;
    view1731.setOnClickListener(null);
    view1731 = null;
    view1746.setOnClickListener(null);
    view1746 = null;
    view1699.setOnClickListener(null);
    view1699 = null;

    super.unbind();
  }
}
