// Stand-in for the Umeng push SDK (com.umeng.message): the push service is not rebuilt; enable/disable only switch a local flag and answer onSuccess.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
