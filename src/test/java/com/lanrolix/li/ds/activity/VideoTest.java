/*
 * Exercises the video list, the video search, the swipeable player and one merchant's video list
 * against canned JSON pages. videos() builds numbered pages whose fields follow the index, so a
 * clicked row's id, status, phone and owner can be predicted. started() and clickRow() turn a row
 * click into a string that one assertion can compare. The paging checks rest on three things: a
 * page shorter than 10 rows ends load-more, a failed page leaves a retry footer, and each request
 * body carries page and search.
 */
package com.lanrolix.li.ds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.adapter.VideoPlayerAdapter;
import com.lanrolix.li.ds.bean.ExampleBean;
import com.lanrolix.li.ds.utils.GsonCovertUtils;
import com.lanrolix.li.ds.utils.cache.PreloadManager;
import com.lanrolix.li.ds.view.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends ApiTestBase {

    @Before
    public void knowEveryVideo() {
        // Robolectric's media player must be told about each source. Every URL here reports a 10 s
        // duration and a 100 ms prepare delay, so VideoView can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 100));
    }

    /** A page of videos first..last; video i has status i % 3 and a phone only when even. */
    private String videos(int first, int last) {
        StringBuilder json = new StringBuilder("{\"code\":200,\"msg\":\"\",\"list\":[");
        // For i = 8 this yields id 8, status 2, user_id u8, facilitator_id f8, telephone
        // 13800000008 and file /videos/8.mp4 on the mock server; odd i get an empty telephone.
        for (int i = first; i <= last; i++) {
            json.append(i > first ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"视频")
                    .append(i).append("\",\"name\":\"商家\",\"status\":\"").append(i % 3)
                    .append("\",\"user_id\":\"u").append(i).append("\",\"facilitator_id\":\"f").append(i)
                    .append("\",\"telephone\":\"").append(i % 2 == 0 ? "1380000000" + i : "")
                    .append("\",\"file\":\"").append(server.url("/videos/" + i + ".mp4")).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Full class name plus extras, or null when nothing was started, so the target and its
        // arguments compare in one assertEquals.
        return next == null ? null : next.getComponent().getClassName() + " " + next.getExtras();
    }

    private static void clickRow(RecyclerView list, int position) {
        // Scrolling and idling first gets the row bound, because findViewHolderForAdapterPosition
        // returns null for positions that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listPagesUntilAShortPageAndOpensRowsAndSearch() throws Exception {
        reply("video/getVideoList", videos(1, 10));
        reply("video/getVideoList", videos(11, 13));
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_view);
        waitUntil(() -> activity.listDatas.size() == 10);
        list.scrollToPosition(10);
        // Page 2 holds 3 rows, fewer than 10, so load-more ends; the count of 2 requests below
        // shows no page 3 was asked for.
        waitUntil(() -> activity.listDatas.size() == 13 && !activity.listAdapter.isLoading());
        assertTrue(posted("video/getVideoList").get(1).contains("page=2"));
        assertEquals(2, posted("video/getVideoList").size());
        list.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 13 is the footer after the 13 rows, and it shows the no-more-data text.
        assertEquals("没有更多数据", ((TextView) list.findViewHolderForAdapterPosition(13).itemView).getText());

        // Row 1 is video 2, so the player receives detail_id 2.
        clickRow(list, 1);
        assertEquals(VideoPlayerActivity.class.getName() + " Bundle[{detail_id=2}]", started(activity));
        // An advert item inserted at the top opens its url in the web page screen rather than the
        // player.
        activity.listDatas.add(0, GsonCovertUtils.fromJson(
                "{\"itemType\":2,\"advertBean\":{\"url\":\"http://m.example/ad\",\"wide\":2,\"high\":1}}", ExampleBean.class));
        activity.listAdapter.notifyDataSetChanged();
        clickRow(list, 0);
        assertEquals(WapHtmlActivity.class.getName() + " Bundle[{external_url=http://m.example/ad}]", started(activity));
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(VideoSearchActivity.class.getName() + " null", started(activity));
    }

    @Test
    public void failedPagesShowTheErrorViewOrMarkLoadMoreFailed() throws Exception {
        reply("video/getVideoList", FAILED);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_view);
        // The failed first page shows the server message as a toast, and the error view becomes
        // the list's first child.
        waitUntil(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加载失败", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getText());

        // Ten hand-added rows make a full page, so scrolling to position 10 asks for page 2. That
        // request fails, the footer becomes a retry text, and clicking it asks for page 2 again.
        for (int i = 0; i < 10; i++) {
            activity.listDatas.add(GsonCovertUtils.fromJson("{\"id\":\"" + i + "\",\"title\":\"t\",\"itemType\":3}", ExampleBean.class));
        }
        activity.listAdapter.notifyDataSetChanged();
        list.scrollToPosition(10);
        waitUntil(() -> posted("video/getVideoList").size() == 2 && !activity.listAdapter.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加载失败，请点我重试", ((TextView) list.findViewHolderForAdapterPosition(10).itemView).getText());
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitUntil(() -> posted("video/getVideoList").size() == 3);
        assertTrue(posted("video/getVideoList").get(2).contains("page=2"));
    }

    @Test
    public void searchRunsFromTheKeyboardAndTheButton() throws Exception {
        reply("video/getVideoList", videos(1, 10));
        reply("video/getVideoList", FAILED);
        reply("video/getVideoList", EMPTY);
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("厨房");
        // The keyboard search action sends the first request, with the keyword percent-encoded in
        // the body.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.rv_list_view);
        waitUntil(() -> activity.exampleDatas.size() == 10);
        assertTrue(posted("video/getVideoList").get(0).contains("search=%E5%8E%A8%E6%88%BF"));
        list.scrollToPosition(10);
        // The second reply fails, so the footer at position 10 offers a retry; the click sends a
        // third request, again for page 2, which gets the empty reply.
        waitUntil(() -> posted("video/getVideoList").size() == 2 && !activity.exampleListAdapter.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitUntil(() -> posted("video/getVideoList").size() == 3);
        assertTrue(posted("video/getVideoList").get(2).contains("page=2"));
        // Row 2 is video 3.
        clickRow(list, 2);
        assertEquals(VideoPlayerActivity.class.getName() + " Bundle[{detail_id=3}]", started(activity));

        search.setText("卧室");
        // A new keyword sent from the button restarts paging at page 1.
        activity.findViewById(R.id.bt_search).performClick();
        waitUntil(() -> posted("video/getVideoList").size() == 4);
        String body = posted("video/getVideoList").get(3);
        assertTrue(body.contains("page=1") && body.contains("search=%E5%8D%A7%E5%AE%A4"));
    }

    @Test
    public void playerPlaysTheSelectedPageLoadsMoreAndFollowsTheActivity() throws Exception {
        reply("video/getVideoList", videos(1, 10));
        reply("video/getVideoList", FAILED);
        reply("video/getVideoList", EMPTY);
        // Replies now arrive after 1 s, so the idle below lays out the pager while the list is
        // still empty.
        replyDelayMs = 1000;
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("detail_id", "1")).setup();
        VideoPlayerActivity activity = controller.get();
        // the pager is laid out before the first page arrives, as on a device
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitUntil(() -> activity.mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // The first list request is keyed by the opened video's id.
        assertTrue(posted("video/getVideoList").get(0).contains("video_id=1"));
        // the next page's video: the playing one streams, and playing it stops its fetch
        String url = server.url("/videos/2.mp4").toString();
        waitUntil(() -> PreloadManager.getInstance(activity).isPreloaded(url));
        assertFalse(url.equals(PreloadManager.getInstance(activity).getPlayUrl(url)));

        // Jumping to position 7 of the 10 loaded videos triggers load-more, which gets the failed
        // reply. Moving back to 6 and forward to 7 retries, gets the empty reply and ends paging.
        activity.mViewPager.setCurrentItem(7);
        waitUntil(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        activity.mViewPager.setCurrentItem(6);
        activity.mViewPager.setCurrentItem(7);
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(posted("video/getVideoList").get(2).contains("page=2"));
        waitUntil(() -> activity.mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        // Finds the page holder bound to position 7, which is video 8, by reading each pager
        // child's tag.
        VideoPlayerAdapter.ViewHolder page = null;
        for (int i = 0; i < activity.mViewPager.getChildCount(); i++) {
            VideoPlayerAdapter.ViewHolder holder = (VideoPlayerAdapter.ViewHolder) activity.mViewPager.getChildAt(i).getTag();
            if (holder.mPosition == 7) {
                page = holder;
            }
        }
        assertNotNull(page);
        // The single VideoView is moved into the current page's container, and the page's
        // thumbnail is hidden while it plays.
        assertEquals(page.mPlayerContainer, activity.mVideoView.getParent());
        assertEquals(View.GONE, page.mThumb.getVisibility());

        // Video 8 is even, so it has a phone. The taps below check the home page for u8, the dial
        // intent, the quote screen with facilitator, name and video id, the room screen and the
        // share dialog.
        page.mAvatar.performClick();
        assertEquals(ServiceHomeActivity.class.getName() + " Bundle[{user_id=u8}]", started(activity));
        page.mTel.performClick();
        assertEquals("tel:13800000008", shadowOf(activity).getNextStartedActivity().getDataString());
        page.mOffer.performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("f8 商家 8", offer.getStringExtra("fac_id") + " " + offer.getStringExtra("fac_name")
                + " " + offer.getStringExtra("video_id"));
        page.mDesign.performClick();
        assertEquals(AmountRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.mShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ShareDialog") instanceof ShareDialog);

        // Pausing the activity pauses playback, resuming restarts it, and destroying it returns
        // the player to idle.
        controller.pause();
        assertEquals(VideoView.STATE_PAUSED, activity.mVideoView.getCurrentPlayState());
        controller.resume();
        assertEquals(VideoView.STATE_PLAYING, activity.mVideoView.getCurrentPlayState());
        controller.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, activity.mVideoView.getCurrentPlayState());
    }

    @Test
    public void userVideosOpenTheEditorForRejectedOnesAndThePlayerOtherwise() throws Exception {
        // Three videos, then an empty page; status i % 3 gives video 1 status 1 and video 2 status
        // 2.
        reply("video/getUserVideoList", videos(1, 3));
        reply("video/getUserVideoList", EMPTY);
        ServiceHomeActivity activity = Robolectric.buildActivity(ServiceHomeActivity.class,
                new Intent().putExtra("user_id", "1001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_example_list_view);
        waitUntil(() -> posted("video/getUserVideoList").size() == 2);
        assertTrue(posted("video/getUserVideoList").get(0).contains("user_id=1001"));
        clickRow(list, 1);
        // Video 2, with status 2, opens the editor with case_id, while video 1 opens the player.
        assertEquals(IssueVideoActivity.class.getName() + " Bundle[{case_id=2}]", started(activity));
        clickRow(list, 0);
        assertEquals(VideoPlayerActivity.class.getName() + " Bundle[{detail_id=1}]", started(activity));
    }
}
