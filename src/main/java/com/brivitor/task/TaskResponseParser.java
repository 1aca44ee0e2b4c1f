/*
 * Turns fastjson responses from the task API into beans for the task screens. The list methods
 * take a list owned by the caller, clear it once parsing gets far enough, and refill it, so
 * callers can keep passing the same list objects across requests. parseUserLevel instead returns a
 * new bean or null. Each method wraps its parsing in a catch-all, so a malformed response ends
 * quietly: the list is left unchanged, empty or partly filled, or null is returned.
 */
package com.brivitor.task;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ExchangeRedBean;
import com.brivitor.basic.global.ApiParseException;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;
import com.brivitor.task.bean.GrowthRecordBean;
import com.brivitor.task.bean.RedBeanEvent;
import com.brivitor.task.bean.RedBeanRankBean;
import com.brivitor.task.bean.TaskModule;
import com.brivitor.task.bean.UserLevelBean;

import java.util.List;

public class TaskResponseParser {

    /**
     * 解析任务模块列表
     */
    public static boolean parseTaskModules(JSONObject jObject, List<TaskModule> list) {
        // list must not be null, because the clear runs before the try block; a null jObject still
        // empties the list and returns false.
        list.clear();
        try {
            if (jObject != null) {
                JSONArray jsonArray = jObject.getJSONArray("resultInfo");
                // An absent or empty resultInfo array returns false with the list empty, so true
                // always means at least one module was added and none failed.
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // A null array element makes moduleBean null; the exception is caught
                        // below and false is returned, with the modules added before it still in
                        // the list.
                        JSONObject moduleBean = jsonArray.getJSONObject(i);
                        String text = moduleBean.getString("moduleName");
                        // getIntValue yields 0 when moduleId is missing, so such a module gets id
                        // 0 instead of failing the parse.
                        int moduleId = moduleBean.getIntValue("moduleId");
                        TaskModule coinModule = new TaskModule(moduleId, text);
                        list.add(coinModule);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Fills rankList only when jobj also carries a userRanking object; without it the list stays
     * empty. Missing numeric fields read as 0 through getIntValue, and missing strings as null.
     */
    public static void parseRankList(JSONObject jobj, List<RedBeanRankBean> rankList) {
        // rankList must not be null, because this clear runs outside the try block.
        rankList.clear();
        try {
            if (jobj != null) {
                JSONObject userRanking = jobj.getJSONObject("userRanking");
                if (userRanking != null) {
                    // The array comes from jobj itself, not from userRanking; userRanking only
                    // decides whether this branch runs.
                    JSONArray listArray = jobj.getJSONArray("userRankingList");
                    if (listArray != null) {
                        for (int i = 0; i < listArray.size(); i++) {
                            JSONObject rankBean = listArray.getJSONObject(i);
                            String userName = rankBean.getString("userName");
                            int ranking = rankBean.getIntValue("ranking");
                            int num = rankBean.getIntValue("num");
                            int userId = rankBean.getIntValue("userId");
                            String imageUrl = rankBean.getString("imageUrl");
                            int scoreGrade = rankBean.getIntValue("scoreGrade");
                            RedBeanRankBean MyRedbeanBean = new RedBeanRankBean(userName, ranking, num, userId, imageUrl, scoreGrade);
                            rankList.add(MyRedbeanBean);
                        }
                    }

                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * The list is cleared only after resultInfo is found, so a null jObject or a missing key keeps
     * the previous events in the list.
     */
    public static void parseRedBeanEvents(JSONObject jObject, @NonNull List<RedBeanEvent> redBeanEvents) {
        try {
            JSONArray listObj = jObject.getJSONArray("resultInfo");
            if (listObj == null) {
                // Thrown only to reach the catch below, so the clear is skipped.
                throw new ApiParseException("parse red bean record error with KEY resultInfo");
            }
            int length = listObj.size();
            redBeanEvents.clear();
            for (int i = 0; i < length; i++) {
                JSONObject jobj = listObj.getJSONObject(i);
                // Each field is read as a boxed value and passed to JsonParser together with a
                // fallback argument (0, a fixed placeholder string, or 0L).
                Integer id = JsonParser.parserInteger(jobj.getInteger("id"), 0);
                String type = JsonParser.parserString(jobj.getString("type"), "无");
                Integer amount = JsonParser.parserInteger(jobj.getInteger("amount"), 0);
                long time = JsonParser.parserLong(jobj.getLong("time"), 0L);
                RedBeanEvent ret = new RedBeanEvent(id, type, amount, time);
                redBeanEvents.add(ret);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a new UserLevelBean built from the resultInfo object, or null when jobj is null,
     * resultInfo is missing, or any read fails, so callers must check for null.
     */
    public static UserLevelBean parseUserLevel(JSONObject jobj) {
        try {
            JSONObject listObj = jobj.getJSONObject("resultInfo");
            if (listObj == null) {
                throw new ApiParseException("parse pad list error with KEY resultInfo");
            }
            // getInteger returns null for an absent key, so any of these seven values can reach
            // the constructor as null.
            Integer currentGradeScore = listObj.getInteger("currentGradeScore");
            Integer scoreAmount = listObj.getInteger("scoreAmount");
            Integer scoreGrade = listObj.getInteger("scoreGrade");
            Integer nextFirstScore = listObj.getInteger("nextFirstScore");
            Integer nextFirstRbc = listObj.getInteger("nextFirstRbc");
            Integer nextSecondRbc = listObj.getInteger("nextSecondRbc");
            Integer nextThirdRbc = listObj.getInteger("nextThirdRbc");
            return new UserLevelBean(currentGradeScore, scoreAmount, scoreGrade, nextFirstScore, nextFirstRbc, nextSecondRbc, nextThirdRbc);

        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Works like parseRedBeanEvents, but a failure prints the exception message through
     * SystemPrintUtil instead of being dropped silently.
     */
    public static void parseGrowthRecords(JSONObject jsonObject, @NonNull List<GrowthRecordBean> records) {
        try {
            JSONArray listObj = jsonObject.getJSONArray("resultInfo");
            if (listObj == null) {
                throw new ApiParseException("parse message error with KEY resultInfo");
            }
            records.clear();
            int n = listObj.size();
            for (int i=0;i<n;i++) {
                JSONObject jobj = listObj.getJSONObject(i);
                // All three fields stay strings, including score and the createTimestr value;
                // absent keys give null.
                String taskName = jobj.getString("taskName");
                String score = jobj.getString("score");
                String createTime = jobj.getString("createTimestr");
                GrowthRecordBean record = new GrowthRecordBean(taskName, score, createTime);
                records.add(record);
            }
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        }
    }

    /**
     * Sorts the response array into three lists by the string padGrade: "1", "5" and "6" go to
     * padGrade1, padGrade5 and padGrade6, and any other or missing grade is dropped. Without a
     * response key it returns before clearing, so all three lists stay as they were.
     */
    public static void parseExchangeRedBeans(JSONObject jsonObject, List<ExchangeRedBean> padGrade1, List<ExchangeRedBean> padGrade5, List<ExchangeRedBean> padGrade6) {
        try {
            if (!jsonObject.containsKey("response")) {
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            if (jsonArray == null) {
                // Reached when response is present but null; the catch then leaves all three lists
                // unchanged, since clearing comes after.
                throw new ApiParseException("parse task error with KEY resultInfo");
            }
            padGrade1.clear();
            padGrade5.clear();
            padGrade6.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Integer days = JsonParser.parserInteger(obj.getInteger("days"), 0);
                Integer rbcAmount = JsonParser.parserInteger(obj.getInteger("rbcAmount"), 0);
                String padGrade = JsonParser.parserString(obj.getString("padGrade"), "");
                if (TextUtils.equals(padGrade, "1")) {
                    padGrade1.add(new ExchangeRedBean(days, rbcAmount));
                } else if (TextUtils.equals(padGrade, "5")) {
                    padGrade5.add(new ExchangeRedBean(days, rbcAmount));
                } else if (TextUtils.equals(padGrade, "6")) {
                    padGrade6.add(new ExchangeRedBean(days, rbcAmount));
                }
            }
            // Each non-empty list gets one trailing (-1, -1) entry after its real entries, and an
            // empty list gets none. For example, two grade-1 entries and one grade-6 entry give
            // padGrade1 three items, padGrade5 none and padGrade6 two.
            if (padGrade1.size() != 0) {
                padGrade1.add(new ExchangeRedBean(-1, -1));
            }
            if (padGrade5.size() != 0) {
                padGrade5.add(new ExchangeRedBean(-1, -1));
            }

            if (padGrade6.size() != 0) {
                padGrade6.add(new ExchangeRedBean(-1, -1));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Follows parseExchangeRedBeans for a single list with no grade filter. Every response entry
     * is added, then one (-1, -1) entry is appended if any were added, so two entries give a list
     * of three.
     */
    public static void parseExchangeRedBeanDays(JSONObject jsonObject, List<ExchangeRedBean> exchangeRedBeanList) {

        try {
            if (!jsonObject.containsKey("response")) {
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("response");
            if (jsonArray == null) {
                throw new ApiParseException("parse task error with KEY resultInfo");
            }
            exchangeRedBeanList.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                Integer days = JsonParser.parserInteger(obj.getInteger("days"), 0);
                Integer rbcAmount = JsonParser.parserInteger(obj.getInteger("rbcAmount"), 0);
                exchangeRedBeanList.add(new ExchangeRedBean(days, rbcAmount));
            }
            if (exchangeRedBeanList.size() != 0) {
                exchangeRedBeanList.add(new ExchangeRedBean(-1, -1));
            }
        } catch (Exception ignored) {
        }

    }
}
