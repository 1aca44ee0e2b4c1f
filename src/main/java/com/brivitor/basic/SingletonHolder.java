/*
 * Process-wide static holders: the Application set at startup, a network flag that starts true,
 * and a list of host entries. initHost fills HOST_LIST from AppBuildConfig, so it must run after
 * LibModuleIniter.initBuildConfigs.
 */
package com.brivitor.basic;

import android.app.Application;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class SingletonHolder {
    public static Application APPLICATION;
    public static List<ArrayMap<String, String>> HOST_LIST;
    public static boolean canUpNetwork = true;

    /**
     * Builds seven ArrayMap entries, each with "play" set to HOST_ADDRESS, "pay" set to PAY_HOST
     * and a display "name": "主节点", then "节点1" through "节点6". All seven point at the same hosts and
     * differ only in name. Each call replaces the list with a new one.
     */
    public static void initHost() {
        HOST_LIST = new ArrayList<>();
        ArrayMap<String, String> map0 = new ArrayMap<>();
        map0.put("play", AppBuildConfig.HOST_ADDRESS);
        map0.put("name", "主节点");
        map0.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(map0);
        ArrayMap<String, String> map1 = new ArrayMap<>();
        map1.put("play", AppBuildConfig.HOST_ADDRESS);
        map1.put("name", "节点1");
        map1.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(map1);
        ArrayMap<String, String> map2 = new ArrayMap<>();
        map2.put("play", AppBuildConfig.HOST_ADDRESS);
        map2.put("name", "节点2");
        map2.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(map2);
        ArrayMap<String, String> map3 = new ArrayMap<>();
        map3.put("play", AppBuildConfig.HOST_ADDRESS);
        map3.put("name", "节点3");
        map3.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(map3);
        ArrayMap<String, String> map4 = new ArrayMap<>();
        map4.put("play", AppBuildConfig.HOST_ADDRESS);
        map4.put("name", "节点4");
        map4.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(map4);
        ArrayMap<String, String> map5 = new ArrayMap<>();
        map5.put("play", AppBuildConfig.HOST_ADDRESS);
        map5.put("name", "节点5");
        map5.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(map5);
        ArrayMap<String, String> map6 = new ArrayMap<>();
        map6.put("play", AppBuildConfig.HOST_ADDRESS);
        map6.put("name", "节点6");
        map6.put("pay", AppBuildConfig.PAY_HOST);
        HOST_LIST.add(map6);
    }
}
