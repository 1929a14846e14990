/*
 * Shows a vertically paged feed of videos and plays the selected one in a single shared VideoView.
 * onCreate sets up the pager and player, fetches the first page of the list and starts playback at
 * position 0. Moving forward onto the third-last item fetches the next page. Selecting a page
 * calls startPlay, which detaches the player from its old page container and attaches it to the
 * container of the matching page holder. Preloading pauses while the pager scrolls and resumes
 * when it settles, and the lifecycle callbacks pause, resume and release the player.
 */
package com.lanrolix.li.ds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.adapter.VideoPlayerAdapter;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.ExampleBean;
import com.lanrolix.li.ds.bean.ShareParams;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.utils.DeviceUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lanrolix.li.ds.utils.cache.PreloadManager;
import com.lanrolix.li.ds.view.ShareDialog;
import com.lanrolix.li.ds.widget.VerticalViewPager;
import com.lanrolix.li.ds.widget.VideoController;
import com.lanrolix.li.ds.widget.VideoRenderViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public class VideoPlayerActivity extends BaseActivity {

    private static final String KEY_INDEX = "index";

    /**
     * Assigned by VideoPlayerActivity_ViewBinding from R.id.vp_pager and set back to null on
     * unbind.
     */
    @BindView(R.id.vp_pager)
    VerticalViewPager mViewPager;

    @BindView(R.id.rl_nav_layout)
    RelativeLayout navLayout;

    /**
     * One player instance serves every page; startPlay moves it between page containers instead of
     * creating one per page.
     */
    VideoView mVideoView;
    private PreloadManager mPreloadManager;
    private VideoController mController;
    /**
     * Position now playing; onPageSelected compares against it to avoid restarting the same video,
     * and preload pause and resume are keyed on it.
     */
    private int mCurPos;

    private VideoPlayerAdapter mVideoAdapter;
    /**
     * Backing list handed to VideoPlayerAdapter; pages are appended here and the adapter notified,
     * so a list index equals a pager position.
     */
    private List<ExampleBean> mVideoList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Must run before any list callback, because both callbacks call notifyDataSetChanged on
        // the adapter created here.
        initViewPager();
        initVideoView();
        // Assigned before the first response can arrive, since startPlay and the scroll listener
        // both use it.
        mPreloadManager = PreloadManager.getInstance(this);

        getListData(new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);
                List<ExampleBean> list = response.body().list;
                mVideoList.addAll(list);
                mVideoAdapter.notifyDataSetChanged();
                // The pager does not report its initial page through onPageSelected, so position 0
                // is started explicitly; if no attached child holds position 0 yet, startPlay
                // changes nothing.
                startPlay(0);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onError(response);
                handleError(response);
            }
        });
    }

    @Override
    protected void configurationStatusBar() {
        // Pads navLayout by the status bar height over a transparent status bar so the video can
        // draw behind it.
        ImmersionBar.with(this).titleBar(navLayout).transparentStatusBar().init();
    }

    private void initVideoView() {
        mVideoView = new VideoView(this);
        // Each video repeats until another page is selected.
        mVideoView.setLooping(true);

        //设置渲染视图工厂
        mVideoView.setRenderViewFactory(VideoRenderViewFactory.create());

        mController = new VideoController(this);

        // Per-page overlay views are added to this controller later, in startPlay.
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        // Keeps up to four pages on each side attached; startPlay can only find holders among
        // attached children.
        mViewPager.setOffscreenPageLimit(4);
        mVideoAdapter = new VideoPlayerAdapter(mVideoList);
        mViewPager.setAdapter(mVideoAdapter);
        // 禁用滑动到边缘时的阴影效果
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Set from onPageScrolled; decides both whether to load more and which direction the
            // preloader favours.
            private boolean mIsReverseScroll; //是否反向滚动
            // Page that was current when the last drag began, captured in
            // onPageScrollStateChanged.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Example: dragging back from page 5 reports position 4, which sets the flag;
                // dragging forward keeps reporting 5 until page 6 arrives, and then 6 clears it.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Example: with 10 items loaded, reaching position 7 while moving forward requests
                // the next page, leaving two items in reserve.
                if(position == mVideoList.size() - 3 && !mIsReverseScroll){
                    // Advanced before the request so getListData sends the next page number.
                    pageIndex++;
                    getListData(new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
                        @Override
                        public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                            super.onSuccess(response);
                            List<ExampleBean> list = response.body().list;
                            // An empty page is treated as the end of the feed; nothing is
                            // appended.
                            if(list.isEmpty()){
                                showToast("没有更多了");
                            }else {
                                mVideoList.addAll(list);
                                mVideoAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                            super.onError(response);
                            // The failed page is asked for again the next time this page is reached.
                            pageIndex--;
                            handleError(response);
                        }
                    });
                }
                // Reselecting the page that is already playing leaves the player untouched.
                if (position == mCurPos) return;
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Snapshot taken only when a drag starts, so a settle does not overwrite it.
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading around mCurPos runs only while the pager is idle; any drag or settle
                // pauses it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });

        mVideoAdapter.setOnClickChildView(new VideoPlayerAdapter.OnClickChildView() {
            @Override
            public void onClickAvatar(ExampleBean bean) {
                Intent intent = new Intent(VideoPlayerActivity.this, ServiceHomeActivity.class);
                // Falls back to the author id when the bean has no user id.
                intent.putExtra("user_id", StringUtils.isEmpty(bean.getUser_id())?bean.getAuthor_id():bean.getUser_id());
                startActivity(intent);
            }

            @Override
            public void onClickTel(ExampleBean bean) {
                if(StringUtils.isEmpty(bean.getTelephone())){
                    showToast("无法找到联系电话");
                }else {
                    DeviceUtils.callPhone(VideoPlayerActivity.this, bean.getTelephone());
                }
            }

            @Override
            public void onClickOffer(ExampleBean bean) {
                Intent intent = new Intent(VideoPlayerActivity.this, OfferActivity.class);
                intent.putExtra("fac_id",bean.getFacilitator_id());
                intent.putExtra("fac_name",bean.getName());
                intent.putExtra("video_id",bean.getId());
                startActivity(intent);
            }

            @Override
            public void onClickDesign(ExampleBean bean) {
                Intent intent = new Intent(VideoPlayerActivity.this, AmountRoomActivity.class);
                intent.putExtra("fac_id",bean.getFacilitator_id());
                intent.putExtra("fac_name",bean.getName());
                intent.putExtra("video_id",bean.getId());
                startActivity(intent);
            }

            @Override
            public void onClickShare(ExampleBean bean) {
                // The share content is fixed text and links, not taken from the tapped video.
                ShareParams shareParams = new ShareParams();
                shareParams.setDataType(3);
                shareParams.setTitle("安家宝");
                shareParams.setContent("更多精彩尽在安家宝");
                shareParams.setUrl("http://m.decor.example/app/");
                shareParams.setImageUrl("https://cdn.decor.example/Uploads/Images/2022-05-26/628f2ed18c4f7.png");
                ShareDialog.newInstance(shareParams).show(getSupportFragmentManager());
            }
        });
    }


    //开始播放
    private void startPlay(int position) {
        // Only attached child views are scanned; each carries its ViewHolder as a tag, and the one
        // whose mPosition matches receives the player. If none matches, nothing changes and
        // mCurPos keeps its old value.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            VideoPlayerAdapter.ViewHolder viewHolder = (VideoPlayerAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) continue;

            //释放之前的VideoView
            mVideoView.release();
            // A view can have only one parent, so the player is detached before addView;
            // removeViewFormParent only detaches from a FrameLayout parent.
            removeViewFormParent(mVideoView);

            ExampleBean example = mVideoList.get(position);
            //边播边缓存
            String proxyUrl = mPreloadManager.getPlayUrl(example.getFile());
            L.i("startPlay: position: " + position + "  url: " + proxyUrl);

            mVideoView.setUrl(proxyUrl);
            //将TikTokView作为控制组件添加到控制器
            mController.addControlComponent(viewHolder.mTikTokView, true);
            //VideoView添加到PlayerContainer中
            viewHolder.mPlayerContainer.addView(mVideoView, 0);
            mVideoView.start();
            // Set only after a matching holder was found and playback started.
            mCurPos = position;
            break;
        }
    }

    //获取列表数据
    private void getListData(JsonCallback callback){
        // Id of the tapped video, as put by VideoSearchActivity; sent as video_id.
        String detailId = getIntent().getStringExtra("detail_id");
        Map<String,String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        params.put("video_id", detailId);
        // Without a location, lng, lat and city_name are sent as empty strings.
        params.put("lng", location != null ? String.valueOf(location.getLongitude()):"");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()):"");
        params.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest("https://api.decor.example/index.php?s=/ApiV2/video/getVideoList", this, params, callback);
    }


    /**
     * 将View从父控件中移除
     */
    public static void removeViewFormParent(View v) {
        // Null views and views whose parent is not a FrameLayout are left where they are.
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all preload tasks before the player is released.
        mPreloadManager.removeAllPreloadTask();
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player handles Back first, such as leaving full screen; the activity closes only
        // when it returns false.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
