/*
 * Tests the account page shown in MainActivity for a logged-out visitor, a merchant, an owner and
 * a sub-account. openAs() logs in through the base class, stubs the profile, permission,
 * message-count and new-order replies, then builds the activity and waits until those requests are
 * posted and a name is shown. tap() clicks a view, idles the looper and reports what was started:
 * the short class name, the data URI for an intent without a component, or null when nothing
 * started. The contact reply is stubbed in @Before for every test, because the page requests it
 * whether or not anyone is logged in.
 */
package com.lanrolix.li.ds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.bean.EventMessage;
import com.lanrolix.li.ds.view.ShareDialog;
import com.lanrolix.li.ds.view.WeChatCustomerDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MePageTest extends ApiTestBase {

    /**
     * A level-3 merchant: clues_num 12 and cost_name are what the clue-count and version labels
     * must show, and fac_name is taken over nickname.
     */
    private static final String MERCHANT = "{\"id\":\"1001\",\"level\":3,\"fac_name\":\"美居装饰\",\"nickname\":\"张\","
            + "\"auth_status\":\"1\",\"clues_num\":\"12\",\"package_type\":\"2\",\"cost_name\":\"旗舰版\"}";

    private MainActivity activity;

    @Before
    public void contacts() {
        // The consultation number 400-3 is what the phone entry later dials as tel:400-3.
        reply("Default/getCollocation", "{\"code\":200,\"msg\":\"\",\"list\":{\"Decoration_Consultation\":\"400-3\","
                + "\"Wx_Customer_Service\":\"kefu\"}}");
    }

    private void openAs(String user, int messages, int newOrders) throws Exception {
        // With no user, nothing is logged in or stubbed, and only the contact request is awaited.
        if (user != null) {
            loginAs(user);
            reply("Index/getUserInfo", "{\"code\":200,\"msg\":\"\",\"list\":" + user + "}");
            reply("Power/getUserPower", "{\"code\":200,\"msg\":\"\",\"list\":[\"CaseListedSite\"]}");
            // The counts are spliced into the replies: openAs(MERCHANT, 2, 1) gives a message
            // count of "2" and new-order counts of 1, which the red-dot checks depend on.
            reply("Default/getMassageNum", "{\"code\":200,\"msg\":\"\",\"list\":{\"massage_num\":\"" + messages + "\"}}");
            reply("Index/getOrderNewInfo", "{\"code\":200,\"msg\":\"\",\"list\":{\"yyorder\":" + newOrders
                    + ",\"hborder\":0,\"hdorder\":0,\"tzorder\":0,\"dzforder\":" + newOrders + "}}");
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The `user == null ||` guards let the logged-out case wait for the contact request alone.
        waitUntil(() -> !posted("Default/getCollocation").isEmpty()
                && (user == null || !posted("Index/getOrderNewInfo").isEmpty() && !posted("Index/getUserInfo").isEmpty()));
        waitUntil(() -> user == null || !text(R.id.tv_name).getText().toString().isEmpty());
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private String tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getShortClassName is relative to the package, e.g. ".activity.LoginActivity". A dial
        // intent has no component, so its tel: URI is returned instead.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName();
    }

    @Test
    public void loggedOutShowsLoginAndGatesTheMenus() throws Exception {
        openAs(null, 0, 0);
        assertEquals("登录/注册", text(R.id.tv_name).getText().toString());
        // Each of these entries needs a login, so a logged-out tap must open LoginActivity.
        for (int id : new int[]{R.id.bt_in_home, R.id.ib_news, R.id.ib_setting, R.id.iv_header, R.id.ll_store_in,
                R.id.ll_tool, R.id.tv_red_clues}) {
            assertEquals(".activity.LoginActivity", tap(id));
        }
        // These three entries stay open to visitors and go to their own screens.
        assertEquals(".activity.OrderHallActivity", tap(R.id.iv_order_hall));
        assertEquals(".activity.InPlatformActivity", tap(R.id.iv_in));
        assertEquals(".activity.JoinInActivity", tap(R.id.iv_join));
        // No profile is fetched without a login.
        assertTrue(posted("Index/getUserInfo").isEmpty());
    }

    @Test
    public void merchantSeesItsInfoDotsAndMenus() throws Exception {
        openAs(MERCHANT, 2, 1);
        assertEquals("美居装饰", text(R.id.tv_name).getText().toString());
        assertEquals("旗舰版", text(R.id.tv_version_type).getText().toString());
        assertEquals("线索量：12", text(R.id.tv_order_num).getText().toString());
        // The dots depend on asynchronous count replies, so they are awaited rather than asserted
        // at once.
        waitUntil(() -> text(R.id.tv_dot).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.iv_my_order_red_dot).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.iv_store_in_red_dot).getVisibility() == View.VISIBLE);

        assertEquals(".activity.ServiceHomeActivity", tap(R.id.bt_in_home));
        assertEquals(".activity.MessageActivity", tap(R.id.ib_news));
        assertEquals(".activity.SettingActivity", tap(R.id.ib_setting));
        assertEquals(".activity.RecruitmentEditActivity", tap(R.id.tv_name));
        assertEquals(".activity.RecruitmentActivity", tap(R.id.ll_store_in));
        assertEquals(".activity.MarketingToolActivity", tap(R.id.ll_tool));
        assertEquals(".activity.OwnOrderActivity", tap(R.id.tv_tuan_clues));
        assertEquals("tel:400-3", tap(R.id.tv_phone));
        tap(R.id.tv_consult);
        // The dialogs are shown through the child fragment manager of the page fragment in
        // fl_content, so they are looked up there by tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getChildFragmentManager()
                .findFragmentByTag("WeChatCustomerDialog") instanceof WeChatCustomerDialog);
        tap(R.id.tv_share);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getChildFragmentManager()
                .findFragmentByTag("ShareDialog") instanceof ShareDialog);

        // The counts are taken before the event, so later waits compare against them instead of
        // absolute numbers.
        int infos = posted("Index/getUserInfo").size();
        int messages = posted("Default/getMassageNum").size();
        // Event 1000 must refetch the profile but not the message count, whereas pull-to-refresh
        // must refetch the message count.
        EventBus.getDefault().post(new EventMessage(1000));
        // earlier tests' pages may still listen too, so at least one more
        waitUntil(() -> posted("Index/getUserInfo").size() > infos);
        assertEquals(messages, posted("Default/getMassageNum").size());
        pullToRefresh(activity.findViewById(R.id.srl_refresh));
        waitUntil(() -> posted("Default/getMassageNum").size() > messages);
    }

    @Test
    public void ownerGetsNicknameAndNoMerchantEntry() throws Exception {
        // A level-1 user with no fac_name shows the nickname and no version label.
        openAs("{\"id\":\"1003\",\"level\":1,\"nickname\":\"王业主\",\"auth_status\":\"0\"}", 0, 0);
        assertEquals("王业主", text(R.id.tv_name).getText().toString());
        assertEquals(View.GONE, text(R.id.tv_version_type).getVisibility());
        assertEquals(View.INVISIBLE, text(R.id.tv_dot).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_my_order_red_dot).getVisibility());
        assertEquals(".activity.EditPersonInfoActivity", tap(R.id.iv_header));
        // null means nothing was started; the page refuses with a toast instead.
        assertNull(tap(R.id.bt_in_home));
        assertEquals("请先入驻平台", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subAccountIsRefusedItsMerchantsSettings() throws Exception {
        // Level 2 is refused the header and tool entries, which the merchant could open.
        openAs("{\"id\":\"1002\",\"level\":2,\"fac_name\":\"美居装饰\",\"auth_status\":\"1\"}", 0, 0);
        assertNull(tap(R.id.iv_header));
        assertEquals("子账号无权限", ShadowToast.getTextOfLatestToast());
        assertNull(tap(R.id.ll_tool));
    }
}
