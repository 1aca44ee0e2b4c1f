package com.brivitor.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ProvinceBean;
import com.brivitor.task.TaskResponseParser;
import com.brivitor.task.bean.GrowthRecordBean;
import com.brivitor.task.bean.UserLevelBean;
import com.brivitor.user.bean.GiftBean;
import com.brivitor.user.bean.SmsCaptchBean;
import com.brivitor.user.bean.UserDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the replies of the account screens (old envelope, payload under "resultInfo") into their
 * beans. The level and growth-record replies are the ones the task screens read, so they go through
 * the task parser.
 */
public class GiftBeanParser {

    public static void parseGrowthRecords(JSONObject jsonObject, List<GrowthRecordBean> records) {
        TaskResponseParser.parseGrowthRecords(jsonObject, records);
    }

    public static UserLevelBean parseUserLevel(JSONObject jsonObject) {
        return TaskResponseParser.parseUserLevel(jsonObject);
    }

    /**
     * Adds every gift of the reply to the list; a reply without a list adds nothing.
     */
    public static void parseGiftList(JSONObject jsonObject, List<GiftBean> gifts) {
        JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("resultInfo");
        if (array == null) {
            return;
        }
        gifts.addAll(array.toJavaList(GiftBean.class));
    }

    public static UserDataBean parseUserData(JSONObject jsonObject) {
        UserDataBean bean = new UserDataBean();
        JSONObject data = jsonObject == null ? null : jsonObject.getJSONObject("resultInfo");
        if (data == null) {
            return bean;
        }
        bean.setSex(data.getString("sex"));
        bean.setBirthday(data.getString("birthday"));
        bean.setUserLocation(data.getString("location"));
        bean.setLocationId(data.getString("countyId"));
        bean.setOccupation(data.getString("occupation"));
        bean.setQualification(data.getString("qualifications"));
        return bean;
    }

    /**
     * Null when the refused reply says nothing about a captcha.
     */
    public static SmsCaptchBean parseSmsCaptchBean(JSONObject jsonObject) {
        if (jsonObject == null || !jsonObject.containsKey("needValidCode")) {
            return null;
        }
        SmsCaptchBean bean = new SmsCaptchBean();
        bean.setNeedValidCode(jsonObject.getIntValue("needValidCode"));
        return bean;
    }

    /**
     * Fills the three picker levels from the area tree (province, city, district, each with id,
     * name and children). A city without districts gets one "--" district carrying the city id, a
     * province without cities one city of its own name.
     */
    public static void parse(JSONObject jsonObject, ArrayList<ProvinceBean> provinces,
                             ArrayList<ArrayList<String>> cities,
                             ArrayList<ArrayList<ArrayList<ProvinceBean>>> districts) {
        JSONArray array = jsonObject == null ? null : jsonObject.getJSONArray("resultInfo");
        if (array == null) {
            return;
        }
        provinces.clear();
        cities.clear();
        districts.clear();
        for (int i = 0; i < array.size(); i++) {
            JSONObject province = array.getJSONObject(i);
            provinces.add(area(province.getString("id"), province.getString("name")));
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<ProvinceBean>> cityDistricts = new ArrayList<>();
            JSONArray cityArray = province.getJSONArray("children");
            if (cityArray == null || cityArray.isEmpty()) {
                cityArray = new JSONArray();
                cityArray.add(province);
            }
            for (int j = 0; j < cityArray.size(); j++) {
                JSONObject city = cityArray.getJSONObject(j);
                cityNames.add(city.getString("name"));
                ArrayList<ProvinceBean> areas = new ArrayList<>();
                JSONArray districtArray = city == province ? null : city.getJSONArray("children");
                if (districtArray == null || districtArray.isEmpty()) {
                    areas.add(area(city.getString("id"), "--"));
                } else {
                    for (int k = 0; k < districtArray.size(); k++) {
                        JSONObject district = districtArray.getJSONObject(k);
                        areas.add(area(district.getString("id"), district.getString("name")));
                    }
                }
                cityDistricts.add(areas);
            }
            cities.add(cityNames);
            districts.add(cityDistricts);
        }
    }

    private static ProvinceBean area(String id, String name) {
        ProvinceBean bean = new ProvinceBean();
        bean.setLocationId(id);
        bean.setName(name);
        return bean;
    }
}
