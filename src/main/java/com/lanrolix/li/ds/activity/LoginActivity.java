/*
 * Handles login by phone and password or through WeChat, QQ or Weibo via ShareSDK, and links to
 * registration, password reset and the protocol pages. The agreement checkbox sets agreeDeal, and
 * both login paths refuse to proceed until it is true. A successful login writes the UserInfo, its
 * token and a login flag to default MMKV. It then opens MainActivity and has MyActivityManager
 * finish all tracked activities. A third-party login the server answers with code 109 goes to
 * BindMobileActivity, carrying the auth data.
 */
package com.lanrolix.li.ds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.android.material.textfield.TextInputLayout;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.AuthBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.UserInfo;
import com.lanrolix.li.ds.callback.DialogCallback;
import com.lanrolix.li.ds.callback.DialogEncryptCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.GsonCovertUtils;
import com.lanrolix.li.ds.utils.MyActivityManager;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.til_account_layout)
    TextInputLayout accountInputTil;
    @BindView(R.id.til_pwd_layout)
    TextInputLayout apwdInputTil;
    @BindView(R.id.et_account)
    EditText accountEt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;

    /**
     * Starts false, so the agreement box must be ticked each time this screen is opened. Both
     * prepareLogin and thirdAuthor read this flag.
     */
    boolean agreeDeal = false;

    /**
     * thirdAuthor declares a local String channel that shadows this field.
     */
    int channel;//渠道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
    }


    @OnClick({R.id.ib_close,R.id.bt_register,R.id.bt_login,R.id.bt_forget_pwd,
            R.id.bt_wx,R.id.bt_qq,R.id.bt_weibo,R.id.bt_private_protocol,R.id.bt_check_protocol})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ib_close://关闭
                finish();
                break;
            case R.id.bt_register://注册
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.bt_forget_pwd://忘记密码
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.bt_wx://微信登录
                // Each social button passes its own code, and thirdAuthor maps 1001, 1002 and 1003
                // to a ShareSDK platform name and a login_type string.
                thirdAuthor(1001);
                break;
            case R.id.bt_qq://QQ登录
                thirdAuthor(1002);
                break;

            case R.id.bt_weibo://微博登录
                thirdAuthor(1003);
                break;
            case R.id.bt_private_protocol://隐私协议
                Intent intent1 = new Intent(this, ProtocolActivity.class);
                // ProtocolActivity reads protocol_type to choose the page. This button passes
                // 4006; the user-agreement button below passes 4001.
                intent1.putExtra("protocol_type", 4006);
                startActivity(intent1);
                break;
            case R.id.bt_check_protocol://用户协议
                Intent intent = new Intent(this, ProtocolActivity.class);
                intent.putExtra("protocol_type", 4001);
                startActivity(intent);
                break;
            case R.id.bt_login://登录
               prepareLogin();
                break;
        }
    }


    @OnCheckedChanged({R.id.cb_agreement})
    void checkChange(CompoundButton compoundButton, boolean checked){
        switch (compoundButton.getId()){
            case R.id.cb_agreement:
                this.agreeDeal = checked;
                break;
        }
    }

    //准备登录
    private void prepareLogin(){
        String account = accountEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString().trim();
        // Errors from the previous attempt are cleared first. Then only the first failing check,
        // in the order account, password, agreement, is shown.
        accountInputTil.setErrorEnabled(false);
        apwdInputTil.setErrorEnabled(false);
        if (StringUtils.isEmpty(account)){
            accountInputTil.setError("请输入手机号码");
        } else if (StringUtils.isEmpty(pwd)){
            apwdInputTil.setError("请输入手机密码");
        } else if (!agreeDeal){
            showToast("请同意《用户协议与隐私政策》");
        }else {
            userLogin(account,pwd);
        }
    }

    //第三方认证
    private void thirdAuthor(final int id){
        // The agreement gate is checked before any platform is contacted, just as for password
        // login.
        if (!agreeDeal){
            showToast("请同意《用户协议与隐私政策》");
        }else {
            String platformName ="";
            String channel = "";
            switch (id){
                case 1001:
                    platformName = Wechat.NAME;
                    channel = "weixin";
                    break;
                case 1002:
                    platformName = QQ.NAME;
                    channel = "qq";
                    break;
                case 1003:
                    platformName = SinaWeibo.NAME;
                    channel = "weibo";
                    break;
            }
            // The platform is looked up by name and given this Activity before showUser starts the
            // authorization.
            Platform platform = ShareSDK.getPlatform(platformName);
            ShareSDK.setActivity(this);
            // A final copy of the channel is needed so the anonymous listener can capture it.
            final String finalChannel = channel;
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                    // The platform's stored auth data is exported as JSON and parsed into
                    // AuthBean. It is then tagged with the channel and sent to thirdLogin, whose
                    // user id becomes the openid parameter.
                    PlatformDb platformDb = platform.getDb();
                    String authData = platformDb.exportData();
                    AuthBean authBean = GsonCovertUtils.fromJson(authData, AuthBean.class);
                    authBean.setAuthChannel(finalChannel);
                    thirdLogin(authBean);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // An error is only printed and a cancel does nothing, so in either case the
                    // user sees no message.
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            // Passing null asks ShareSDK for the current user's own info, which runs authorization
            // first when it is needed; the result comes back through the listener above.
            platform.showUser(null);
        }

    }


    //用户名密码登录
    private void userLogin(String mobile, String password){

        Map<String,String> params = new HashMap<>();
        params.put("mobile",mobile);
        params.put("password",password);
        // Password login uses DialogEncryptCallback and third-party login uses DialogCallback.
        // Both send failures to handleError.
        OkGoUtils.postRequest(ApiService.URL_LOGIN, this, params, new DialogEncryptCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                UserInfo userInfo = response.body().list;
               // Login state lives in three entries of the default MMKV instance: the UserInfo
               // object, its token and a true login flag. Both login paths write the same keys.
               MMKV mmkv = MMKV.defaultMMKV();
               mmkv.encode("dayu_user_info",userInfo);
                mmkv.encode("dayu_user_token",userInfo.getToken());
                mmkv.encode("dayu_user_login_flag",true);

               // MainActivity is started first, and then every activity tracked by
               // MyActivityManager is finished.
               startActivity(new Intent(LoginActivity.this,MainActivity.class));
               MyActivityManager.getInstance().finishAllActivity();
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }


    //第三方授权登录
    private void thirdLogin(final AuthBean authBean){

        Map<String,String> params = new HashMap<>();
        params.put("login_type",authBean.getAuthChannel());
        params.put("openid",authBean.getUserID());

        OkGoUtils.postRequest(ApiService.URL_THIRD_LOGIN, this, params, new DialogCallback<BaseResponseBean<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<UserInfo>> response) {
                super.onSuccess(response);
                // Only codes 200 and 109 are handled. Any other code that reaches onSuccess leaves
                // the user on this screen with no message.
                if (response.body().code==200){

                    UserInfo userInfo = response.body().list;
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.encode("dayu_user_info",userInfo);
                    mmkv.encode("dayu_user_token",userInfo.getToken());
                    mmkv.encode("dayu_user_login_flag",true);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    MyActivityManager.getInstance().finishAllActivity();

                }else if (response.body().code==109){//未绑定手机号
                    Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
                    // The AuthBean travels as the auth_info extra, which requires it to be
                    // Serializable or Parcelable.
                    intent.putExtra("auth_info",authBean);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<UserInfo>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    private void initData() {
    }

    /**
     * Any typed text clears the account error at once instead of waiting for the next attempt.
     * Emptying the field again does not bring the error back.
     */
    @OnTextChanged(value = R.id.et_account, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterAccountTextChanged(Editable s) {
        if (!StringUtils.isEmpty(s.toString())){
            accountInputTil.setErrorEnabled(false);
        }
    }
    /**
     * The password field behaves the same way: typing into it hides its error until prepareLogin
     * validates again.
     */
    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPwdeTextChanged(Editable s) {
        if (!StringUtils.isEmpty(s.toString())){
            apwdInputTil.setErrorEnabled(false);
        }
    }

}
