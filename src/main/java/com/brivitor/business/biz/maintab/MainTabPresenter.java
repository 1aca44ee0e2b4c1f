/*
 * Builds the bottom tab bar in MainActivity from three parallel lists (labels, normal icon ids and
 * selected icon ids), all indexed by the position stored as each tab's tag. Icons switch on
 * selection, and custom bitmaps are used instead when they are supplied. Four red-dot views are
 * bound to tabs while the tabs are created. Badge refresh runs onResume → refreshBadge →
 * refreshMainTab → MainTabBizModel.fetchMainTab, and the result comes back through
 * onTabDataReceived or onTabDataFailed. refreshMainTab must load tabClickBean, the per-user record
 * of when each dot was last dismissed, before any red-dot method reads it.
 */
package com.brivitor.business.biz.maintab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.billy.cc.core.component.CC;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.helper.VersionUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.business.bean.MainTabClickBean;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTabPresenter extends BaseActBizPresenter {

    private static final String TAG = "MainTabPresenter";
    private XTabLayout tabLayout;



    /**
     * A null or empty list means the tabs fall back to the drawable ids in normalIconIds and
     * selectedIconIds.
     */
    private List<Bitmap> normalBitmaps, selectedBitmaps;

    private List<String> tabTexts = new ArrayList<>();
    private List<Integer> normalIconIds = new ArrayList<>();
    private List<Integer> selectedIconIds = new ArrayList<>();


    private ImageView gameTradeRedDot;
    private ImageView gameRedDot;
    private ImageView taskRedDot;
    private ImageView serviceRedDot;

    /**
     * Holds one user's last-click time for each dot, stored in preferences under the user id as a
     * string. It is null until refreshMainTab has run.
     */
    private MainTabClickBean tabClickBean;

    private XTabLayout.OnTabSelectedListener tabSelectedListener = new XTabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(@NonNull XTabLayout.Tab tab) {
            Rlog.d(TAG, "onTabSelected: " + (int) tab.getTag());
            assert tab.getCustomView() != null;
            // The tab tag is the list index set in createTab, so it indexes the bitmap lists and
            // the id lists alike.
            if (selectedBitmaps != null && selectedBitmaps.size() > 0) {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(selectedBitmaps.get((int) tab.getTag()));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(selectedIconIds.get((int) tab.getTag()));
            }

            int position = (int) tab.getTag();
            String tabText = tabTexts.get(position);
            ((MainActivity) mHostActivity).onTabSelected(position, tabText);
            // Only a tab whose label matches in dismissTabRedDot clears a dot here.
            dismissTabRedDot(tabText);
        }

        @Override
        public void onTabUnselected(@NonNull XTabLayout.Tab tab) {
            assert tab.getCustomView() != null;
            if (normalBitmaps != null && normalBitmaps.size() > 0) {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(normalBitmaps.get((int) tab.getTag()));
            } else {
                ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(normalIconIds.get((int) tab.getTag()));
            }
        }

        @Override
        public void onTabReselected(@NonNull XTabLayout.Tab tab) {
        }
    };

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected MainTabBizModel createBizModel() {
        return new MainTabBizModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tabLayout must be set before initTabItems and setupTabs, because setupTabs returns early
        // while it is null.
        tabLayout = ((MainActivity) mHostActivity).mTlMainTab;
        initTabItems();
        setupTabs();
    }



    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user sees no badges, even ones set before logging out.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            hideAllRedDots();
        }
        if (GlobalUtil.needGetBadge) {
            // The refetch waits 700 ms and only runs while GlobalUtil.needGetBadge is set.
            // onTabDataReceived clears the flag, so later resumes skip the request.
            new Handler().postDelayed(this::refreshBadge, 700);
        }
    }

    private void refreshBadge() {
        // The delayed callback can fire after the host has died, so it checks first.
        if (!isHostSurvival()) return;
        refreshMainTab();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public void selectServiceCenterTab() {
        // Index 2 is the service tab only in the four-item layout built by initTabItems, so other
        // tab counts are ignored.
        if (tabTexts != null && tabTexts.size() == 4) {
            selectTab(2);
        }
    }

    public void selectPurchaseTab() {
        if (tabTexts != null && tabTexts.size() == 4) {
            selectTab(1);
        }
    }

    /**
     * The bitmaps are kept even when the host is gone or no tabs exist, so a later resetTabs or
     * selection can still use them.
     */
    public void setTabBitmaps(List<Bitmap> normalBitmaps, List<Bitmap> selectedBitmaps) {
        this.normalBitmaps = normalBitmaps;
        this.selectedBitmaps = selectedBitmaps;
        if (!isHostSurvival() || tabLayout == null) return;
        // The bitmaps are applied in place only when the labels, the tabs on screen and the normal
        // bitmaps all have the same count. For example, 4 labels with 3 bitmaps falls back to
        // resetTabs and the drawable icons.
        if (tabTexts.size() != tabLayout.getTabCount() || this.normalBitmaps == null || this.normalBitmaps.size() != tabTexts.size()) {
            resetTabs();
        } else {
            refreshTabBitmaps();
        }
    }

    public void resetTabs() {
        if (!isHostSurvival() || tabLayout == null) return;
        initTabItems();
        this.normalBitmaps = null;
        this.selectedBitmaps = null;
        ((MainActivity) mHostActivity).resetCustomIcons();
        // If the tab count still matches, the existing tabs keep their selection and red-dot
        // bindings. Otherwise the bar is rebuilt from scratch.
        if (tabTexts.size() == tabLayout.getTabCount()) {
            updateTabIcons();
        } else {
            setupTabs();
        }
    }


    public void dismissGameRedDot() {
        // isShown is false for a hidden dot, so a dot that was never shown records no click time.
        if (gameRedDot != null && gameRedDot.isShown()) {
            int userId = (Integer) SPUtils.get(mHostActivity, "userId", 0);
            gameRedDot.setVisibility(View.GONE);
            // The saved time becomes the baseline: a later column with a startTime after it shows
            // the dot again.
            tabClickBean.setGameClickTime(System.currentTimeMillis());
            CCSPUtil.saveBeanToPreference(mHostActivity, userId + "", tabClickBean);
        }
    }

    /*客服小红点*/
    public void updateServiceRedDot(int messageCount) {
        // The dot view exists only after setupTabs has bound it, so calls made earlier are
        // dropped.
        if (serviceRedDot == null) return;
        if (messageCount > 0) {
            Rlog.d("userMessage", "主页面客服显示_红点");
            serviceRedDot.setVisibility(View.VISIBLE);
        } else {
            Rlog.d("userMessage", "主页面客服不显示_红点");
            serviceRedDot.setVisibility(View.GONE);
        }
    }

    public void onTabDataReceived(JSONObject jsonObject) {
        GlobalUtil.needGetBadge = false;
        boolean isGameTradeVisible = true, isGameVisible = true, isTaskVisible = true;

        // resultInfo holds a JSON array as a string, with one entry per column, each carrying
        // columnName and startTime.
        final JSONArray jsonArray = JSONObject.parseArray(jsonObject.getString("resultInfo"));
        // With no columns, each dot falls back to the never-clicked rule in updateRedDots.
        if (jsonArray == null || jsonArray.isEmpty()) {
            updateRedDots(true, true, true);
            return;
        }
        for (int index = 0; index < jsonArray.size(); index++) {
            String type = jsonArray.getJSONObject(index).getString("columnName");
            Long startTime = jsonArray.getJSONObject(index).getLong("startTime");
            if (startTime == null || TextUtils.isEmpty(type)) continue;
            // A dot shows when the user last dismissed it before the column's startTime. For
            // example, a click time of 3000 and a startTime of 5000 shows it. Clearing the flag
            // keeps updateRedDots from handling that dot again.
            if ("gameTrading".equals(type) && gameTradeRedDot != null && tabClickBean.getGameTradeClickTime() < startTime) {
                isGameTradeVisible = false;
                gameTradeRedDot.setVisibility(View.VISIBLE);
            }
            if ("task".equals(type) && taskRedDot != null && tabClickBean.getTaskClickTime() < startTime) {
                isTaskVisible = false;
                taskRedDot.setVisibility(View.VISIBLE);
            }
            if ("youyin".equals(type) && gameRedDot != null && tabClickBean.getGameClickTime() < startTime) {
                isGameVisible = false;
                gameRedDot.setVisibility(View.VISIBLE);
                // The discover fragment is told through a CC component call, so its own dot
                // matches the one on the tab.
                CC.Builder builder = CC.obtainBuilder("DiscoverComponent");
                builder.setActionName("discover_fragment")
                        .setContext(mHostActivity)
                        .addParam("purpose_name", "set_red_dot")
                        .addParam("visible", View.VISIBLE).build().call();
            }
        }
        // Dots not already shown by a newer column are shown only if the user has never clicked
        // them (click time 0).
        updateRedDots(isGameTradeVisible, isGameVisible, isTaskVisible);
    }

    public void onTabDataFailed() {
        updateRedDots(true, true, true);
    }

    private void initTabItems() {
        // The lists are cleared first because this also runs from resetTabs. Without clearing,
        // every rebuild would append four more items.
        tabTexts.clear();
        normalIconIds.clear();
        selectedIconIds.clear();
        /*add云手机*/
        addTabItem("云手机", R.drawable.app_main_icon_cloud_phone, R.drawable.app_main_icon_cloud_phone_selected);
        Rlog.d(TAG, "resetTabIcons itemTexts.add(PAD):" + tabTexts.size());

        /*add购买云手机*/
        addTabItem("购买云手机", R.drawable.app_main_icon_select_purchase, R.drawable.app_main_icon_select_purchase_selected);

        // The channel flags are read here but don't change the items: the same four tabs are
        // always added.
        loadChannelConfig();

        /*add客服*/
        {
            addTabItem("客服", R.drawable.app_main_icon_service, R.drawable.app_main_icon_service_selected);
        }
        /*add我的*/
        addTabItem("我的", R.drawable.app_main_icon_me, R.drawable.app_main_icon_me_selected);

        Rlog.d(TAG, "resetTabIcons itemTexts.add(SERVICE):" + tabTexts.size());
    }

    private void addTabItem(String text, int normalIcon, int selectedIcon) {
        tabTexts.add(text);
        normalIconIds.add(normalIcon);
        selectedIconIds.add(selectedIcon);
    }


    private void setupTabs() {
        if (tabLayout == null) return;
        // Removing all tabs first lets this method rebuild a bar that already has tabs.
        tabLayout.removeAllTabs();
        int itemCount = tabTexts.size();
        for (int i = 0; i < itemCount; i++) {

            XTabLayout.Tab tab = createTab(i);
            // Red dots are bound while each tab is created, using the total count to find the
            // service tab.
            initRedDots(itemCount, i, tab);
            tabLayout.addTab(tab);
        }
        ((MainActivity) mHostActivity).setPagerPosition(0);
        // The listener is attached only after every tab exists and the pager is at 0, and then tab
        // 0 is selected.
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        selectTab(0);
    }

    private XTabLayout.Tab createTab(int position) {
        XTabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.app_item_main_tab);
        // The position tag is what the listener and the red-dot code read back to index the lists.
        tab.setTag(position);
        assert tab.getCustomView() != null;
        ((TextView) tab.getCustomView().findViewById(R.id.indicator_text)).setText(tabTexts.get(position));
        ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(normalIconIds.get(position));
        // Tab 0 is the one setupTabs selects, so it starts out with its selected icon.
        if (position == 0) {
            ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(selectedIconIds.get(position));
        }
        return tab;
    }

    private void initRedDots(int itemCount, int index, XTabLayout.Tab tab) {
        assert tab.getCustomView() != null;

        boolean[] actList = loadChannelConfig();

        // customIndex tracks which tab the next enabled dot binds to. With all three flags true,
        // the task dot goes on tab 1, discover on tab 2 and deal on tab 3. A dot is bound only
        // while its field is still null, so a rebuild keeps the views found first.
        int customIndex = 1;
        /*task小红点*/
        if (actList[0]) {
            customIndex++;
            if (index == 1 && taskRedDot == null) {
                taskRedDot = findRedDot(tab.getCustomView());
            }
        }
        /*游戏社区*/
        if (actList[1]) {
            if (index == customIndex && gameRedDot == null) {
                gameRedDot = findRedDot(tab.getCustomView());
            }
            customIndex++;
        }
        /*交易社区*/
        if (actList[2]) {
            if (index == customIndex && gameTradeRedDot == null) {
                gameTradeRedDot = findRedDot(tab.getCustomView());
            }
        }
        /*客服*/
        if (index == (itemCount - 2) && serviceRedDot == null) {
            serviceRedDot = findRedDot(tab.getCustomView());
        }

    }

    private ImageView findRedDot(@NonNull View view) {
        return view.findViewById(R.id.indicator_unread);
    }

    /**
     * getTabAt returns null for an out-of-range position, which is then ignored.
     */
    private void selectTab(int pos) {
        if (((MainActivity) mHostActivity).mTlMainTab != null) {
            XTabLayout.Tab tab = ((MainActivity) mHostActivity).mTlMainTab.getTabAt(pos);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * The dot is hidden and the current time is saved as its click time, so the next fetch
     * compares column startTimes against it.
     */
    private void dismissTabRedDot(String tabText) {
        int userId = (Integer) SPUtils.get(mHostActivity, "userId", 0);
        if ("交易".equals(tabText) &&
                gameTradeRedDot != null && gameTradeRedDot.isShown()) {
            gameTradeRedDot.setVisibility(View.GONE);
            tabClickBean.setGameTradeClickTime(System.currentTimeMillis());
            CCSPUtil.saveBeanToPreference(mHostActivity, userId + "", tabClickBean);
        } else if ("福利".equals(tabText) &&
                taskRedDot != null && taskRedDot.isShown()) {
            taskRedDot.setVisibility(View.GONE);
            tabClickBean.setTaskClickTime(System.currentTimeMillis());
            CCSPUtil.saveBeanToPreference(mHostActivity, userId + "", tabClickBean);
        }
    }

    /**
     * Only labels and drawable icons are rewritten. Each tab keeps its current selection, and a
     * selected tab gets its selected icon.
     */
    private void updateTabIcons() {
        for (int i = 0; i < tabTexts.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                assert tab.getCustomView() != null;
                ((TextView) tab.getCustomView().findViewById(R.id.indicator_text)).setText(tabTexts.get(i));
                if (tab.isSelected()) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(selectedIconIds.get(i));
                } else {
                    ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageResource(normalIconIds.get(i));
                }
            }
        }
    }

    /**
     * The callers check normalBitmaps against the label count before this runs. selectedBitmaps is
     * indexed the same way.
     */
    private void refreshTabBitmaps() {
        for (int i = 0; i < tabTexts.size(); i++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                assert tab.getCustomView() != null;
                ((TextView) tab.getCustomView().findViewById(R.id.indicator_text)).setText(tabTexts.get(i));
                if (tab.isSelected()) {
                    ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(selectedBitmaps.get(i));
                } else {
                    ((ImageView) tab.getCustomView().findViewById(R.id.indicator_image)).setImageBitmap(normalBitmaps.get(i));
                }
            }
        }
    }

    private void refreshMainTab() {
        // Old dots are hidden before the fetch, so stale badges never show while the new data is
        // loading.
        hideAllRedDots();
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) return;
        final int userId = (Integer) CCSPUtil.get(mHostActivity, "userId", 0);
        // A user with no saved record gets a fresh bean whose click times are all zero, so every
        // dot counts as never clicked.
        tabClickBean = (MainTabClickBean) CCSPUtil.getBeanFromPreferences(mHostActivity, userId + "");
        if (tabClickBean == null) {
            tabClickBean = new MainTabClickBean();
            tabClickBean.setUseId(userId);
        }
        ((MainTabBizModel) mModel).fetchMainTab();
    }

    private void hideAllRedDots() {
        if (gameTradeRedDot != null) {
            gameTradeRedDot.setVisibility(View.GONE);
        }
        if (gameRedDot != null) {
            gameRedDot.setVisibility(View.GONE);
            // Hiding the game dot also tells the discover fragment, so both dots stay in step.
            CC.Builder builder = CC.obtainBuilder("DiscoverComponent");
            builder.setActionName("discover_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "set_red_dot")
                    .addParam("visible", View.GONE).build().call();
        }
        if (taskRedDot != null) {
            taskRedDot.setVisibility(View.GONE);
        }
    }

    private void updateRedDots(boolean isGameTradeVisible, boolean isGameVisible, boolean isTaskVisible) {
        // The flag is false once onTabDataReceived has already shown this dot from a newer column.
        if (gameTradeRedDot != null && isGameTradeVisible && tabClickBean.getGameTradeClickTime() == 0) {
            gameTradeRedDot.setVisibility(View.VISIBLE);
        }
        if (gameRedDot != null && isGameVisible && tabClickBean.getGameClickTime() == 0) {
            gameRedDot.setVisibility(View.VISIBLE);
            CC.Builder builder = CC.obtainBuilder("DiscoverComponent");
            builder.setActionName("discover_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "set_red_dot")
                    .addParam("visible", View.VISIBLE).build().call();
        }
        if (taskRedDot != null && isTaskVisible && tabClickBean.getTaskClickTime() == 0) {
            taskRedDot.setVisibility(View.VISIBLE);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            String opt = intent.getStringExtra("opt");
            // A missing or unknown opt value selects the home tab and pager.
            if ("jump_service_center".equals(opt)) {
                selectServiceCenterTab();
                ((MainActivity) mHostActivity).switchPager2ServiceCenter();
            } else if ("jump_purchase_center".equals(opt)) {
                selectPurchaseTab();
                ((MainActivity) mHostActivity).switchPager2PurchaseCenter();
            } else {
                selectHomeTab();
                ((MainActivity) mHostActivity).switchPager2Pad();
            }
        }
    }

    public void selectHomeTab() {
        // Selecting tab 0 requires more than one tab.
        if (tabTexts != null && tabTexts.size() > 1) {
            selectTab(0);
        }
    }


    private boolean[] loadChannelConfig() {
        // Each flag comes from stored preferences and defaults to the build-config value from
        // VersionUtil when none is stored.
        boolean isDeal = (Boolean) CCSPUtil.get(mHostActivity, "channelNeedDeaL", VersionUtil.getInstance().isBuildConfigNeedDeal());
        boolean isDiscover = (Boolean) CCSPUtil.get(mHostActivity, "channelNeedDiscover", VersionUtil.getInstance().isBuildConfigNeedDiscover());
        boolean isTask = (Boolean) CCSPUtil.get(mHostActivity, "channelNeedTask", VersionUtil.getInstance().isBuildConfigNeedTask());

        Rlog.d(TAG, "initTabConfig discover:" + isDiscover + ", deal:" + isDeal + ", task:" + isTask);
        // The order is task, discover, deal, and initRedDots reads the flags by index in that
        // order.
        return new boolean[]{isTask, isDiscover, isDeal};
    }

}
