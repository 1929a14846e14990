/*
 * Checks the order hall screen's two lazily created list fragments. Neither loads until its
 * location callback fires, and each pages until a short page. Pull-to-refresh restarts at page 1
 * and reopens paging, a failed page can be retried from the footer, and a failing reply that
 * arrives after the screen is destroyed still shows its message. orders() builds numbered pages,
 * so the title of a clicked row tells which page it came from.
 */
package com.lanrolix.li.ds.fragment.hallOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.OrderHallActivity;
import com.lanrolix.li.ds.bean.ActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class OrderHallTest extends ApiTestBase {

    private static String orders(int first, int last) {
        StringBuilder json = new StringBuilder("{\"code\":200,\"msg\":\"\",\"list\":[");
        for (int i = first; i <= last; i++) {
            json.append(i > first ? "," : "").append("{\"title\":\"订单").append(i)
                    .append("\",\"end_time\":\"1798732800\",\"tuan_num\":\"5\",\"city_name\":\"广州市\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void bothListsLoadAfterTheLocationRefreshPageAndOpenTheirOrders() throws Exception {
        reply("Activity/sjGetDatingClaimList", orders(1, 10));
        reply("Activity/sjGetDatingClaimList", orders(11, 12));
        reply("Activity/sjGetDatingClaimList", orders(21, 22));
        reply("Activity/sjGetDatingClaimList", EMPTY);
        reply("Activity/sjGetDatingTuanOrder", orders(1, 3));
        reply("Activity/sjGetDatingTuanOrder", EMPTY);
        OrderHallActivity activity = Robolectric.buildActivity(OrderHallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int pager = R.id.vp_pager;
        // Fragments are found by the tag lazy:<pager id>:<index>, with index 0 holding the
        // OrderHallActivityFragment and index 1 the OrderHallGroupFragment.
        OrderHallActivityFragment activities = (OrderHallActivityFragment)
                activity.getSupportFragmentManager().findFragmentByTag("lazy:" + pager + ":0");
        OrderHallGroupFragment groups = (OrderHallGroupFragment)
                activity.getSupportFragmentManager().findFragmentByTag("lazy:" + pager + ":1");
        // Neither list asks the server before its location result arrives.
        assertTrue(posted("Activity/sjGetDatingClaimList").isEmpty());

        // A null location is enough to start both first loads.
        activities.onLocationResult(null);
        groups.onLocationResult(null);
        waitUntil(() -> activities.activityDatas.size() == 10 && groups.groupDatas.size() == 3);
        activities.recyclerView.scrollToPosition(10);
        // Page 2 has 2 rows, fewer than 10, so load-more ends here.
        waitUntil(() -> activities.activityDatas.size() == 12 && !activities.adapter.isLoading());
        assertTrue(posted("Activity/sjGetDatingClaimList").get(1).contains("page=2"));

        // Delaying replies by 300 ms leaves time to scroll while the refresh is in flight.
        replyDelayMs = 300;
        pullToRefresh(activities.refreshLayout);
        // the old rows leave the screen at once, so a scroll before the reply asks for none of them
        activities.recyclerView.scrollBy(0, -300);
        // load-more, ended before, is open again after the refresh
        waitUntil(() -> posted("Activity/sjGetDatingClaimList").size() == 4 && !activities.adapter.isLoading());
        // The refresh sends page 1 and gets 2 rows. With so few rows the footer is on screen, so
        // page 2 is asked for again; it gets the empty reply, which leaves 2 rows.
        assertTrue(posted("Activity/sjGetDatingClaimList").get(2).contains("page=1"));
        assertTrue(posted("Activity/sjGetDatingClaimList").get(3).contains("page=2"));
        assertEquals(2, activities.activityDatas.size());

        clickRow(activities.recyclerView, 0);
        // Without a login, a row click starts the login screen.
        assertEquals("com.lanrolix.li.ds.activity.LoginActivity", next(activity).getComponent().getClassName());
        loginAs("{\"id\":\"1001\",\"level\":3}");
        clickRow(activities.recyclerView, 0);
        Intent order = next(activity);
        assertEquals("com.lanrolix.li.ds.activity.ActivityOrderInfoActivity", order.getComponent().getClassName());
        // Each fragment starts its own detail screen with a different order_from, 103 here and 101
        // below, and passes the row as activity_data; row 0 after the refresh is order 21.
        assertEquals(103, order.getIntExtra("order_from", 0));
        assertEquals("订单21", ((ActivityBean) order.getSerializableExtra("activity_data")).getTitle());
        clickRow(groups.recyclerView, 2);
        order = next(activity);
        assertEquals("com.lanrolix.li.ds.activity.GroupOrderInfoActivity", order.getComponent().getClassName());
        assertEquals(101, order.getIntExtra("order_from", 0));
        assertEquals("订单3", ((ActivityBean) order.getSerializableExtra("activity_data")).getTitle());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndAReplyAfterLeavingIsHandled() throws Exception {
        String tuan = "Activity/sjGetDatingTuanOrder";
        // Group replies in request order: page 1, a short page 2, the refreshed page 1, a failed
        // page 2, then the retried page 2.
        reply(tuan, orders(1, 10));
        reply(tuan, orders(11, 12));
        reply(tuan, orders(21, 30));
        reply(tuan, FAILED);
        reply(tuan, orders(31, 32));
        reply("Activity/sjGetDatingClaimList", "{\"code\":500,\"msg\":\"网络异常\"}");
        ActivityController<OrderHallActivity> controller = Robolectric.buildActivity(OrderHallActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        OrderHallActivityFragment activities = (OrderHallActivityFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("lazy:" + R.id.vp_pager + ":0");
        OrderHallGroupFragment groups = (OrderHallGroupFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("lazy:" + R.id.vp_pager + ":1");
        groups.onLocationResult(null);
        waitUntil(() -> groups.groupDatas.size() == 10);
        groups.recyclerView.scrollToPosition(10);
        waitUntil(() -> groups.groupDatas.size() == 12 && !groups.adapter.isLoading());

        replyDelayMs = 300;
        pullToRefresh(groups.refreshLayout);
        groups.recyclerView.scrollBy(0, -300);
        waitUntil(() -> groups.groupDatas.size() == 10);
        groups.recyclerView.scrollToPosition(10);
        waitUntil(() -> posted(tuan).size() == 4 && !groups.adapter.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        // The failed page left a retry footer at position 10; clicking it fetches orders 31 and
        // 32, which gives 12 rows.
        groups.recyclerView.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitUntil(() -> groups.groupDatas.size() == 12);
        assertTrue(posted(tuan).get(4).contains("page=2"));

        // the user leaves before the other list comes, and it fails
        activities.onLocationResult(null);
        // The screen is destroyed before the delayed 500 reply arrives, yet its message still
        // reaches the toast.
        controller.pause().stop().destroy();
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(OrderHallActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickRow(RecyclerView list, int position) {
        // Scrolling and idling first gets the row bound, so its holder can be found.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
