/*
 * Wires a GetCouponGialog's views from an inflated layout: each required view is looked up by id
 * and stored in the matching field of the target. Five of those views (province, city, area, close
 * and get) also get debounced click listeners, and each of them forwards to the single
 * target.onClickView. The constructor has to run against the layout before the dialog reads any of
 * those fields. unbind then nulls the fields and removes the listeners, and it works only once,
 * because a second call finds target already null and throws.
 */
package com.lanrolix.li.ds.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;

public class GetCouponGialog_ViewBinding implements Unbinder {

    /**
     * Non-null only while the bindings are live; unbind clears it and uses it as a one-shot flag.
     */
    private GetCouponGialog target;
    /**
     * The five views below are kept only so unbind can remove their click listeners; close and get
     * have no field on the target.
     */
    private View provinceView;
    private View cityView;
    private View areaView;
    private View closeView;
    private View getView;

    public GetCouponGialog_ViewBinding(GetCouponGialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and it names the field in
        // the message, so a layout missing any id fails at bind time rather than leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.tv_price, "field 'priceTv'");
        // castView throws if the found view is not a TextView, so a type change in the layout also
        // fails here.
        target.priceTv = Utils.castView(view, R.id.tv_price, "field 'priceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupons_price, "field 'couponsPriceTv'");
        target.couponsPriceTv = Utils.castView(view, R.id.tv_coupons_price, "field 'couponsPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
        target.timeTv = Utils.castView(view, R.id.tv_time, "field 'timeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'provinceTv' and method 'onClickView'");
        target.provinceTv = Utils.castView(view, R.id.tv_province, "field 'provinceTv'", TextView.class);
        // provinceTv is both a field and a click target, so the same view is also kept here for
        // listener removal.
        provinceView = view;
        // The debounced listener suppresses rapid repeat taps; like the city, area, close and get
        // clicks, this one reaches the shared onClickView, which has to tell them apart by the
        // view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'cityTv' and method 'onClickView'");
        target.cityTv = Utils.castView(view, R.id.tv_city, "field 'cityTv'", TextView.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'areaTv' and method 'onClickView'");
        target.areaTv = Utils.castView(view, R.id.tv_area, "field 'areaTv'", TextView.class);
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_name, "field 'nameEt'");
        target.nameEt = Utils.castView(view, R.id.et_name, "field 'nameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_tel, "field 'telEt'");
        target.telEt = Utils.castView(view, R.id.et_tel, "field 'telEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_des, "field 'desTv'");
        target.desTv = Utils.castView(view, R.id.tv_des, "field 'desTv'", TextView.class);
        // Close and get are bound for clicks only, so nothing is cast or stored on the target.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickView'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_get, "method 'onClickView'");
        getView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before any clearing, so a second unbind call
        // hits the null check and throws.
        GetCouponGialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.priceTv = null;
        target.couponsPriceTv = null;
        target.timeTv = null;
        target.provinceTv = null;
        target.cityTv = null;
        target.areaTv = null;
        target.nameEt = null;
        target.telEt = null;
        target.desTv = null;

        // Removing the listeners drops the anonymous DebouncingOnClickListener instances, which
        // capture the target dialog.
        provinceView.setOnClickListener(null);
        provinceView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        areaView.setOnClickListener(null);
        areaView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        getView.setOnClickListener(null);
        getView = null;
    }
}
