package com.brivitor.device;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.device.activity.GroupManageActivity;
import com.brivitor.device.activity.SelectGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brivitor.device.DeviceTestSupport.await;
import static com.brivitor.device.DeviceTestSupport.click;
import static com.brivitor.device.DeviceTestSupport.inRowOf;
import static com.brivitor.device.DeviceTestSupport.nextScreen;
import static com.brivitor.device.DeviceTestSupport.onScreen;
import static com.brivitor.device.DeviceTestSupport.payload;
import static com.brivitor.device.DeviceTestSupport.showsText;
import static com.brivitor.device.DeviceTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Group management from the main screen's menu: add, rename and delete a group (D9), and move a
 * picked pad into a group (D10).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {
    private GroupManageActivity groups;
    private View list;

    @Before
    public void setUp() throws Exception {
        DeviceTestSupport.signIn();
        GlobalJumpUtil.launchDeviceGroupManageActivity(DeviceTestSupport.app());
        Intent screen = nextScreen();
        assertEquals(GroupManageActivity.class.getName(), screen.getComponent().getClassName());
        // Robolectric does not launch the screen, so it is built from the captured intent.
        groups = Robolectric.buildActivity(GroupManageActivity.class, screen).setup().visible().get();
        list = groups.findViewById(R.id.elv_group);
        // Both seed groups must be listed before a test starts tapping rows.
        assertTrue(await(() -> showsText(list, "默认分组") && showsText(list, "工作机")));
    }

    /** Types the name into the name sheet on screen and confirms it. */
    private static void enterName(String name) {
        // The name sheet is its own window, so the field is looked up across all windows.
        assertTrue(await(() -> onScreen(R.id.msg_content) != null));
        ((EditText) onScreen(R.id.msg_content)).setText(name);
        tap("确认");
    }

    @Test
    public void d9_addRenameAndDeleteAGroup() throws Exception {
        tap("+ 新建分组");
        enterName("游戏机");
        assertTrue(await(() -> showsText(list, "游戏机")));

        // The rename button is searched only within this group's row, so another row's button of
        // the same label is not hit.
        click(inRowOf(list, "游戏机", "修改分组名称"));
        enterName("娱乐机");
        assertTrue(await(() -> showsText(list, "娱乐机") && !showsText(list, "游戏机")));

        click(inRowOf(list, "娱乐机", "删除分组"));
        tap("确定");
        // "工作机" must still be listed, which tells a reloaded list from an emptied one.
        assertTrue(await(() -> !showsText(list, "娱乐机") && showsText(list, "工作机")));
    }

    @Test
    public void d10_movePickedPadIntoAnotherGroup() throws Exception {
        ((ExpandableListView) list).expandGroup(0);
        assertTrue(await(() -> showsText(list, "云手机1")));
        tap("云手机1");
        View moveBar = groups.findViewById(R.id.ll_move_bar);
        // The move bar appears only once a pad is picked.
        assertTrue(await(moveBar::isShown));
        tap("移动到分组");

        Intent screen = nextScreen();
        assertEquals(SelectGroupActivity.class.getName(), screen.getComponent().getClassName());
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class, screen).setup().visible().get();
        View targets = select.findViewById(R.id.list);
        assertTrue(await(() -> showsText(targets, "工作机")));
        // The "移入" button of the "工作机" row, not of another group.
        click(inRowOf(targets, "工作机", "移入"));
        tap("确定");
        assertTrue(await(select::isFinishing));

        int workGroup = -1;
        // The group id is looked up by name instead of assuming a seed id; it stays -1 if the
        // group is missing.
        for (Object group : (JSONArray) payload("/hsz/pad/post/findGroupList")) {
            if ("工作机".equals(((JSONObject) group).getString("groupName"))) {
                workGroup = ((JSONObject) group).getIntValue("groupId");
            }
        }
        String inWork = String.valueOf(payload("/hsz/pad/post/getGroupDetail", "groupId", String.valueOf(workGroup)));
        // The group must hold the moved pad alongside 云手机2, so the move adds to the group instead
        // of replacing it.
        assertTrue(inWork, inWork.contains("云手机1") && inWork.contains("云手机2"));
    }
}
