/*
 * Tests the login screen against stubbed API replies. Each test stubs endpoint paths through the
 * base class, fills the form with type(), clicks with tap() and waits for the asynchronous reply.
 * It then checks the posted form body, the session values in MMKV and the activity started next.
 * The third-party tests put an account in the sharesdk.account system property and expect it back
 * as the posted openid or user id; signOut() clears the property after every test so it cannot
 * leak into the next one.
 */
package com.lanrolix.li.ds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.bean.AuthBean;
import com.lanrolix.li.ds.bean.UserInfo;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ApiTestBase {

    /**
     * The success reply: its id 1001 and token tk-1 are the values assertLoggedInAs() expects in
     * MMKV.
     */
    private static final String USER = "{\"code\":200,\"msg\":\"登录成功\",\"list\":{\"id\":\"1001\","
            + "\"level\":3,\"mobile\":\"13800000001\",\"fac_name\":\"美居装饰\",\"token\":\"tk-1\"}}";

    /**
     * JUnit creates a new test instance per method, so every test gets a freshly set-up
     * LoginActivity.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    @After
    public void signOut() {
        System.clearProperty("sharesdk.account");
    }

    private void type(String account, String pwd, boolean agree) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        // performClick toggles the checkbox, so a second tick on the same activity unticks it
        // again.
        if (agree) {
            activity.findViewById(R.id.cb_agreement).performClick();
        }
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs the main-looper tasks the click posted. Network replies arrive later from other
        // threads, which is why the tests still wait with waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CharSequence error(int tilId) {
        return ((TextInputLayout) activity.findViewById(tilId)).getError();
    }

    /**
     * Checks the three stored session values and the explicit switch to MainActivity. It consumes
     * the next started intent and expects the login screen to finish.
     */
    private void assertLoggedInAs(String id) {
        MMKV mmkv = MMKV.defaultMMKV();
        assertTrue(mmkv.decodeBool("dayu_user_login_flag", false));
        assertEquals("tk-1", mmkv.decodeString("dayu_user_token"));
        assertEquals(id, mmkv.decodeParcelable("dayu_user_info", UserInfo.class).getId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordLoginPostsAndStoresTheUser() throws Exception {
        reply("Index/login", USER);
        type("13800000001", "123456", true);
        tap(R.id.bt_login);

        // The request is asynchronous, so finishing is the signal that the reply was handled.
        waitUntil(() -> activity.isFinishing());
        String body = posted("Index/login").get(0);
        // The body is form-encoded, so each field is checked as name=value.
        assertTrue(body.contains("mobile=13800000001") && body.contains("password=123456"));
        assertLoggedInAs("1001");
    }

    @Test
    public void emptyFieldsAndUntickedAgreementStopTheLogin() {
        type("", "123456", true);
        tap(R.id.bt_login);
        // The account is checked first: with an empty account the error appears on its layout,
        // even though the password is filled.
        assertEquals("请输入手机号码", String.valueOf(error(R.id.til_account_layout)));

        ((EditText) activity.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("");
        tap(R.id.bt_login);
        // Filling the account clears its error once the next check fails on the password instead.
        assertNull(error(R.id.til_account_layout));
        assertEquals("请输入手机密码", String.valueOf(error(R.id.til_pwd_layout)));

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("123456");
        // This click unticks the box that type(..., true) ticked, so the next login stops at the
        // agreement toast.
        activity.findViewById(R.id.cb_agreement).performClick();
        tap(R.id.bt_login);
        assertEquals("请同意《用户协议与隐私政策》", ShadowToast.getTextOfLatestToast());
        tap(R.id.bt_wx);
        // Zero requests across all four taps shows that neither the form nor the third-party
        // button reaches the server while a check fails.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusalReachesHandleError() throws Exception {
        // A non-200 code with a message must reach the error handling, which shows msg as a toast.
        reply("Index/login", "{\"code\":101,\"msg\":\"账号或密码错误\"}");
        type("13800000001", "bad", true);
        tap(R.id.bt_login);
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no session flag and keeps the screen open.
        assertFalse(MMKV.defaultMMKV().decodeBool("dayu_user_login_flag", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thirdPartyLoginWithABoundAccountLogsIn() throws Exception {
        System.setProperty("sharesdk.account", "wx-openid-1001");
        reply("Index/thirdlogin", USER);
        type("", "", true);
        tap(R.id.bt_wx);
        waitUntil(() -> activity.isFinishing());
        String body = posted("Index/thirdlogin").get(0);
        // login_type comes from the button that was tapped, and openid carries the account from
        // the system property.
        assertTrue(body.contains("login_type=weixin") && body.contains("openid=wx-openid-1001"));
        assertLoggedInAs("1001");
    }

    @Test
    public void thirdPartyLoginWithoutAMobileOpensBindMobile() throws Exception {
        System.setProperty("sharesdk.account", "qq-new");
        // Code 109 is the reply that sends an account without a mobile number to the binding
        // screen, not to MainActivity.
        reply("Index/thirdlogin", "{\"code\":109,\"msg\":\"请先绑定手机号\"}");
        type("", "", true);
        tap(R.id.bt_qq);
        // Peek waits without consuming, so getNextStartedActivity on the following line still
        // returns the intent.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());
        // The third-party account and its channel travel to the binding screen in the auth_info
        // extra.
        AuthBean auth = (AuthBean) next.getSerializableExtra("auth_info");
        assertEquals("qq-new", auth.getUserID());
        assertEquals("qq", auth.getAuthChannel());
        assertFalse(MMKV.defaultMMKV().decodeBool("dayu_user_login_flag", false));
    }

    @Test
    public void linksOpenTheirScreens() {
        // Rows with a second value also expect that protocol_type extra: tapping
        // bt_private_protocol must open ProtocolActivity with 4006. Rows with one value check only
        // the screen.
        int[][] links = {{R.id.bt_register}, {R.id.bt_forget_pwd}, {R.id.bt_private_protocol, 4006},
                {R.id.bt_check_protocol, 4001}};
        Class<?>[] screens = {RegisterActivity.class, ForgetPwdActivity.class, ProtocolActivity.class,
                ProtocolActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(links[i][0]);
            // getNextStartedActivity consumes the intent, so each iteration sees only the start
            // from its own tap.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (links[i].length > 1) {
                assertEquals(links[i][1], next.getIntExtra("protocol_type", 0));
            }
        }
        tap(R.id.ib_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void protocolScreenShowsTheProtocolOfItsType() throws Exception {
        reply("Default/getSetUp", "{\"code\":200,\"msg\":\"成功\",\"list\":{\"title\":\"隐私政策\",\"content\":\"<p>隐私</p>\"}}");
        // The type travels in the protocol_type extra, and the screen must post it as type=4006.
        Intent intent = new Intent().putExtra("protocol_type", 4006);
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        WebView webView = protocol.findViewById(R.id.wb_webview);
        // The shadow records the last loadDataWithBaseURL call, so a non-null value means the
        // content reply has been rendered.
        waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>隐私</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertTrue(posted("Default/getSetUp").get(0).contains("type=4006"));
    }
}
