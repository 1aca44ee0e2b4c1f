/*
 * Builds a fastjson response envelope from a DeviceBean: a top-level object with resultCode 0 and,
 * when the bean is present, a resultInfo object holding three arrays. toJson fetches the control,
 * pad and video lists and passes each to its own private converter. Each converter walks its list
 * by index and copies bean getters into fresh JSONObjects under fixed key names. Control and video
 * entries nest a second array of connection details, while pad entries stay flat. Nothing is kept
 * between calls.
 */
package com.brivitor.device.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.ControlInfoBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VideoBean;
import com.brivitor.basic.bean.VideoInfoBean;

import java.util.List;

public class DeviceJsonHelper {

    public static JSONObject toJson(DeviceBean bean) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        // resultCode is set before the null check, so a null bean still yields {"resultCode":0}
        // with no resultInfo key.
        jsonObject.put("resultCode", 0);

        if (bean == null) {
            return jsonObject;
        }

        JSONObject resultInfo = new JSONObject();
        //controlList
        List<ControlBean> controlList = bean.getControlList();
        // The key strings here and in the converters define the output format, so renaming one
        // changes what readers of this JSON receive.
        resultInfo.put("controlList", controlsToJson(controlList));

        //padList
        List<PadBean> padList = bean.getPadList();

        resultInfo.put("padList", padsToJson(padList));

        //videoList
        List<VideoBean> videoList = bean.getVideoList();
        resultInfo.put("videoList", videosToJson(videoList));


        jsonObject.put("resultInfo", resultInfo);

        return jsonObject;
    }

    private static JSONArray controlsToJson(List<ControlBean> list) throws JSONException {
        //controlList
        JSONArray controlArray = new JSONArray();
        // A null control list yields an empty array, so the controlList key is still present in
        // resultInfo.
        if (list == null) return controlArray;

        for (int i = 0; i < list.size(); i++) {

            ControlBean controlBean = list.get(i);

            JSONObject controlItem = new JSONObject();

            // Each control becomes {"controlCode":...,
            // "controlInfoList":[{"controlIp":...,"controlPort":...}, ...]}, with inner entries
            // kept in list order.
            controlItem.put("controlCode", controlBean.getControlCode());
            List<ControlInfoBean> controlInfoList = controlBean.getControlInfoList();

            JSONArray infoArray = new JSONArray();

            for (int j = 0; j < controlInfoList.size(); j++) {

                ControlInfoBean controlInfoBean = controlInfoList.get(j);

                JSONObject infoItem = new JSONObject();

                infoItem.put("controlIp", controlInfoBean.getControlIp());
                infoItem.put("controlPort", controlInfoBean.getControlPort());

                infoArray.add(infoItem);
            }

            controlItem.put("controlInfoList", infoArray);

            controlArray.add(controlItem);
        }
        return controlArray;
    }

    private static JSONArray padsToJson(List<PadBean> pads) throws JSONException {
        JSONArray padArray = new JSONArray();

        // The size is read once before the loop, so the list is expected to stay unchanged while
        // it is being converted.
        for (int i = 0, size = pads.size(); i < size; i++) {
            PadBean padBean = pads.get(i);

            JSONObject padItem = new JSONObject();

            // Each pad is a flat object of five fields; its controlCode and videoCode use the same
            // key names as the codes on the control and video entries.
            padItem.put("controlCode", padBean.getControlCode());
            padItem.put("padCode", padBean.getPadCode());
            padItem.put("padStatus", padBean.getPadStatus());
            padItem.put("padType", padBean.getPadType());
            padItem.put("videoCode", padBean.getVideoCode());
            padArray.add(padItem);
        }
        return padArray;
    }

    private static JSONArray videosToJson(List<VideoBean> videos) throws JSONException {
        JSONArray videoArray = new JSONArray();

        for (int i = 0, size = videos.size(); i < size; i++) {
            VideoBean videoBean = videos.get(i);

            JSONObject videoItem = new JSONObject();
            // Each video becomes its videoCode plus a videoInfoList of context, domain, port and
            // protocol objects, built the same way as control info.
            videoItem.put("videoCode", videoBean.getVideoCode());
            List<VideoInfoBean> videoInfoList = videoBean.getVideoInfoList();
            JSONArray infoArray = new JSONArray();
            for (int j = 0, infoSize = videoInfoList.size(); j < infoSize; j++) {
                VideoInfoBean videoInfoBean = videoInfoList.get(j);
                JSONObject infoItem = new JSONObject();
                infoItem.put("videoContext", videoInfoBean.getVideoContext());
                infoItem.put("videoDomain", videoInfoBean.getVideoDomain());
                infoItem.put("videoPort", videoInfoBean.getVideoPort());
                infoItem.put("videoProtocol", videoInfoBean.getVideoProtocol());
                infoArray.add(infoItem);
            }

            videoItem.put("videoInfoList", infoArray);

            videoArray.add(videoItem);
        }
        return videoArray;
    }
}
