package com.brivitor.task;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCJumper;
import com.brivitor.task.activity.NewTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendStandIn;

import static com.brivitor.task.TaskTestSupport.callSignedIn;
import static com.brivitor.task.TaskTestSupport.startRouted;
import static com.brivitor.task.TaskTestSupport.waitUntil;

/**
 * K3 task centre: opened through the task component's route, it shows the signed-in user's red
 * coin balance in its header and the game tasks below it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTaskTest {

    /**
     * Null when the view is not in the layout.
     */
    private static String text(NewTaskActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsTheRedCoinBalanceAndTheTaskList() throws Exception {
        TaskTestSupport.signInDemoAccount();
        // Recharging and marking the order paid gives the balance the header shows.
        JSONObject order = callSignedIn("/hsz/order/post/redCoinRecharge", "goodsId", "301");
        BackendStandIn.markPaid(order.getString("orderId"));

        CCJumper.launchActivity(TaskTestSupport.app(), "TaskComponent", "NewTaskActivity");
        final NewTaskActivity activity = startRouted(NewTaskActivity.class).get();
        final RecyclerView list = activity.findViewById(R.id.list);
        // Three items are the header and two game tasks. A child count of 3 makes sure child 2 is
        // bound before its name is read.
        waitUntil(activity, "header with balance and the two game tasks", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3
                && "100".equals(text(activity, R.id.tv_red_coin_count))
                && "示例棋牌".equals(((TextView) list.getChildAt(2).findViewById(R.id.tv_task_game_name)).getText().toString()));
    }
}
