package com.brivitor.task;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivitor.basic.bean.TaskBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.task.activity.TaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.task.TaskTestSupport.tap;
import static com.brivitor.task.TaskTestSupport.toastShown;
import static com.brivitor.task.TaskTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * K4 task detail: opened with a task through the task-detail route, it lists that task's
 * sub-tasks; the user takes the first, claims its award once, and a second claim is refused by
 * the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    private static TextView subTaskButton(RecyclerView list) {
        // Child 1 is the first sub-task. The list holds three children: one row above the two
        // sub-tasks.
        return list.getChildAt(1).findViewById(R.id.tv_sub_task_button);
    }

    @Test
    public void takesTheTaskThenClaimsTheAwardOnlyOnce() throws Exception {
        TaskTestSupport.signInDemoAccount();
        // A plain caller activity, so the for-result launch has an activity that records the
        // intent it starts.
        Activity caller = Robolectric.setupActivity(Activity.class);
        TaskBean task = new TaskBean();
        task.setTaskId(2);
        task.setGameId(2);
        task.setGameName("示例棋牌");
        GlobalJumpUtil.launchDailyTaskResultBeanForResult(caller, task, 7);
        // The route starts the activity through the main looper; idling it lets the started intent
        // be recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the routed intent, so the activity receives the task it was given.
        final TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.list);
        waitUntil(activity, "the task's two sub-tasks to take", () -> list.getChildCount() == 3
                && "领取任务".equals(subTaskButton(list).getText().toString()));

        tap(subTaskButton(list));
        waitUntil(activity, "task taken", () -> list.getChildCount() == 3
                && "领取奖励".equals(subTaskButton(list).getText().toString()));

        tap(subTaskButton(list));
        waitUntil(activity, "award claimed", () -> toastShown("任务完成，获得： 30红豆"));

        // The third tap repeats the claim, and the backend refuses it.
        tap(subTaskButton(list));
        waitUntil(activity, "second claim refused", () -> toastShown("奖励已领取"));
    }
}
