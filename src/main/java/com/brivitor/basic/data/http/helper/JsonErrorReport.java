package com.brivitor.basic.data.http.helper;

import com.brivitor.basic.global.CrashHandler;

/**
 * Records a reply that could not be parsed: the interface, the reply and the error go to the
 * "json" log file.
 */
public class JsonErrorReport {

    /**
     * httpResult is joined as text, so null shows as "null". A null error leaves the error part
     * empty.
     */
    public static void reportJsonError(String interfaceName, Object httpResult, Throwable e) {
        CrashHandler.getInstance().saveLogInfo2File("json", interfaceName + " reply: " + httpResult
                + " error: " + (e == null ? "" : e.toString()));
    }
}
