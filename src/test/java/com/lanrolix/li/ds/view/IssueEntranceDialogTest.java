/*
 * Drives the publish menu that MainActivity shows from bt_publish, and looks the menu up in the
 * fragment manager by its tag. showMenu() optionally logs a user in from JSON, builds the
 * activity, waits for its decor view to get a width and opens the menu. tap() clicks an entry and
 * returns the next started screen, and waitForPowerCheck() waits for a running total of
 * Power/checkCurrentUserPower posts with the menu gone. The tests cover entries allowed or refused
 * by that check, guests routed to login, a level 1 user stopped by a toast, and the close
 * callback.
 */
package com.lanrolix.li.ds.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IssueEntranceDialogTest extends ApiTestBase {

    private MainActivity activity;
    /**
     * Looked up again after the menu is reopened, since the earlier one has been dismissed.
     */
    private IssueEntranceDialog dialog;

    private void showMenu(String user) throws Exception {
        // A null user skips login, so the menu runs for a guest.
        if (user != null) {
            loginAs(user);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking waits until the decor view has been laid out with a non-zero width.
        waitUntil(() -> activity.getWindow().getDecorView().getWidth() > 0);
        activity.findViewById(R.id.bt_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (IssueEntranceDialog) activity.getSupportFragmentManager().findFragmentByTag("IssueEntranceDialog");
    }

    private String tap(int id) throws Exception {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started();
    }

    private String started() {
        // Robolectric removes each started intent from its queue as it is read, so successive
        // calls see successive screens. With none left, the call gives null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The short class name is relative to the app package, which is why the expected names
        // start with ".activity.".
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private void waitForPowerCheck(int count) throws Exception {
        // count is a running total over the whole test, so the second check in one test waits for
        // 2.
        waitUntil(() -> posted("Power/checkCurrentUserPower").size() == count && !dialog.isAdded());
    }

    @Test
    public void merchantPublishesThroughTheBlurredMenu() throws Exception {
        reply("Power/checkCurrentUserPower", "{\"code\":200,\"msg\":\"\"}");
        showMenu("{\"id\":\"1001\",\"level\":3}");
        assertNotNull(dialog.blurBg);
        assertTrue(dialog.getDialog().isShowing());

        // This entry starts its screen at once, with no power check, and the menu stays added.
        assertEquals(".activity.AmountRoomActivity", tap(R.id.bt_free_subscribe));
        assertTrue(dialog.isAdded());
        dialog.getView().findViewById(R.id.bt_issue_example).performClick();
        waitForPowerCheck(1);
        // The example entry asks for the CaseListedSite power, and its screen appears only after
        // the menu is gone.
        assertTrue(posted("Power/checkCurrentUserPower").get(0).contains("power_name=CaseListedSite"));
        assertEquals(".activity.IssueExampleActivity", started());

        activity.findViewById(R.id.bt_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (IssueEntranceDialog) activity.getSupportFragmentManager().findFragmentByTag("IssueEntranceDialog");
        dialog.getView().findViewById(R.id.bt_issue_strategy).performClick();
        waitForPowerCheck(2);
        assertTrue(posted("Power/checkCurrentUserPower").get(1).contains("power_name=ArticlesUploaded"));
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activity.IssueArticleActivity", article.getComponent().getShortClassName());
        // getIntExtra falls back to 0, so the 1 proves the strategy entry set article_type itself.
        assertEquals(1, article.getIntExtra("article_type", 0));
    }

    @Test
    public void refusedPowerClosesTheMenuWithoutAScreen() throws Exception {
        // A 403 reply refuses the power, so its message becomes the toast.
        reply("Power/checkCurrentUserPower", "{\"code\":403,\"msg\":\"您暂无此权限\"}");
        showMenu("{\"id\":\"1002\",\"level\":2}");
        dialog.getView().findViewById(R.id.bt_issue_video).performClick();
        waitForPowerCheck(1);
        assertEquals("您暂无此权限", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void entriesNeedLoginOrSettlingIn() throws Exception {
        showMenu(null);
        // A guest is sent to login before any power check is posted.
        assertEquals(".activity.LoginActivity", tap(R.id.bt_issue_example));
        assertEquals(".activity.LoginActivity", tap(R.id.bt_issue_strategy));
        assertTrue(posted("Power/checkCurrentUserPower").isEmpty());

        // Logging in while the menu is still open means the next tap sees a level 1 user. For the
        // video entry that gives a toast, no screen, and a menu that stays open.
        loginAs("{\"id\":\"1003\",\"level\":1}");
        assertNull(tap(R.id.bt_issue_video));
        assertEquals("请先入驻平台", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void closeDismissesAndCallsTheCancelCallback() throws Exception {
        showMenu(null);
        // An array element lets the lambda set the flag, since a captured local must be
        // effectively final.
        final boolean[] cancelled = {false};
        dialog.setDialgCallback(() -> cancelled[0] = true);
        tap(R.id.ib_close);
        assertTrue(cancelled[0]);
        assertFalse(dialog.isAdded());
    }
}
