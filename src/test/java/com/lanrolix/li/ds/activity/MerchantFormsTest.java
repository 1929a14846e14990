/*
 * Tests three merchant-facing forms: settle-in, franchise and creating a group-buy team. Each test
 * stubs replies, opens the form with open(), which also sets the activity field every helper works
 * on, and then presses submit once per missing or wrong field. The expected toasts therefore
 * follow the order in which each form reports its fields. locateIn() calls the activity's location
 * callback directly with a built result, and pickFirstRegion() stubs the region list and confirms
 * its picker. REGIONS holds a single province, city and district, so that picker can only yield
 * 440000/440300/440305.
 */
package com.lanrolix.li.ds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantFormsTest extends ApiTestBase {

    /**
     * Two logos make the merchant list hold 2 items. telephone 400-1 is the settle-in consult
     * number, and telephone2 400-2 the franchise one.
     */
    private static final String JOIN_IN = "{\"code\":200,\"msg\":\"\",\"list\":{\"logo\":[{\"logo\":\"a\"},{\"logo\":\"b\"}],"
            + "\"facnumber\":\"2\",\"telephone\":\"400-1\",\"telephone2\":\"400-2\",\"partner_company_log\":\"p\"}}";
    /**
     * The region ids are what the submitted bodies must carry, and the names build the
     * "province/city/district" label.
     */
    private static final String REGIONS = "{\"code\":200,\"msg\":\"\",\"list\":[{\"id\":\"440000\",\"name\":\"广东省\","
            + "\"city\":[{\"id\":\"440300\",\"name\":\"深圳市\",\"area\":[{\"id\":\"440305\",\"name\":\"南山区\"}]}]}]}";
    /**
     * The success reply; its msg is what the result dialog or toast must show.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"提交成功\"}";

    private Activity activity;

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T opened = Robolectric.buildActivity(type, intent).setup().get();
        // The field is set before returning, so text(), tap() and locateIn() act on the form just
        // opened.
        activity = opened;
        return opened;
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String value) {
        text(id).setText(value);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertToastAfterTap(int id, String toast) {
        tap(id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the latest dialog to have tv_message, and gives null while no dialog has been
        // shown.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    private void locateIn(String district) throws Exception {
        AMapLocation location = new AMapLocation("test");
        location.setDistrict(district);
        // Any activity other than the first two is cast to InitiateGroupActivitiesActivity, so
        // only the three form screens may be passed in.
        if (activity instanceof InPlatformActivity) {
            ((InPlatformActivity) activity).onLocationResult(location);
        } else if (activity instanceof JoinInActivity) {
            ((JoinInActivity) activity).onLocationResult(location);
        } else {
            ((InitiateGroupActivitiesActivity) activity).onLocationResult(location);
        }
    }

    private void pickFirstRegion(int labelId) throws Exception {
        reply("Default/getarea", REGIONS);
        tap(labelId);
        // The region list comes from a reply, so the picker appears only after it arrives.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the positive button posted, so the chosen region is on the labels before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settleInPrefillsLocatesShowsMerchantsAndSubmits() throws Exception {
        // The logged-in user's mobile is what the phone field is prefilled with.
        loginAs("{\"id\":\"1001\",\"level\":3,\"mobile\":\"13800000001\"}");
        reply("apply/getFacLogList", JOIN_IN);
        reply("Default/getRegionByname", REGIONS);
        reply("apply/ApplyFac", OK);
        open(InPlatformActivity.class, new Intent());
        assertEquals("13800000001", text(R.id.et_tel).getText().toString());
        waitUntil(() -> "400-1".equals(text(R.id.tv_consult_tel).getText().toString()));
        assertEquals("2", text(R.id.tv_number).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_business)).getAdapter().getItemCount());

        // The located district is posted to getRegionByname at level 3, and the reply's names fill
        // the city label.
        locateIn("南山区");
        waitUntil(() -> "广东省/深圳市/南山区".equals(text(R.id.tv_city).getText().toString()));
        assertTrue(posted("Default/getRegionByname").get(0).contains("level=3"));

        type(R.id.et_name, "李先生");
        type(R.id.et_company_name, "美居");
        tap(R.id.bt_confirm);
        waitUntil(() -> "提交成功".equals(dialogMessage()));
        String body = posted("apply/ApplyFac").get(0);
        assertTrue(body.contains("province_id=440000") && body.contains("city_id=440300")
                && body.contains("area_id=440305") && body.contains("phone=13800000001"));

        tap(R.id.ll_consult);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-1", dial.getDataString());
    }

    @Test
    public void settleInChecksEachFieldAndShowsTheRefusalWithARetry() throws Exception {
        // A failed load shows its msg as a toast and leaves no consult number, so tapping consult
        // reports that none was found.
        reply("apply/getFacLogList", "{\"code\":500,\"msg\":\"busy\"}");
        reply("apply/ApplyFac", "{\"code\":204,\"msg\":\"该手机号已提交过申请\"}");
        open(InPlatformActivity.class, new Intent());
        waitUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertToastAfterTap(R.id.ll_consult, "无法找到联系电话");

        assertToastAfterTap(R.id.bt_confirm, "请选择城市");
        pickFirstRegion(R.id.tv_city);
        assertEquals("广东省/深圳市/南山区", text(R.id.tv_city).getText().toString());
        assertToastAfterTap(R.id.bt_confirm, "请输入您的称呼");
        type(R.id.et_name, "李先生");
        assertToastAfterTap(R.id.bt_confirm, "请输入联系电话");
        // Seven digits must be rejected as an invalid mobile number.
        type(R.id.et_tel, "1380000");
        assertToastAfterTap(R.id.bt_confirm, "请输入正确的手机号码");
        // None of the rejected presses may post the application.
        assertTrue(posted("apply/ApplyFac").isEmpty());

        type(R.id.et_tel, "13800000009");
        tap(R.id.bt_confirm);
        waitUntil(() -> "该手机号已提交过申请".equals(dialogMessage()));
        // A refusal is shown in the result dialog with a retry action instead of a toast.
        TextView retry = ShadowDialog.getLatestDialog().findViewById(R.id.bt_action);
        assertEquals("重新提交", retry.getText().toString());
    }

    @Test
    public void franchiseShowsItsPhoneAndPartnerAndSubmits() throws Exception {
        reply("apply/getFacLogList", JOIN_IN);
        reply("apply/ApplyFac", OK);
        open(JoinInActivity.class, new Intent());
        waitUntil(() -> "400-2".equals(text(R.id.tv_consult_tel).getText().toString()));
        // The franchise screen uses telephone2, both in its label and in what it dials.
        assertEquals("如有问题可拨打：400-2", text(R.id.tv_tel).getText().toString());
        tap(R.id.tv_tel);
        assertEquals("tel:400-2", shadowOf(activity).getNextStartedActivity().getDataString());

        assertToastAfterTap(R.id.bt_confirm, "请选择城市");
        pickFirstRegion(R.id.tv_city);
        type(R.id.et_name, "王女士");
        type(R.id.et_tel, "13800000008");
        tap(R.id.bt_confirm);
        waitUntil(() -> "提交成功".equals(dialogMessage()));
        // The body is URL-encoded, so the source value is matched in its percent-encoded form.
        assertTrue(posted("apply/ApplyFac").get(0).contains("source=APP-%E5%9F%8E%E5%B8%82%E5%8A%A0%E7%9B%9F"));
    }

    @Test
    public void groupBuyWithoutActivityIdCloses() {
        // EMPTY comes from the base class. Without an activity_id extra the screen must finish
        // while it is being created.
        reply("Advert/getAdvert", EMPTY);
        assertTrue(open(InitiateGroupActivitiesActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void groupBuyChecksInOrderThenCreatesTheTeamAndCloses() throws Exception {
        reply("Advert/getAdvert", "{\"code\":200,\"msg\":\"\",\"list\":[{\"file_path\":\"x\"}]}");
        reply("Activity/createTuanTeam", OK);
        open(InitiateGroupActivitiesActivity.class, new Intent().putExtra("activity_id", "501"));
        assertFalse(activity.isFinishing());
        assertEquals("发起团装", text(R.id.tv_nav_title).getText().toString());
        waitUntil(() -> !posted("Advert/getAdvert").isEmpty());
        // The banner is requested under the TuanActivityBanner name.
        assertTrue(posted("Advert/getAdvert").get(0).contains("en_name=TuanActivityBanner"));

        assertToastAfterTap(R.id.bt_join, "请选择区域");
        // On this form the picker sits on the district label and fills three separate labels.
        pickFirstRegion(R.id.tv_area);
        assertEquals("广东省", text(R.id.tv_province).getText().toString());
        assertEquals("深圳市", text(R.id.tv_city).getText().toString());
        assertEquals("南山区", text(R.id.tv_area).getText().toString());
        assertToastAfterTap(R.id.bt_join, "请输入姓名");
        type(R.id.et_name, "赵");
        assertToastAfterTap(R.id.bt_join, "请输入小区地址");
        type(R.id.et_address, "南山花园");
        assertToastAfterTap(R.id.bt_join, "请输入手机号码");
        // Eleven digits are still rejected, so the number check is more than a length test.
        type(R.id.et_tel, "12345678901");
        assertToastAfterTap(R.id.bt_join, "请输入正确的手机号码");
        type(R.id.et_tel, "13800000007");
        // The box starts ticked: this tap unticks it for the agreement check, and the tap after
        // the toast ticks it again.
        tap(R.id.cb_agreement);
        assertToastAfterTap(R.id.bt_join, "请同意《拼团免责协议》");
        tap(R.id.cb_agreement);
        tap(R.id.bt_join);
        // A successful creation shows the reply's msg as a toast and closes the form.
        waitUntil(() -> activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String body = posted("Activity/createTuanTeam").get(0);
        assertTrue(body.contains("activity_id=501") && body.contains("area_id=440305") && body.contains("mobile=13800000007"));

        // The protocol link still starts ProtocolActivity on the finishing form, with
        // protocol_type 4002.
        tap(R.id.bt_check_protocol);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4002, next.getIntExtra("protocol_type", 0));
    }
}
