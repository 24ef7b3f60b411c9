/*
 * Callbacks delivering a parsed alarm list or an error message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;

public interface IAnalysisView {

    void onError(String msg);

    void onSuccess(AlarmEntity alarmEntity);
}
