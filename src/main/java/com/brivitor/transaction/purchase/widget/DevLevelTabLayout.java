/*
 * Draws a row of one, two or three image tabs where the selected tab is raised to the top edge,
 * widened by the corner widths and drawn over its neighbours, while the others sit lower by the
 * gap between full and 0.9-scaled height. setTabs, updateSingleTab and selectTab store the state,
 * restyle the tab views through updateTabs and remove all children. The next onMeasure then
 * re-adds them through addTabViews in an order that puts the selected tab last, and onLayout
 * places each one using the widths and paddings from getTabWidths. A click on an unselected tab
 * selects it and reports the index and the number of shown tabs to the listener.
 */
package com.brivitor.transaction.purchase.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivitor.transaction.R;

public class DevLevelTabLayout extends FrameLayout implements View.OnClickListener {

    private static final String logTag = "DevLevelTabLayout";
    /**
     * Backgrounds for the selected tab at each position; an unselected tab at any position uses
     * bgDefault.
     */
    private static final int bgSelectedLeft = R.drawable.transaction_bg_tab_selected_left;
    private static final int bgSelectedMiddle = R.drawable.transaction_bg_tab_selected_middle;
    private static final int bgSelectedRight = R.drawable.transaction_bg_tab_selected_right;
    private static final int bgDefault = R.drawable.transaction_bg_tab_default;
    /**
     * Read from dimens in initViews; the selected tab grows by sums of these so that its corners
     * overlap the neighbouring tabs.
     */
    private int bigCornerWidth;
    private int smallCornerWidth;
    /**
     * Sizes from the last onMeasure. The scaled values are 90% of the full ones, and
     * measuredHeight minus scaledHeight is how far unselected tabs are lowered.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int fullWidth;
    private int scaledWidth;
    private int fullHeight;
    private int scaledHeight;
    /**
     * Number of tabs last set; while it is 0, onMeasure adds no children. Any value above two is
     * laid out as three tabs.
     */
    private int tabCount = 0;
    /**
     * Arrays kept from setTabs, indexed from the left, so that selectTab can restyle the tabs
     * later.
     */
    private int[] tabIcons;
    private int[] tabIconsUnselected;
    private String[] tabBadges;
    private int selectedIndex = 0;
    /**
     * When true, the single tab uses the constraint-based layout and is placed at the top instead
     * of lowered.
     */
    private boolean onlyIosLayout = false;
    /**
     * The single tab and the three positional tabs are inflated once and reused; only the ones
     * matching tabCount are attached.
     */
    private ViewGroup singleTab;
    private RelativeLayout leftTab;
    private RelativeLayout middleTab;
    private RelativeLayout rightTab;
    private OnTabClickListener tabClickListener = null;

    public DevLevelTabLayout(@NonNull Context context) {
        super(context);
        Log.d(logTag, "constructor 1");
        initViews(context);
    }

    public DevLevelTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.d(logTag, "constructor 2");
        initViews(context);
    }

    public DevLevelTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.d(logTag, "constructor 3");
        initViews(context);
    }

    /**
     * Records the size and re-adds the tab views when a setter has cleared the children.
     * removeAllViews in those setters requests a new layout, so this pass is where the new child
     * order takes effect.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        fullWidth = measuredWidth;
        scaledWidth = (int) (fullWidth * 0.9F);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        fullHeight = measuredHeight;
        scaledHeight = (int) (fullHeight * 0.9F);
        if (getChildCount() == 0 && tabCount != 0) {
            addTabViews();
        }
    }

    /**
     * In a FrameLayout later children draw over earlier ones, so the selected tab is always added
     * last and its widened edges cover its neighbours. Example: three tabs with selectedIndex 1
     * are added as right, left, then middle.
     */
    private void addTabViews() {
        if (tabCount == 1) {
            addView(singleTab);
        } else if (tabCount == 2) {
            if (selectedIndex == 0) {
                addView(rightTab);
                addView(leftTab);
            } else {
                addView(leftTab);
                addView(rightTab);
            }
        } else {
            if (selectedIndex == 0) {
                addView(rightTab);
                addView(middleTab);
                addView(leftTab);
            } else if (selectedIndex == 1) {
                addView(rightTab);
                addView(leftTab);
                addView(middleTab);
            } else {
                addView(leftTab);
                addView(middleTab);
                addView(rightTab);
            }
        }
    }

    /**
     * Inflates each tab without attaching it (attachToRoot false) so that addTabViews can add them
     * later in a chosen order. The flat colours set here on the three positional tabs are replaced
     * by drawables in updateTabs.
     */
    private void initViews(Context context) {
        if (onlyIosLayout) {
            singleTab = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.transaction_layout_tab_item_only_ios, this, false);
        } else {
            singleTab = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.transaction_layout_tab_item, this, false);
            singleTab.setBackgroundResource(R.drawable.transaction_bg_tab_gvip);
        }
        singleTab.setOnClickListener(this);
        leftTab = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.transaction_layout_tab_item, this, false);
        leftTab.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_color_tab_left));
        leftTab.setOnClickListener(this);
        middleTab = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.transaction_layout_tab_item, this, false);
        middleTab.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_color_tab_middle));
        middleTab.setOnClickListener(this);
        rightTab = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.transaction_layout_tab_item, this, false);
        rightTab.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_color_tab_right));
        rightTab.setOnClickListener(this);
        // getDimension returns pixels as a float; the cast drops the fraction.
        bigCornerWidth = (int) context.getResources().getDimension(R.dimen.transaction_width_big_tab_corner);
        smallCornerWidth = (int) context.getResources().getDimension(R.dimen.transaction_width_small_tab_corner);
    }

    public int getSelectedTabIndex() {
        return selectedIndex;
    }

    /**
     * Restyles from the stored arrays and clears the children so the next measure re-adds them
     * with the new tab on top. The arrays must first have been set through setTabs.
     */
    private void selectTab(int index) {
        selectedIndex = index;
        removeAllViews();
        updateTabs(tabIcons, tabIconsUnselected, tabBadges, selectedIndex);
        invalidate();
    }

    /** 为只有一个Tab的页面专用 */
    public void setSingleTab(int background, int icon, String badge) {
        // Replaces the inflated single tab with the constraint-based layout and sets
        // onlyIosLayout, so that layoutSingleTab places it at top 0 instead of lowered.
        onlyIosLayout = true;
        singleTab = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.transaction_layout_tab_item_only_ios, this, false);
        singleTab.setOnClickListener(this);
        updateSingleTab(background, icon, badge);
    }

    /** 为只有一个Tab的页面专用 */
    public void updateSingleTab(int background, int icon, String badge) {
        // Forces single-tab mode. Removing the children lets the next onMeasure add singleTab
        // alone.
        tabCount = 1;
        selectedIndex = 0;
        removeAllViews();
        singleTab.setBackgroundResource(background);
        ((ImageView) singleTab.findViewById(R.id.img_1)).setImageResource(icon);
        ImageView img2 = (ImageView) singleTab.findViewById(R.id.img_2);
        // A null or empty badge hides the badge image; otherwise the string is parsed as a URI and
        // loaded into it.
        if (!TextUtils.isEmpty(badge)) {
            img2.setImageURI(Uri.parse(badge));
            img2.setVisibility(VISIBLE);
        } else {
            img2.setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * @param tabIcons 选中的图标组成的数组，顺序是从左边开始。
     * @param tabIconsUnselected 未被选中的图标组成的数组，顺序是从左边开始。
     * @param tabBadges 需要在图标上显示的角标Url组成的数组，顺序是从左边开始。
     * @param selectedIndex 当前被选中项目的索引。
     * */
    public void setTabs(int[] tabIcons, int[] tabIconsUnselected, String[] tabBadges, int selectedIndex) {
        // Both icon arrays must be non-null and equally long. The badge array may be null, but if
        // present it must have the same length.
        if (tabIcons == null || tabIconsUnselected == null || tabIcons.length != tabIconsUnselected.length) {
            throw new IllegalArgumentException("tabIcons must't be null!");
        }
        if (tabBadges != null && tabBadges.length != tabIcons.length) {
            throw new IllegalArgumentException("Length of tabBadges must be equal to tabIcons!");
        }
        this.tabIcons = tabIcons;
        this.tabIconsUnselected = tabIconsUnselected;
        this.tabBadges = tabBadges;
        // 1 shows singleTab, 2 shows the left and right tabs, and 3 or more show the three
        // positional tabs, using only indices 0 to 2.
        tabCount = tabIcons.length;
        this.selectedIndex = selectedIndex;
        // Clearing the children makes the next onMeasure re-add them in the order for the new
        // selection.
        removeAllViews();
        updateTabs(tabIcons, tabIconsUnselected, tabBadges, selectedIndex);
        invalidate();
    }

    /**
     * A null array, or one shorter than index + 1, leaves the badge view as it was; an empty entry
     * hides it.
     */
    private void setBadge(View tab, String[] tabBadges, int index) {
        if (tabBadges != null && tabBadges.length > index) {
            ImageView img2 = (ImageView) tab.findViewById(R.id.img_2);
            if (!TextUtils.isEmpty(tabBadges[index])) {
                img2.setImageURI(Uri.parse(tabBadges[index]));
                img2.setVisibility(VISIBLE);
            } else {
                img2.setVisibility(GONE);
            }
        }
    }

    /**
     * A tab whose index matches selectedIndex gets the selected icon and the selected background
     * for its position; every other tab gets its unselected icon and bgDefault. Example: two tabs
     * with selectedIndex 1 give the left tab bgDefault and tabIconsUnselected[0], and the right
     * tab bgSelectedRight and tabIcons[1].
     */
    private void updateTabs(int[] tabIcons, int[] tabIconsUnselected, String[] tabBadges, int selectedIndex) {
        // A single tab keeps its own background and always shows the selected icon.
        if (tabCount == 1) {
            ((ImageView) singleTab.findViewById(R.id.img_1)).setImageResource(tabIcons[0]);
            setBadge(singleTab, tabBadges, 0);
        } else if (tabCount == 2) {
            if (selectedIndex == 0) {
                leftTab.setBackgroundResource(bgSelectedLeft);
                ((ImageView) leftTab.findViewById(R.id.img_1)).setImageResource(tabIcons[0]);
            } else {
                leftTab.setBackgroundResource(bgDefault);
                ((ImageView) leftTab.findViewById(R.id.img_1)).setImageResource(tabIconsUnselected[0]);
            }
            setBadge(leftTab, tabBadges, 0);

            if (selectedIndex == 1) {
                rightTab.setBackgroundResource(bgSelectedRight);
                ((ImageView) rightTab.findViewById(R.id.img_1)).setImageResource(tabIcons[1]);
            } else {
                rightTab.setBackgroundResource(bgDefault);
                ((ImageView) rightTab.findViewById(R.id.img_1)).setImageResource(tabIconsUnselected[1]);
            }
            setBadge(rightTab, tabBadges, 1);
        } else {
            if (selectedIndex == 0) {
                leftTab.setBackgroundResource(bgSelectedLeft);
                ((ImageView) leftTab.findViewById(R.id.img_1)).setImageResource(tabIcons[0]);
            } else {
                leftTab.setBackgroundResource(bgDefault);
                ((ImageView) leftTab.findViewById(R.id.img_1)).setImageResource(tabIconsUnselected[0]);
            }
            setBadge(leftTab, tabBadges, 0);

            if (selectedIndex == 1) {
                middleTab.setBackgroundResource(bgSelectedMiddle);
                ((ImageView) middleTab.findViewById(R.id.img_1)).setImageResource(tabIcons[1]);
            } else {
                middleTab.setBackgroundResource(bgDefault);
                ((ImageView) middleTab.findViewById(R.id.img_1)).setImageResource(tabIconsUnselected[1]);
            }
            setBadge(middleTab, tabBadges, 1);

            if (selectedIndex == 2) {
                rightTab.setBackgroundResource(bgSelectedRight);
                ((ImageView) rightTab.findViewById(R.id.img_1)).setImageResource(tabIcons[2]);
            } else {
                rightTab.setBackgroundResource(bgDefault);
                ((ImageView) rightTab.findViewById(R.id.img_1)).setImageResource(tabIconsUnselected[2]);
            }
            setBadge(rightTab, tabBadges, 2);
        }
    }

    /**
     * Lets FrameLayout place the children first, then overrides each tab's bounds. getTabWidths
     * returns two entries per tab, so the length check skips the loop when there are no children:
     * getTabWidths(0) falls into the three-tab case and returns 6 entries.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        int[] tabWidths = getTabWidths(childCount);
        if (tabWidths.length != childCount * 2) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View tab = getChildAt(i);
            // Children are matched by identity, so each attached tab is positioned by its own
            // method whatever its index in the child list.
            if (tab == singleTab) {
                layoutSingleTab(left, top, right, bottom);
            }
            if (tab == leftTab) {
                layoutLeftTab(left, top, right, bottom, childCount);
            }
            if (tab == middleTab) {
                layoutMiddleTab(left, top, right, bottom);
            }
            if (tab == rightTab) {
                layoutRightTab(left, top, right, bottom, childCount);
            }
        }
    }

    /**
     * Paddings come from the odd entries of getTabWidths. A negative value shifts the tab's
     * content left, a positive one shifts it right, and zero leaves the current padding unchanged.
     */
    private void setTabPadding(RelativeLayout tab, int padding) {
        if (padding != 0 && tab != null) {
            tab.setPadding(padding, 0, 0, 0);
        }
    }

    private void layoutSingleTab(int left, int top, int right, int bottom) {
        // Fills the whole view, lowered by the height gap unless onlyIosLayout is set.
        int singleTabTop = onlyIosLayout ? 0 : (measuredHeight - scaledHeight);
        singleTab.layout(0, singleTabTop, right - left, bottom - top);
    }

    /**
     * The left tab always starts at x 0, spans tabWidths[0] and is raised only when selected.
     * Example: two tabs, measuredWidth 900, bigCornerWidth 30, smallCornerWidth 10 and tab 0
     * selected give width 490 and padding -15.
     */
    private void layoutLeftTab(int left, int top, int right, int bottom, int childCount) {
        int[] tabWidths = getTabWidths(childCount);
        LayoutParams leftTabParams = (LayoutParams) leftTab.getLayoutParams();
        leftTabParams.width = tabWidths[0];
        leftTab.setLayoutParams(leftTabParams);
        leftTab.layout(0, getTabTop(0), tabWidths[0], bottom - top);
        setTabPadding(leftTab, tabWidths[1]);
    }

    /**
     * Offsets the middle tab's start from the one-third mark by the corner widths so that it
     * overlaps, or is overlapped by, its neighbours. Example: width 900, corners 30 and 10, tab 1
     * selected gives a start of 300-10-30=260 and a width of 380, ending at 640. It then covers
     * 40px of the left tab (0 to 300) and 40px of the right tab (600 to 900).
     */
    private void layoutMiddleTab(int left, int top, int right, int bottom) {
        int middleTabLeft;
        if (selectedIndex == 1) {
            middleTabLeft = (right - left) / 3 - smallCornerWidth - bigCornerWidth;
        } else if (selectedIndex == 0) {
            middleTabLeft = (right - left) / 3 + smallCornerWidth * 2;
        } else {
            middleTabLeft = (right - left) / 3 - smallCornerWidth * 2;
        }

        int[] tabWidths = getTabWidths(3);
        LayoutParams middleTabParams = (LayoutParams) middleTab.getLayoutParams();
        middleTabParams.width = tabWidths[2];
        middleTab.setLayoutParams(middleTabParams);
        middleTab.layout(middleTabLeft, getTabTop(1), middleTabLeft + tabWidths[2], bottom - top);
        setTabPadding(middleTab, tabWidths[3]);
    }

    /**
     * Starts at the half or two-thirds mark, pulled left by the corner widths when this tab is
     * selected so that its widened body still ends at the right edge. Example: two tabs, width
     * 900, corners 30 and 10, tab 1 selected gives a start of 450-10-30=410 and a width of 490,
     * ending at 900.
     */
    private void layoutRightTab(int left, int top, int right, int bottom, int childCount) {
        int rightTabLeft;
        LayoutParams rightTabParams = (LayoutParams) rightTab.getLayoutParams();

        if (childCount == 2) {
            int[] tabWidths = getTabWidths(2);
            rightTabParams.width = tabWidths[2];
            if (selectedIndex == 0) {
                rightTabLeft = (right - left) / 2;
                rightTab.layout(rightTabLeft, getTabTop(1), rightTabLeft + tabWidths[2], bottom - top);
            } else {
                rightTabLeft = (right - left) / 2 - smallCornerWidth - bigCornerWidth;
                rightTab.layout(rightTabLeft, getTabTop(1), rightTabLeft + tabWidths[2], bottom - top);
            }
            setTabPadding(rightTab, tabWidths[3]);
        } else {
            int[] tabWidths = getTabWidths(3);
            rightTabParams.width = tabWidths[4];
            if (selectedIndex != 2) {
                rightTabLeft = (right - left) * 2 / 3;
                rightTab.layout(rightTabLeft, getTabTop(2), rightTabLeft + tabWidths[4], bottom - top);
            } else {
                rightTabLeft = (right - left) * 2 / 3 - smallCornerWidth * 3 - bigCornerWidth;
                rightTab.layout(rightTabLeft, getTabTop(2), rightTabLeft + tabWidths[4], bottom - top);
            }
            setTabPadding(rightTab, tabWidths[5]);
        }

        rightTab.setLayoutParams(rightTabParams);
    }

    private int getTabTop(int index) {
        // The selected tab sits at 0; the others drop by the gap between full and 90% height,
        // about a tenth of the height.
        return index == selectedIndex ? 0 : (measuredHeight - scaledHeight);
    }

    /**
     * Returns a width and a left padding for each tab, from left to right. Any count other than 1
     * or 2 uses the three-tab table.
     */
    private int[] getTabWidths(int count) {
        int[] tabWidths;
        switch (count) {
            case 1:
                tabWidths = getOneTabWidth();
                break;
            case 2:
                tabWidths = getTwoTabWidths(selectedIndex);
                break;
            default:
                tabWidths = getThreeTabWidths(selectedIndex);
        }
        return tabWidths;
    }

    private int[] getOneTabWidth() {
        return new int[]{measuredWidth, 0};
    }

    /**
     * With tab 0 selected, measuredWidth 900, bigCornerWidth 30 and smallCornerWidth 10, the
     * result is {490, -15, 450, 20}. The value is negated before dividing, so a corner of 31 also
     * gives -15.
     */
    private int[] getTwoTabWidths(int selectedIndex) {
        int[] widths = new int[4];
        if (selectedIndex == 0) {
            widths[0] = measuredWidth / 2 + bigCornerWidth + smallCornerWidth;
            widths[1] = (-bigCornerWidth / 2 + 0);
            widths[2] = measuredWidth / 2;
            widths[3] = (bigCornerWidth + smallCornerWidth) / 2;
        } else {
            widths[0] = measuredWidth / 2;
            widths[1] = -(bigCornerWidth + smallCornerWidth) / 2;
            widths[2] = measuredWidth / 2 + bigCornerWidth + smallCornerWidth;
            widths[3] = (0 + bigCornerWidth / 2);
        }
        return widths;
    }

    /**
     * The selected tab gets a third plus corner widths; the others get a third each. With tab 0
     * selected, width 900 and corners 30 and 10, the result is {360, -7, 300, 25, 300, 10}, and
     * the middle tab, starting at 320, sits 40px under the left one.
     */
    private int[] getThreeTabWidths(int selectedIndex) {
        int[] widths = new int[6];
        if (selectedIndex == 0) {
            widths[0] = measuredWidth / 3 + bigCornerWidth + smallCornerWidth * 3;
            widths[1] = (-(bigCornerWidth / 4) + 0);
            widths[2] = measuredWidth / 3;
            widths[3] = (bigCornerWidth + smallCornerWidth * 2) / 2;
            widths[4] = measuredWidth / 3;
            widths[5] = (smallCornerWidth + smallCornerWidth) / 2;
        } else if (selectedIndex == 1) {
            widths[0] = measuredWidth / 3;
            widths[1] = (-(bigCornerWidth + smallCornerWidth * 2) / 2 + 0);
            widths[2] = measuredWidth / 3 + bigCornerWidth * 2 + smallCornerWidth * 2;
            widths[3] = 0;
            widths[4] = measuredWidth / 3;
            widths[5] = (bigCornerWidth + smallCornerWidth * 2) / 2;
        } else {
            widths[0] = measuredWidth / 3;
            widths[1] = (-(smallCornerWidth + smallCornerWidth) / 2 + 0);
            widths[2] = measuredWidth / 3;
            widths[3] = (-(bigCornerWidth + smallCornerWidth * 2) / 2 + 0);
            widths[4] = measuredWidth / 3 + bigCornerWidth + smallCornerWidth * 3;
            widths[5] = (0 + bigCornerWidth / 4);
        }
        return widths;
    }

    @Override
    public void onClick(View v) {
        // Captured before selectTab clears the children, so the listener receives the number of
        // shown tabs.
        int tabCount = getChildCount();
        int position = -1;
        if (v == leftTab && selectedIndex != 0) {
            selectTab(position = 0);
        } else if (v == middleTab && selectedIndex != 1) {
            selectTab(position = 1);
        } else if (v == rightTab && selectedIndex != (getChildCount() - 1)) {
            selectTab(position = (getChildCount() - 1));
        }else if(v==singleTab){
            position=0;
        }
        // Clicking the already selected tab leaves position at -1, so there is no callback. The
        // single tab always reports 0 without reselecting.
        if (tabClickListener != null && position != -1) {
            tabClickListener.onTabClick(position, tabCount);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int selectedIndex, int tabCount);
    }
}
