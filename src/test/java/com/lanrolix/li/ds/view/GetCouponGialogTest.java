/*
 * Drives GetCouponGialog under Robolectric with a RegisterActivity as host. show() parses a
 * HongBaoBean from JSON and shows the dialog. fillRegionNameAndPhone() serves a one-branch area
 * list, accepts the region picker and types a name and phone. The first test checks the displayed
 * fields, then claims and expects dismissal and a posted body holding the coupon, city, area and
 * phone values. The second test walks the input checks in order by their toasts, then shows that a
 * refusal keeps the dialog open until closed.
 */
package com.lanrolix.li.ds.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.RegisterActivity;
import com.lanrolix.li.ds.bean.HongBaoBean;
import com.lanrolix.li.ds.utils.GsonCovertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetCouponGialogTest extends ApiTestBase {

    /**
     * Set only by show(), so every test must call show() before touching it.
     */
    private GetCouponGialog dialog;

    private void show() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // accept the dialog.
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The values trace through both tests: price 500 shows as "¥500", coupon_price 10000 as
        // "满10000可用", and id 601 is posted as hongbao_id=601.
        dialog = GetCouponGialog.newInstance(GsonCovertUtils.fromJson("{\"id\":\"601\",\"price\":\"500\","
                + "\"coupon_price\":\"10000\",\"time\":\"2027-06-30\",\"description\":\"全屋定制\"}", HongBaoBean.class));
        dialog.show(host.getSupportFragmentManager());
        // The dialog's show() commits its transaction later; idling runs it, so getView() is
        // non-null for the lookups that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapExpectingToast(int id, String toast) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the newest toast of the whole test, so two checks in a row only prove something
        // when their expected texts differ.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void fillRegionNameAndPhone() throws Exception {
        // One province, one city and one district, so accepting the picker's choice can only give
        // 广东省/广州市/天河区, with city id 440100 and area id 440106.
        reply("Default/getarea", "{\"code\":200,\"msg\":\"\",\"list\":[{\"id\":\"440000\",\"name\":\"广东省\",\"city\":"
                + "[{\"id\":\"440100\",\"name\":\"广州市\",\"area\":[{\"id\":\"440106\",\"name\":\"天河区\"}]}]}]}");
        dialog.getView().findViewById(R.id.tv_city).performClick();
        // The picker does not appear at once after the click, so the test waits until the newest
        // dialog is an AlertDialog before pressing its positive button.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Joining the three labels with spaces lets a single assert check province, city and
        // district together.
        assertEquals("广东省 广州市 天河区", dialog.provinceTv.getText() + " " + dialog.cityTv.getText() + " " + dialog.areaTv.getText());
        dialog.nameEt.setText("陈");
        dialog.telEt.setText("13800000006");
    }

    @Test
    public void claimsTheCouponWithThePickedRegion() throws Exception {
        reply("Hongbao/signHongbao", "{\"code\":200,\"msg\":\"领取成功\"}");
        show();
        assertEquals("¥500", dialog.priceTv.getText().toString());
        assertEquals("满10000可用", dialog.couponsPriceTv.getText().toString());
        assertEquals("有效期至：2027-06-30", dialog.timeTv.getText().toString());
        assertEquals("全屋定制", dialog.desTv.getText().toString());
        fillRegionNameAndPhone();
        dialog.getView().findViewById(R.id.bt_get).performClick();
        // Dismissal marks the end of a successful claim, and only then is the toast read.
        waitUntil(() -> !dialog.isAdded());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The body is expected to hold the city and area ids from the picked region. The province
        // id 440000 is not checked.
        String body = posted("Hongbao/signHongbao").get(0);
        assertTrue(body.contains("hongbao_id=601") && body.contains("city_id=440100") && body.contains("area_id=440106")
                && body.contains("mobile=13800000006"));
    }

    @Test
    public void checksInOrderAndShowsARefusal() throws Exception {
        reply("Hongbao/signHongbao", "{\"code\":207,\"msg\":\"您已领取过该红包\"}");
        show();
        // With nothing filled in, the region check fires first.
        tapExpectingToast(R.id.bt_get, "请选择区域");
        fillRegionNameAndPhone();
        // Clearing the name after a full fill lets the region pass so that the name check fails
        // next.
        dialog.nameEt.setText("");
        tapExpectingToast(R.id.bt_get, "请输入姓名");
        dialog.nameEt.setText("陈");
        // Seven digits fail the phone-format check, the third in order.
        dialog.telEt.setText("1380000");
        tapExpectingToast(R.id.bt_get, "请输入正确的手机号码");
        // None of the three refused attempts reached the network.
        assertTrue(posted("Hongbao/signHongbao").isEmpty());

        dialog.telEt.setText("13800000006");
        dialog.getView().findViewById(R.id.bt_get).performClick();
        // On refusal the dialog stays, so the test waits on the toast text instead of on
        // dismissal.
        waitUntil(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isAdded());
        dialog.getView().findViewById(R.id.ib_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
