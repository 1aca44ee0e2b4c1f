/*
 * Static helpers for ads: grouping a list by module code, deciding whether an ad is blocked for
 * the user's grades, downloading and decoding an ad image, and reporting an ad's link fields to
 * statistics. State lives in public static fields: isShield reads sUserPadGrades, and the two
 * readiness flags are declared but not read by these helpers. classifyPostAdTypes returns a map
 * keyed by the fixed module codes. readScreenAdFromServer blocks on the network and returns null
 * on any failure.
 */
package com.brivitor.device.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.AdvertisementImage;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostAdListUtil {
    /**
     * A comma-separated grade list; while it is empty, isShield never blocks an ad.
     */
    public static String sUserPadGrades = "";

    /**
     * The module codes the ads are grouped by.
     */
    private final static String[] moduleCodes = new String[]{
            "LBGG",
            "SCREEN_AD"};

    public static boolean isUserGradesUpdated;
    public static boolean isPostAdDataReady;

    /**
     * groups the given {@link AdvertisementImage} list by module code
     */
    public static Map<String, List<AdvertisementImage>> classifyPostAdTypes(@Nullable List<AdvertisementImage> advertListBeans){
        // Null or empty input gives a map with no keys, unlike non-empty input, which gets every
        // module key.
        if(advertListBeans == null || advertListBeans.size() == 0) return new HashMap<>(0);
        // Only a java.util.ArrayList is grouped; a LinkedList, or the list returned by
        // Arrays.asList, also yields an empty map.
        if(!(advertListBeans instanceof ArrayList))return new HashMap<>(0);
        Map<String, List<AdvertisementImage>> codeMap = new HashMap<>(advertListBeans.size());
        ArrayList<ArrayList<AdvertisementImage>> bannerListArray = new ArrayList<>(moduleCodes.length);
        for(int i = 0; i < moduleCodes.length; ++i){
            bannerListArray.add(new ArrayList<AdvertisementImage>(0));
        }
        for(AdvertisementImage b : advertListBeans){
            String code = b.getModuleCode();
            // Ads with an empty code or an unlisted code are dropped. Example: codes LBGG, X,
            // SCREEN_AD, LBGG give LBGG two ads and SCREEN_AD one.
            if(TextUtils.isEmpty(code)) continue;
            for(int i = 0; i < moduleCodes.length; ++i){
                if(moduleCodes[i].equals(code)){
                    bannerListArray.get(i).add(b);
                    break;
                }
            }
        }
        // Each module code gets a key even when its bucket is empty, so callers can look up either
        // code without a null check.
        for(int i = 0; i < moduleCodes.length; ++i){
            codeMap.put(moduleCodes[i], bannerListArray.get(i));
        }
        return codeMap;
    }

    /**
     * 用于判断是否屏蔽一个广告
     * @return 是否屏蔽之
     */
    public static boolean isShield(AdvertisementImage bannerListBean){
        // An ad is blocked when any of its shield grades equals any user grade; a null ad or an
        // empty list on either side means it is not blocked.
        if(bannerListBean == null) return false;
        String shields = bannerListBean.getShieldGrades();
        if(TextUtils.isEmpty(shields)) return false;
        if(TextUtils.isEmpty(sUserPadGrades)) return false;
        Rlog.d("SCREENAD_", "server shields: " + shields);
        String[] shieldArray = TextUtils.split(shields, ",");
        Rlog.d("SCREENAD_", "user local grades: " + sUserPadGrades);
        // Only the whole string is trimmed, not each element: user grades " B,C " match shields
        // "A,B", but shields "A, B" never match user grade "B".
        String[] userGradeArray = TextUtils.split(sUserPadGrades.trim(), ",");
        for(String serverGrade : shieldArray){
            for (String userGrade : userGradeArray){
                if(serverGrade != null && userGrade != null){
                    if(serverGrade.equals(userGrade)){
                        Rlog.d("SCREENAD_", "SHIELD!");
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * obtain a bitmap via image url
     * @param imgUrl url of image
     * @return  bitmap of image
     */
    public static Bitmap readScreenAdFromServer(String imgUrl) {
        Bitmap bmp = null;
        if(imgUrl == null) return bmp;
        // The URL is opened on the calling thread, so Android requires this method to run off the
        // main thread.
        long totalMemory = Runtime.getRuntime().totalMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        double usedRatio = (double) totalMemory / maxMemory;
        // Example: max heap 256 MB and total 192 MB give a ratio of 0.75; with 40 MB free, 40/192
        // is about 0.21, below 0.3, so no download happens. A total of 210 MB (0.82) also skips
        // it.
        if (usedRatio > 0.8 ||
                (usedRatio > 0.7 && (double) freeMemory / totalMemory < 0.3)) {
            return bmp;
        }

        InputStream is = null;
        URL url = null;
        try {
            url = new URL(imgUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return bmp;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            if (conn != null) {
                // Connect and read each time out after 6 seconds; a timeout surfaces as an
                // exception that the catch below absorbs.
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
            }
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 1;

            // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, while
            // inSampleSize 1 keeps full resolution.
            op.inPreferredConfig = Bitmap.Config.RGB_565;
            if (is != null) {
                bmp = BitmapFactory.decodeStream(is, null, op);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }catch (OutOfMemoryError err){
            err.printStackTrace();
        }finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * post to statistics server
     * @param event statistics event name
     * @param view the ad whose link info is reported
     */
    public static void reportScreenAdStat(String event, AdvertisementImage view) {
        // Nothing is reported when the ad or its link bean is null; the apk id is sent under the
        // key "gameId".
        if(view != null && view.getImageLinkBean() != null) {
            String linkTypeStr = view.getImageLinkBean().getLinkType();
            String apkId = view.getImageLinkBean().getApkId();
            String webLink = view.getImageLinkBean().getWebLink();
            String appPageType = view.getImageLinkBean().getAppPageType();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("linkType", linkTypeStr);
            jsonObject.put("gameId", apkId);
            jsonObject.put("webLink", webLink);
            jsonObject.put("appPageType", appPageType);
            StatisticsHelper.statisticsStatInfo(event, jsonObject);
        }
    }
}
