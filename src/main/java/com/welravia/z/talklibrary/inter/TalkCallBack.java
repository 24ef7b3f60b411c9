/*
 * Callbacks the talk library reports to: detail text, online state, finish and errors.
 */
package com.welravia.z.talklibrary.inter;

public interface TalkCallBack {

    void onDetail(String detail);

    void onlineState(boolean isLine);

    void onFinish();

    void onError(String error);
}
