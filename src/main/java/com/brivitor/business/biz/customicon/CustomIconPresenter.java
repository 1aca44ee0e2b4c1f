/*
 * Turns the icon resource description into bitmaps for the main activity's tabs and switches
 * between custom and default icons. On creation it sizes icons to 24dp and asks CustomIconModel
 * for the resource, and the model calls back with applyCustomIcons or resetIcons.
 * parseIconResource splits the pictures into normal and selected paths, checks the unpacked folder
 * against a digest of the picture names, and only then builds the bitmap lists for MainActivity.
 * customState and the two path maps are the state shared by parsing, building and the
 * normal/selected checks. The host must be a MainActivity.
 */
package com.brivitor.business.biz.customicon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivitor.basic.bean.CustomIconResourceBean;
import com.brivitor.basic.helper.FileDownloadHelper;
import com.brivitor.libcommon.data.ImageUtil;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.business.R;
import com.brivitor.business.activity.MainActivity;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomIconPresenter extends BaseActBizPresenter {

    private List<Bitmap> iconBitmaps;
    private List<Bitmap> selectedIconBitmaps;
    /**
     * Set to 1 only after a resource passes the digest check, and set back to 0 by resetIcons.
     */
    private int customState = 0;//0:None 1:Yes
    private int fallbackState = 0;
    /**
     * Maps a picture key to its absolute path in the resource folder. Filled by parseIconResource
     * and emptied by resetIcons.
     */
    private Map<String, String> normalIconPaths = new HashMap<>();
    private Map<String, String> selectedIconPaths = new HashMap<>();
    /**
     * Target width and height in pixels for decoded custom icons; it stays 0 until onCreate runs.
     */
    private int iconSize = 0;

    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    protected CustomIconModel createModel() {
        return new CustomIconModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before init starts the request whose results are later decoded at this size.
        iconSize = DpToPxUtil.dip2px(mHostActivity, 24.0F);
        init();
    }

    public void init() {
        ((CustomIconModel) mModel).requestCustomIcon();
    }

    public void clearIcons() {
        iconBitmaps = null;
        selectedIconBitmaps = null;
    }

    /**
     * Returns true when the custom profile icon (key android_user_my) is configured under custom
     * state or the fallback state is on. It returns false when the default icons stay.
     */
    public boolean applyNormalIcons() {
        if (customState == 1 && normalIconPaths.get("android_user_my") != null) {
            selectTab(1);
            return true;
        } else if (fallbackState == 1) {
            unselectTab(1);
            return true;
        }
        return false;
    }

    public boolean applySelectedIcons() {
        if (customState == 1 && selectedIconPaths.get("android_user_my") != null) {
            selectTab(1);
            return true;
        } else if (fallbackState == 1) {
            unselectTab(1);
            return true;
        }
        return false;
    }

    void applyCustomIcons(CustomIconResourceBean rst) {
        parseIconResource(rst);
    }

    /**
     * Clears all custom state before MainActivity restores its bundled tab icons, so the apply
     * checks then return false unless fallbackState is set.
     */
    void resetIcons() {
        normalIconPaths.clear();
        selectedIconPaths.clear();
        customState = 0;
        Rlog.d("main_tab", "getCustomPictureResourceFail resetTabIcons");
        ((MainActivity) mHostActivity).resetTabIcons();
        selectTab(0);
    }

    /**
     * Status 1 entries are selected icons and status 0 entries are normal ones; other statuses are
     * skipped, but their names still enter the digest. For example, a.png (status 0) and b.png
     * (status 1) under key android_menu_pad give a normal and a selected path, and the digest is
     * MD5 of "a.pngb.png". The names are joined in list order, and the model compares the digest
     * with the unpacked folder. A match enables custom icons, while a mismatch or an empty list
     * resets to the defaults.
     */
    private void parseIconResource(CustomIconResourceBean rst) {
        List<CustomIconResourceBean.PicInfo> picList = rst.getPicInfoList();
        String resourceDir = FileDownloadHelper.DOWNLOAD_FILE_DIR + "resource" + File.separator;
        if (picList != null && picList.size() > 0) {
            StringBuilder md5Builder = new StringBuilder();
            List<String> iconNames = new ArrayList<>();
            normalIconPaths.clear();
            selectedIconPaths.clear();
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).getStatus() == 1) {
                    selectedIconPaths.put(picList.get(i).getKey(), resourceDir + picList.get(i).getName());
                } else if (picList.get(i).getStatus() == 0) {
                    normalIconPaths.put(picList.get(i).getKey(), resourceDir + picList.get(i).getName());
                }
                iconNames.add(picList.get(i).getName());
            }
            for (String s : iconNames) {
                md5Builder.append(s);
            }
            String iconMD5 = StringUtil.stringToMD5(md5Builder.toString());
            if (((CustomIconModel) mModel).isResourceValid(iconMD5)) {
                customState = 1;
                buildTabIcons();
                ((MainActivity) mHostActivity).setCustomIcon(iconBitmaps, selectedIconBitmaps);
                selectTab(1);
            } else {
                resetIcons();
            }
        } else {
            resetIcons();
        }
    }

    /**
     * Both lists are replaced on every build, and they stay empty when no tab key is configured.
     * Tabs are added in a fixed sequence, with task, discover and trade only when MainActivity
     * shows them, so list order follows that sequence.
     */
    private void buildTabIcons() {
        iconBitmaps = new ArrayList<>();
        selectedIconBitmaps = new ArrayList<>();
        if (noIconsConfigured()) {
            return;
        }
        addTabIcon("android_menu_pad", R.drawable.app_main_icon_cloud_phone, R.drawable.app_main_icon_cloud_phone_selected);
        if (((MainActivity) mHostActivity).isShowTask()) {
            addTabIcon("android_menu_task", R.drawable.app_main_icon_task, R.drawable.app_main_icon_task_selected);
        }
        if (((MainActivity) mHostActivity).isShowDiscover()) {
            addTabIcon("android_menu_found", R.drawable.app_main_icon_discover, R.drawable.app_main_icon_discover_selected);
        }
        if (((MainActivity) mHostActivity).isShowDeal()) {
            addTabIcon("android_menu_trading", R.drawable.app_main_icon_trade, R.drawable.app_main_icon_trade_selected);
        }
        addTabIcon("android_menu_cs", R.drawable.app_main_icon_service, R.drawable.app_main_icon_service_selected);
    }

    /**
     * Adds one normal and one selected bitmap for the tab, using the custom file when its key is
     * configured and the bundled drawable otherwise. If a configured file is missing, resetIcons
     * runs and no bitmap is added for that slot.
     */
    private void addTabIcon(String key, int resourceId, int selectedResourceId) {
        if (normalIconPaths.get(key) != null) {
            if (isFileExists(normalIconPaths.get(key))) {
                iconBitmaps.add(ImageUtil.getIconResource(normalIconPaths.get(key), iconSize, iconSize));
            } else {
                resetIcons();
            }
        } else {
            iconBitmaps.add(ImageUtil.getBitmapFormResources(mHostActivity, resourceId));
        }
        if (selectedIconPaths.get(key) != null) {
            if (isFileExists(selectedIconPaths.get(key))) {
                selectedIconBitmaps.add(ImageUtil.getIconResource(selectedIconPaths.get(key), iconSize, iconSize));
            } else {
                resetIcons();
            }
        } else {
            selectedIconBitmaps.add(ImageUtil.getBitmapFormResources(mHostActivity, selectedResourceId));
        }
    }

    /**
     * True when there is no host, both maps are empty, or neither map holds any of the five tab
     * keys. The profile key android_user_my on its own does not count.
     */
    private boolean noIconsConfigured() {
        return mHostActivity == null ||
                ((normalIconPaths.size() == 0) && (selectedIconPaths.size() == 0)) || (
                !normalIconPaths.containsKey("android_menu_pad")
                        && !normalIconPaths.containsKey("android_menu_trading")
                        && !normalIconPaths.containsKey("android_menu_found")
                        && !normalIconPaths.containsKey("android_menu_cs")
                        && !normalIconPaths.containsKey("android_menu_task")
                        && !selectedIconPaths.containsKey("android_menu_pad")
                        && !selectedIconPaths.containsKey("android_menu_trading")
                        && !selectedIconPaths.containsKey("android_menu_found")
                        && !selectedIconPaths.containsKey("android_menu_cs")
                        && !selectedIconPaths.containsKey("android_menu_task")
        );
    }

    private boolean needsFallback(int position) {
        String normal = normalIconPaths.get("android_user_my");
        String selected = selectedIconPaths.get("android_user_my");
        boolean normalFileNotReady = !(normal != null && isFileExists(normal));
        boolean selectedFileNotReady = !(selected != null && isFileExists(selected));
        return position == 1 && (normalFileNotReady || selectedFileNotReady);
    }

    private boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    private void selectTab(int position) {
    }

    private void unselectTab(int position) {
    }
}
