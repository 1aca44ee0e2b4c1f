package com.brivitor.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The play screen beside its side ("broadside") menu: the first child is the screen, the second the
 * menu, which sits on the left (location 1) or the right (location 2).
 */
public class DevicePlayLayout extends LinearLayout {
    /**
     * Any location other than LOCATION_LEFT puts the menu on the right.
     */
    public static final int LOCATION_LEFT = 1;
    public static final int LOCATION_RIGHT = 2;

    private View broadsideMenu;

    public DevicePlayLayout(Context context) {
        super(context);
    }

    public DevicePlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The menu is taken only once the XML children exist; with fewer than two children it stays
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            broadsideMenu = getChildAt(1);
        }
    }

    public void setBroadsideMenuLocation(int location) {
        // No menu means the call does nothing.
        if (broadsideMenu == null) {
            return;
        }
        // A view that still has a parent cannot be added again, so it is removed first.
        removeView(broadsideMenu);
        // After the removal the child count excludes the menu, so this index is the end of the
        // row.
        addView(broadsideMenu, location == LOCATION_LEFT ? 0 : getChildCount());
    }
}
