/*
 * Connects MainPersonFragment to its layout: the constructor looks up each required view in
 * source, assigns the fragment's eight view fields, and attaches click listeners that forward to
 * onClickView, onClickMenuView or onClickOtherView. Each view that gets a listener is also kept in
 * a view7f field so that unbind can detach it later. Views that are only fields, such as the
 * badges and the refresh layout, get no listener. unbind clears the fragment's view fields and
 * every listener, and may be called only once.
 */
package com.lanrolix.li.ds.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.ds.R;

public class MainPersonFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks bindings already cleared.
   */
  private MainPersonFragment target;

  /**
   * Holds the header image so unbind can remove its click listener; each view7f field below plays
   * the same role for its own view.
   */
  private View view7f090185;

  private View view7f0903a0;

  private View view7f09018d;

  private View view7f09018f;

  private View view7f090194;

  private View view7f090080;

  private View view7f090147;

  private View view7f090149;

  private View view7f0903b4;

  private View view7f09035c;

  private View view7f0903cc;

  private View view7f0903b1;

  private View view7f0901db;

  private View view7f0901df;

  private View view7f090370;

  private View view7f0903a9;

  private View view7f0903bb;

  public MainPersonFragment_ViewBinding(final MainPersonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the layout lacks
    // the id, so a missing view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'headerImgIv' and method 'onClickView'");
    // castView also checks the type, so the header view must be an ImageView.
    target.headerImgIv = Utils.castView(view, R.id.iv_header, "field 'headerImgIv'", ImageView.class);
    view7f090185 = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a double
    // tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'nameTv' and method 'onClickView'");
    target.nameTv = Utils.castView(view, R.id.tv_name, "field 'nameTv'", TextView.class);
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // These six views are bound by type with no click listener, so they need no view7f field and
    // unbind only nulls them.
    target.versionTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_version_type, "field 'versionTypeTv'", TextView.class);
    target.newsDotTv = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'newsDotTv'", TextView.class);
    target.myOrderRedDot = Utils.findRequiredViewAsType(source, R.id.iv_my_order_red_dot, "field 'myOrderRedDot'", ImageView.class);
    target.storeInRedDot = Utils.findRequiredViewAsType(source, R.id.iv_store_in_red_dot, "field 'storeInRedDot'", ImageView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'orderNumTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The three menu images route to onClickMenuView, which has no login check.
    view = Utils.findRequiredView(source, R.id.iv_in, "method 'onClickMenuView'");
    view7f09018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_join, "method 'onClickMenuView'");
    view7f09018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_hall, "method 'onClickMenuView'");
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuView(p0);
      }
    });
    // From here through ll_tool, listeners call onClickView alone, which applies the login check
    // before any action.
    view = Utils.findRequiredView(source, R.id.bt_in_home, "method 'onClickView'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_news, "method 'onClickView'");
    view7f090147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onClickView'");
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation_clues, "method 'onClickView'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_clues, "method 'onClickView'");
    view7f09035c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuan_clues, "method 'onClickView'");
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_clues, "method 'onClickView'");
    view7f0903b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_in, "method 'onClickView'");
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tool, "method 'onClickView'");
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Consult, phone and share are registered for two methods, so each click runs onClickView and
    // then onClickOtherView.
    view = Utils.findRequiredView(source, R.id.tv_consult, "method 'onClickView' and method 'onClickOtherView'");
    view7f090370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickView runs first, so its login check happens before the call or dialog, but an
        // early return there does not skip the next line.
        target.onClickView(p0);
        target.onClickOtherView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClickView' and method 'onClickOtherView'");
    view7f0903a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
        target.onClickOtherView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickView' and method 'onClickOtherView'");
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
        target.onClickOtherView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainPersonFragment target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views once the binding is undone.
    target.headerImgIv = null;
    target.nameTv = null;
    target.versionTypeTv = null;
    target.newsDotTv = null;
    target.myOrderRedDot = null;
    target.storeInRedDot = null;
    target.orderNumTv = null;
    target.refreshLayout = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the anonymous listeners and, through them, the fragment.
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f09018d.setOnClickListener(null);
    view7f09018d = null;
    view7f09018f.setOnClickListener(null);
    view7f09018f = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f09035c.setOnClickListener(null);
    view7f09035c = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f0903b1.setOnClickListener(null);
    view7f0903b1 = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
    view7f0903bb.setOnClickListener(null);
    view7f0903bb = null;
  }
}
