/*
 * Two outcomes of an upload, success or failure, with no details.
 */
package com.brivitor.basic.listener;

public interface StatisticsCallBack {
    void onUpSuccess();

    void onUpFail();
}
