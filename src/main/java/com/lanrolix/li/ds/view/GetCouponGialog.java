/*
 * A dialog for claiming one HongBaoBean, which newInstance passes in through the arguments.
 * initView reads the coupon back and shows its price, threshold, expiry and description. Tapping
 * any region field opens one address picker, and its confirmed result fills all three names and
 * keeps their ids. The claim button checks the region, the name and the phone in that order and
 * shows a toast for the first failure; if all pass, it posts the coupon id, region ids, name and
 * mobile. On success it shows the server's message and closes.
 */
package com.lanrolix.li.ds.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseFragmentDialog;
import com.lanrolix.li.ds.bean.AddressResultBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.HongBaoBean;
import com.lanrolix.li.ds.callback.DialogCallback;
import com.lanrolix.li.ds.callback.PickerActionCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.PickerUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Claims one coupon: shows it, takes the region, name and phone of who claims it, and signs it.
 */
public class GetCouponGialog extends BaseFragmentDialog {

    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_coupons_price)
    TextView couponsPriceTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_province)
    TextView provinceTv;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_area)
    TextView areaTv;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_tel)
    EditText telEt;
    @BindView(R.id.tv_des)
    TextView desTv;

    /**
     * Read from the arguments in initView; signCoupon posts its id.
     */
    HongBaoBean coupon;
    /**
     * Null until the picker is confirmed; prepareGet requires the province and city ids, and the
     * area id is posted as it stands.
     */
    String provinceId;
    String cityId;
    String areaId;

    /**
     * Stores the serializable coupon under the "coupon" key that initView reads back.
     */
    public static GetCouponGialog newInstance(HongBaoBean coupon) {
        GetCouponGialog dialog = new GetCouponGialog();
        Bundle args = new Bundle();
        args.putSerializable("coupon", coupon);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_get_coupon;
    }

    @Override
    protected void initView(View view) {
        // Expects the arguments set by newInstance, because getArguments() returns null without
        // them.
        coupon = (HongBaoBean) getArguments().getSerializable("coupon");
        priceTv.setText("¥" + coupon.getPrice());
        couponsPriceTv.setText("满" + coupon.getCoupon_price() + "可用");
        timeTv.setText("有效期至：" + coupon.getTime());
        desTv.setText(coupon.getDescription());
    }

    @Override
    protected void initData(Context context) {
    }

    @OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area, R.id.ib_close, R.id.bt_get})
    public void onClickView(View view) {
        switch (view.getId()) {
            // All three fields open the same picker, and one confirmation sets the province, city
            // and area together.
            case R.id.tv_province:
            case R.id.tv_city:
            case R.id.tv_area:
                new PickerUtils<AddressResultBean>(getActivity(), new PickerActionCallback() {
                    @Override
                    public void onClickConfirm(Object results) {
                        AddressResultBean address = (AddressResultBean) results;
                        provinceTv.setText(address.getpName());
                        cityTv.setText(address.getcName());
                        areaTv.setText(address.getaName());
                        // signCoupon posts these ids, not the names shown on screen.
                        provinceId = address.getpId();
                        cityId = address.getcId();
                        areaId = address.getaId();
                    }
                }).showAddressPicker();
                break;
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.bt_get:
                prepareGet();
                break;
        }
    }

    private void prepareGet() {
        String name = nameEt.getText().toString().trim();
        String tel = telEt.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so at most one toast appears
        // per tap.
        if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)) {
            showToast("请选择区域");
        } else if (StringUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (!StringUtils.checkMobile(tel)) {
            showToast("请输入正确的手机号码");
        } else {
            signCoupon(name, tel);
        }
    }

    /**
     * The map keys are the form field names that the server receives.
     */
    private void signCoupon(String name, String tel) {
        Map<String, String> params = new HashMap<>();
        params.put("hongbao_id", coupon.getId());
        params.put("province_id", provinceId);
        params.put("city_id", cityId);
        params.put("area_id", areaId);
        params.put("username", name);
        params.put("mobile", tel);
        // DialogCallback is given the activity, and this dialog is passed to postRequest along
        // with the URL and the form.
        OkGoUtils.postRequest(ApiService.URL_LING_QU_HONG_BAO, this, params, new DialogCallback<BaseResponseBean<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                // Shows the server's own message, then closes the dialog.
                showToast(response.body().msg);
                dismiss();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                // Only onSuccess dismisses, so after an error the dialog stays open with its
                // inputs kept.
                handleError(response);
            }
        });
    }
}
