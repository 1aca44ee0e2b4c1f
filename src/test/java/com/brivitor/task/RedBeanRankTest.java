package com.brivitor.task;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.task.activity.RedBeanRankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.task.TaskTestSupport.post;
import static com.brivitor.task.TaskTestSupport.startRouted;
import static com.brivitor.task.TaskTestSupport.waitUntil;

/**
 * K6 red-bean ranking: this week's ranking lists the user's own place and every ranked user, last
 * week's ranks them by the red beans earned that week; a pull brings the user's new place; with
 * three users or fewer on it, the page says nobody is ranked yet.
 */
@RunWith(RobolectricTestRunner.class)
public class RedBeanRankTest {

    @Before
    public void setUp() throws Exception {
        TaskTestSupport.signInDemoAccount();
    }

    /** This week's page, the first of the pager. */
    private static View thisWeekPage(RedBeanRankActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        return pager == null || pager.getChildCount() == 0 ? null : pager.getChildAt(0);
    }

    private static RedBeanRankActivity open() {
        GlobalJumpUtil.launchRedBeanRank(TaskTestSupport.app());
        return startRouted(RedBeanRankActivity.class).get();
    }

    @Test
    public void listsMyPlaceAndTheRankedUsersThenLastWeeksEarners() throws Exception {
        for (int i = 0; i < 4; i++) {
            post("/hsz/oauth/post/checkLogin", "thirdType", "1", "weixinCode", "rank-user-" + i);
        }
        BackendStandIn.earnRedBeans("13800000000", 30, 7);
        final RedBeanRankActivity activity = open();
        waitUntil(activity, "my place and five ranked users", () -> {
            View page = thisWeekPage(activity);
            RecyclerView list = page == null ? null : (RecyclerView) page.findViewById(R.id.list);
            return list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                    && list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0
                    && ((TextView) list.getChildAt(0).findViewById(R.id.tv_rank_ranking)).getText().toString().startsWith("我的排名");
        });

        final ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        waitUntil(activity, "last week led by the demo user's 30 red beans", () -> {
            RecyclerView list = pager.getChildCount() < 2 ? null : (RecyclerView) pager.getChildAt(1).findViewById(R.id.list);
            return list != null && list.getVisibility() == View.VISIBLE && list.getChildCount() > 0
                    && "30红豆".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_rank_num)).getText().toString());
        });
    }

    @Test
    public void aPullShowsMyNewPlace() throws Exception {
        for (int i = 0; i < 4; i++) {
            post("/hsz/oauth/post/checkLogin", "thirdType", "1", "weixinCode", "rank-user-" + i);
        }
        final RedBeanRankActivity activity = open();
        waitUntil(activity, "my place with no red beans", () -> "0红豆".equals(firstRow(activity, R.id.tv_rank_num)));

        BackendStandIn.earnRedBeans("13800000000", 20, 0);
        ((XRefreshView) thisWeekPage(activity).findViewById(R.id.x_refresh_container)).startRefresh();
        waitUntil(activity, "my new place after the pull", () -> "我的排名 1".equals(firstRow(activity, R.id.tv_rank_ranking))
                && "20红豆".equals(firstRow(activity, R.id.tv_rank_num)));
    }

    /** A text of this week's first row, the user's own place when it is known. */
    private static String firstRow(RedBeanRankActivity activity, int textId) {
        View page = thisWeekPage(activity);
        RecyclerView list = page == null ? null : (RecyclerView) page.findViewById(R.id.list);
        return list == null || list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString();
    }

    @Test
    public void fewRankedUsersShowAnEmptyRanking() throws Exception {
        final RedBeanRankActivity activity = open();
        waitUntil(activity, "empty ranking hint", () -> {
            View page = thisWeekPage(activity);
            TextView hint = page == null ? null : (TextView) page.findViewById(R.id.text_hint);
            return hint != null && hint.getVisibility() == View.VISIBLE && "当前暂无人上榜".equals(hint.getText().toString());
        });
    }
}
