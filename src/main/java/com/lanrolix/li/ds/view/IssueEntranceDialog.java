/*
 * Shows a full-screen menu dialog over a blurred capture of the current screen, with four entries:
 * case, free booking, strategy and video. initView sizes each button's top icon to a 50 dp square,
 * and initData sizes the dialog to the display and sets the blurred screenshot as its background.
 * The case, strategy and video entries first pass checkNeedIn or checkNeedLogin on the host
 * BaseActivity. They then put a power name in curHandel and ask the server through getPermission;
 * only a successful reply opens the target activity, and either reply dismisses the dialog. The
 * booking entry opens AmountRoomActivity with no check.
 */
package com.lanrolix.li.ds.view;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.AmountRoomActivity;
import com.lanrolix.li.ds.activity.IssueArticleActivity;
import com.lanrolix.li.ds.activity.IssueExampleActivity;
import com.lanrolix.li.ds.activity.IssueVideoActivity;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.base.BaseFragmentDialog;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.callback.DialogCallback;
import com.lanrolix.li.ds.utils.BitmapUtils;
import com.lanrolix.li.ds.utils.BlurBitmapUtils;
import com.lanrolix.li.ds.utils.DensityUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class IssueEntranceDialog extends BaseFragmentDialog implements SearchManager.OnDismissListener {

    @BindView(R.id.bt_issue_example)
    Button exampleBtn;

    @BindView(R.id.bt_issue_video)
    Button goodsBtn;

    @BindView(R.id.bt_issue_strategy)
    Button strategyBtn;

    @BindView(R.id.bt_free_subscribe)
    Button yuYueBtn;

    /**
     * The blurred screenshot is held so onDismiss can recycle it; it stays null when no screenshot
     * was captured.
     */
    Bitmap blurBg=null;

    /**
     * Power name that getPermission sends; it must be assigned before each getPermission call,
     * because the request reads this field instead of taking an argument.
     */
    String curHandel=null;

    @Override
    protected void initView(View view) {

        setmDimAmount(1f);

        // Each icon is drawn at 50 dp square; setBounds is needed because setCompoundDrawables,
        // unlike its WithIntrinsicBounds variant, uses whatever bounds the drawable already has.
        int size= DensityUtils.dp2px(getContext(),50);

        Drawable topDrawable=getContext().getResources().getDrawable(R.mipmap.btn_anli_x);
        Drawable centorDrwable=getContext().getResources().getDrawable(R.mipmap.btn_yuyue);
        Drawable lastDrawable=getContext().getResources().getDrawable(R.mipmap.btn_gl_x);
        Drawable videoDrawable=getContext().getResources().getDrawable(R.mipmap.ic_issue_video);

        topDrawable.setBounds(0,0,size,size);
        centorDrwable.setBounds(0,0,size,size);
        lastDrawable.setBounds(0,0,size,size);
        videoDrawable.setBounds(0,0,size,size);

        exampleBtn.setCompoundDrawables(null,topDrawable,null,null);
        yuYueBtn.setCompoundDrawables(null,centorDrwable,null,null);
        strategyBtn.setCompoundDrawables(null,lastDrawable,null,null);
        goodsBtn.setCompoundDrawables(null,videoDrawable,null,null);
    }

    @Override
    protected void initData(Context context) {
        // The dialog spans the whole display in both directions, matching the full-screen blurred
        // background.
        setmWidth(DensityUtils.getDisplayWidth(context));
        setmHeight(DensityUtils.getDisplayHeight(context));

        // The raw capture is recycled right after blurring, since only blurBg is displayed; if no
        // capture comes back, no background is set and blurBg stays null.
        Bitmap bitmap= BitmapUtils.getScreenImage(getActivity(),true);
        if(bitmap!=null){
            blurBg= BlurBitmapUtils.blur(context,bitmap);
            setBgDrawable(BitmapUtils.bitmapToDrawable(context,blurBg));
            bitmap.recycle();
        }
    }

    @Override
    public void onDismiss() {
        // The guard skips a bitmap that was never created or has already been recycled.
        if(blurBg!=null&&!blurBg.isRecycled()){
            blurBg.recycle();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_issue_entrance;
    }

    @OnClick({R.id.bt_issue_example,R.id.bt_free_subscribe,R.id.bt_issue_strategy,R.id.bt_issue_video})
    public void onClickMenuView(View view){
        // The cast assumes the dialog is hosted by a BaseActivity; any other host throws
        // ClassCastException here.
        BaseActivity activity= (BaseActivity) getActivity();
        switch (view.getId()){
            case R.id.bt_issue_example:
                // The rest of this entry runs only when checkNeedIn returns false; otherwise the
                // click does nothing more here.
                if(!activity.checkNeedIn()){
                    curHandel="CaseListedSite";
                    getPermission(new CheckPermission() {
                        @Override
                        public void onSuccess() {
                            getActivity().startActivity(new Intent(getActivity(), IssueExampleActivity.class));
                        }
                    });
                }
                break;
            case R.id.bt_free_subscribe:
                curHandel="";
                getContext().startActivity(new Intent(getContext(),AmountRoomActivity.class));
                break;
            case R.id.bt_issue_strategy:
                // This entry uses checkNeedLogin, and on server approval opens
                // IssueArticleActivity with the extra article_type set to 1.
                if(!activity.checkNeedLogin()){
                    curHandel="ArticlesUploaded";
                    getPermission(new CheckPermission() {
                        @Override
                        public void onSuccess() {
                            Intent intent=new Intent(getActivity(),IssueArticleActivity.class);
                            intent.putExtra("article_type",1);
                            Objects.requireNonNull(getActivity()).startActivity(intent);
                        }
                    });
                }
                break;
            case R.id.bt_issue_video:
                if(!activity.checkNeedIn()){
                    curHandel="CaseListedSite";
                    getPermission(new CheckPermission() {
                        @Override
                        public void onSuccess() {
                            getActivity().startActivity(new Intent(getActivity(), IssueVideoActivity.class));
                        }
                    });
                }
                break;
        }
    }

    /**
     * Run by getPermission only after the server request succeeds.
     */
    public interface CheckPermission{
        void onSuccess();
    }

    @OnClick(R.id.ib_close)
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.ib_close:
                // The dialog is dismissed first, and then the registered dialog callback, if any,
                // gets onClickCancel.
                dismiss();
                if(getDialgCallback()!=null){
                    getDialgCallback().onClickCancel();
                }
                break;
        }
    }

    // Asks the server whether the current user holds the power named by curHandel
    private void getPermission(final CheckPermission callback){
        // The single parameter power_name carries the current curHandel, so it is the value set
        // just before the call that gets sent.
        Map<String ,String> par=new HashMap<>();
        par.put("power_name",curHandel);
        OkGoUtils.postRequest("https://app.example/index.php?s=/ApiV2/Power/checkCurrentUserPower", this, par, new DialogCallback<BaseResponseBean<Void>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                // On success the caller's action runs first, usually starting an activity through
                // getActivity(), and only after that is the dialog dismissed.
                super.onSuccess(response);
                if(callback!=null){
                    callback.onSuccess();
                }

                IssueEntranceDialog.this.dismiss();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                // On failure the response goes to handleError, then the dialog closes without
                // opening anything.
                super.onError(response);
                IssueEntranceDialog.this.handleError(response);
                IssueEntranceDialog.this.dismiss();
            }
        });

    }

}
