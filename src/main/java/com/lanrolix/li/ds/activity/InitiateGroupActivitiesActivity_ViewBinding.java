/*
 * Connects an InitiateGroupActivitiesActivity to its views. The constructor looks up each view by
 * id, stores typed references in the activity's fields, and attaches listeners that forward events
 * to the activity. unbind() reverses all of that. Each view that has a listener is also kept in a
 * private field, so unbind can detach the listener after the activity's fields are cleared. The
 * parent BaseActivity_ViewBinding is bound first and released last.
 */
package com.lanrolix.li.ds.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity_ViewBinding;

/**
 * Binds InitiateGroupActivitiesActivity's views, its region labels and buttons to onClickView and
 * the agreement box to checkChange, and releases them all in unbind().
 */
public class InitiateGroupActivitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is set to null in unbind, which is how a second unbind is
   * detected.
   */
  private InitiateGroupActivitiesActivity target;

  private View tvProvinceView;

  private View tvCityView;

  private View tvAreaView;

  private View btCheckProtocolView;

  private View btJoinView;

  private View cbAgreementView;

  @UiThread
  public InitiateGroupActivitiesActivity_ViewBinding(InitiateGroupActivitiesActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitiateGroupActivitiesActivity_ViewBinding(final InitiateGroupActivitiesActivity target, View source) {
    // Lets BaseActivity_ViewBinding bind its own views against the same root before this class
    // binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from source, so a mismatched layout fails here at bind time instead of leaving a null field.
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'navTitleTv'", TextView.class);
    target.bannerIv = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'bannerIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClickView'");
    // castView also checks that the found view is a TextView; the description string only feeds
    // the error message.
    target.provinceTv = Utils.castView(view, R.id.tv_province, "field 'provinceTv'", TextView.class);
    tvProvinceView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, then hands the clicked
    // view to onClickView, the handler shared by all five clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
    target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClickView'");
    target.areaTv = Utils.castView(view, R.id.tv_area, "field 'areaTv'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'addressEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEt'", EditText.class);
    // Views with only a method binding get no activity field; the reference is kept purely so
    // unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.bt_check_protocol, "method 'onClickView'");
    btCheckProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_join, "method 'onClickView'");
    btJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The agreement box passes both the button and its new checked state to checkChange; the cast
    // below throws ClassCastException if the layout's view is not a CompoundButton.
    view = Utils.findRequiredView(source, R.id.cb_agreement, "method 'checkChange'");
    cbAgreementView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkChange(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    InitiateGroupActivitiesActivity target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call trips the check above.
    this.target = null;

    // Dropping the activity's view references lets the view tree be freed along with the activity.
    target.navTitleTv = null;
    target.bannerIv = null;
    target.provinceTv = null;
    target.cityTv = null;
    target.areaTv = null;
    target.nameEt = null;
    target.addressEt = null;
    target.telEt = null;

    // The listeners capture target, so detaching them stops clicks that arrive after unbind from
    // reaching the released activity.
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    btCheckProtocolView.setOnClickListener(null);
    btCheckProtocolView = null;
    btJoinView.setOnClickListener(null);
    btJoinView = null;
    ((CompoundButton) cbAgreementView).setOnCheckedChangeListener(null);
    cbAgreementView = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
