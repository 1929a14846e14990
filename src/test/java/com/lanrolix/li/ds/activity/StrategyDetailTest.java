/*
 * Drives the strategy detail screen under Robolectric against canned API replies. Each test queues
 * its replies, opens the screen with article id 301, and waits until the article and the comment
 * badge are filled. It then checks the bound views, the screens that taps start, and the request
 * bodies posted. open() and tap() hold the shared steps, and reply must be called before open so
 * the first loads find their answers.
 */
package com.lanrolix.li.ds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StrategyDetailTest extends ApiTestBase {

    /**
     * The article reply has two images, one linked strategy and two activities, so the later
     * counts of 2, 1 and 2 come from these arrays; is_focus 0 gives the unfollowed button label.
     */
    private static final String ARTICLE = "{\"code\":200,\"msg\":\"\",\"list\":{\"id\":\"301\",\"title\":\"收纳技巧\","
            + "\"user_id\":\"1001\",\"name\":\"美居装饰\",\"is_focus\":0,\"content\":\"<p>正文</p>\","
            + "\"images\":[\"a\",\"b\"],\"strategy_list\":[{\"id\":\"302\",\"title\":\"配色\"}],"
            + "\"activity_list\":[{\"title\":\"家装节1\"},{\"title\":\"家装节2\"}]}}";
    /**
     * One top-level comment with one reply under child, so the comment adapter has one group whose
     * first child carries the reply text checked later.
     */
    private static final String ONE_COMMENT = "{\"code\":200,\"msg\":\"\",\"list\":[{\"name\":\"王\",\"content\":\"好\","
            + "\"child\":[{\"name\":\"美居\",\"content\":\"谢谢\"}]}]}";

    private StrategyDetailActivity activity;

    private void open() throws Exception {
        reply("Article/getArticle", ARTICLE);
        activity = Robolectric.buildActivity(StrategyDetailActivity.class,
                new Intent().putExtra("detail_id", "301")).setup().get();
        // The badge text is waited on as well as the article, so no test reads the comment views
        // before the comment reply has been applied.
        waitUntil(() -> activity.article != null && activity.commentBadgeView.getText().length() > 0);
    }

    /**
     * Clicks the view and drains the main looper so posted work runs. It returns the started
     * screen as short class name plus extras, or null when nothing started, so one assertEquals
     * checks both the target and its arguments.
     */
    private String tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getExtras();
    }

    @Test
    public void showsTheArticleItsLinksAndComments() throws Exception {
        reply("Comment/getCommentsListById", ONE_COMMENT);
        open();
        assertEquals("id=301", posted("Article/getArticle").get(0));
        assertTrue(posted("Comment/getCommentsListById").get(0).contains("id=301"));
        assertEquals("收纳技巧", activity.titleTv.getText().toString());
        assertEquals("美居装饰", activity.nameTv.getText().toString());
        assertEquals("+关注", activity.focusBtn.getText().toString());
        assertEquals("<p>正文</p>", shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
        assertEquals(2, activity.bannerView.getAdapter().getCount());
        assertEquals(1, activity.stragegyListView.getAdapter().getItemCount());
        assertEquals(2, activity.activityListView.getAdapter().getItemCount());
        assertEquals(1, activity.commentAdapter.getGroupCount());
        assertTrue(activity.commentListView.isGroupExpanded(0));
        assertEquals("谢谢", activity.commentAdapter.getChild(0, 0).getContent());
        assertEquals("1", activity.commentBadgeView.getText().toString());
        assertEquals(View.GONE, activity.commentEmptyViewTv.getVisibility());

        // The logo opens the author's home page, carrying the user_id from the article.
        assertEquals(".activity.ServiceHomeActivity Bundle[{user_id=1001}]", tap(R.id.iv_logo));
        tap(R.id.ib_share);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ShareDialog") instanceof ShareDialog);
        // A linked strategy opens another instance of this same activity.
        activity.stragegyListView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(StrategyDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOnlyClicksAskForLoginAndNoCommentsShowTheEmptyView() throws Exception {
        reply("Comment/getCommentsListById", EMPTY);
        open();
        assertEquals(View.VISIBLE, activity.commentEmptyViewTv.getVisibility());
        assertEquals("0", activity.commentBadgeView.getText().toString());
        // With no logged-in user, each of these four controls starts the login screen instead of
        // its own action, and no follow request is posted.
        for (int id : new int[]{R.id.bv_comment, R.id.bt_focus, R.id.tv_all_comment, R.id.tv_comment}) {
            assertEquals(".activity.LoginActivity null", tap(id));
        }
        assertTrue(posted("Comment/InsertOrCancelFocusOn").isEmpty());
    }

    @Test
    public void followFlipsAndAPostedCommentAppears() throws Exception {
        loginAs("{\"id\":\"1003\",\"level\":1}");
        reply("Comment/getCommentsListById", EMPTY);
        // Two comment-list replies are queued. The empty one answers the load at open, and the
        // one-comment reply answers the reload after posting, which is what makes comments.size()
        // reach 1.
        reply("Comment/getCommentsListById", ONE_COMMENT);
        reply("Comment/InsertOrCancelFocusOn", "{\"code\":200,\"msg\":\"关注成功\"}");
        reply("Comment/InsertCommentByUser", "{\"code\":200,\"msg\":\"评论成功\"}");
        open();
        tap(R.id.bt_focus);
        waitUntil(() -> "已关注".equals(activity.focusBtn.getText().toString()));
        assertTrue(posted("Comment/InsertOrCancelFocusOn").get(0).contains("to_user_id=1001"));

        tap(R.id.tv_comment);
        // The comment box is an AlertDialog; typing into et_comment and pressing the positive
        // button posts the text.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("很有用");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> activity.comments.size() == 1);
        // The request body is form-encoded, so the typed text appears as percent-encoded UTF-8.
        assertTrue(posted("Comment/InsertCommentByUser").get(0).contains("content=%E5%BE%88%E6%9C%89%E7%94%A8"));
        assertEquals("1", activity.commentBadgeView.getText().toString());
        assertEquals(View.GONE, activity.commentEmptyViewTv.getVisibility());
    }
}
