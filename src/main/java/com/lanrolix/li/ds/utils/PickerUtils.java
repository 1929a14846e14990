/*
 * Builds picker dialogs on an activity and reports the confirmed choice through
 * PickerActionCallback. For addresses, it posts for the whole region tree and then fills three
 * NumberPicker wheels. Changing the province refills the cities and districts, changing the city
 * refills the districts, and each refill resets the lower wheels to their first entry. On confirm,
 * it reads the three wheel positions back as indices into the same province list to build the
 * result.
 */
package com.lanrolix.li.ds.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.AddressResultBean;
import com.lanrolix.li.ds.bean.AreaBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.CityBean;
import com.lanrolix.li.ds.bean.ProvinceBean;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.callback.PickerActionCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

/**
 * Pickers shown as dialogs; confirming hands the result to the callback.
 */
public class PickerUtils<T> {
    private final Activity activity;
    private final PickerActionCallback callback;

    /**
     * The activity serves as the request tag, the host of the dialogs and the error handler. The
     * callback receives only confirmed results.
     */
    public PickerUtils(Activity activity, PickerActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Loads the region tree, then shows three linked wheels (province, city, district); confirming
     * hands an AddressResultBean to the callback.
     */
    public void showAddressPicker() {
        // Tagging the request with the activity lets OkGo cancel it by that tag.
        OkGoUtils.postRequest(ApiService.URL_ALL_AREA, activity, new HashMap<String, String>(),
                new JsonCallback<BaseResponseBean<List<ProvinceBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                        // JsonCallback has already sent codes other than 200 and 109 to onError,
                        // so only those two codes reach this point.
                        List<ProvinceBean> provinces = response.body().list;
                        // Nothing is shown for a null or empty tree, or while the activity is
                        // finishing, because the dialog needs a live window.
                        if (provinces != null && !provinces.isEmpty() && !activity.isFinishing()) {
                            showAddressWheels(provinces);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponseBean<List<ProvinceBean>>> response) {
                        // Showing the error is left to BaseActivity. With any other activity, the
                        // failure passes without a message.
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).handleError(response);
                        }
                    }
                });
    }

    private void showAddressWheels(final List<ProvinceBean> provinces) {
        final NumberPicker provincePicker = new NumberPicker(activity);
        final NumberPicker cityPicker = new NumberPicker(activity);
        final NumberPicker areaPicker = new NumberPicker(activity);
        LinearLayout wheels = new LinearLayout(activity);
        // A width of 0 with weight 1 shares the row equally among the three wheels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provincePicker, params);
        wheels.addView(cityPicker, params);
        wheels.addView(areaPicker, params);

        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i).getName();
        }
        setValues(provincePicker, provinceNames);
        // Fills the lower wheels for the first province, to match the province wheel's reset to 0.
        showCities(provinces.get(0), cityPicker, areaPicker);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is used as an index into provinces, because setValues maps wheel values 0
                // to n-1 onto the list.
                showCities(provinces.get(newVal), cityPicker, areaPicker);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province is taken from the province wheel's current value, so newVal indexes
                // the city list now shown.
                showAreas(provinces.get(provincePicker.getValue()).getCity().get(newVal), areaPicker);
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm reads back all three wheel values as indices into the same lists
                        // that filled the wheels.
                        ProvinceBean province = provinces.get(provincePicker.getValue());
                        CityBean city = province.getCity().get(cityPicker.getValue());
                        // A city without districts shows one blank entry. The result then has an
                        // empty district name and a null district id.
                        AreaBean area = city.getArea().isEmpty() ? null : city.getArea().get(areaPicker.getValue());
                        callback.onClickConfirm(new AddressResultBean(province.getName(), province.getId(),
                                city.getName(), city.getId(),
                                area == null ? "" : area.getName(), area == null ? null : area.getId()));
                    }
                })
                .show();
    }

    private static void showCities(ProvinceBean province, NumberPicker cityPicker, NumberPicker areaPicker) {
        List<CityBean> cities = province.getCity();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        setValues(cityPicker, names);
        // Districts follow the first city, to match the city wheel's reset to 0.
        showAreas(cities.get(0), areaPicker);
    }

    private static void showAreas(CityBean city, NumberPicker areaPicker) {
        List<AreaBean> areas = city.getArea();
        // At least one slot is kept because a wheel needs one value. The blank first entry shows
        // only when the city has no districts; otherwise the first name overwrites it.
        String[] names = new String[Math.max(areas.size(), 1)];
        names[0] = "";
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getName();
        }
        setValues(areaPicker, names);
    }

    /** Swaps the wheel's entries; the old ones are cleared first, as a shorter list must fit. */
    private static void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // The range must be set before the names, because the names array has to cover the whole
        // range. For example, 3 names need a max value of 2.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Selecting entry 0 matches the callers, which refill the lower wheels from the first
        // item.
        picker.setValue(0);
        // With wrapping off, the wheel stops at its ends instead of cycling from the last entry
        // back to the first.
        picker.setWrapSelectorWheel(false);
    }
}
