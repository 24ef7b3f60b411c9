/*
 * Overview data callbacks: head errors carry a code with the message, and chart results carry a
 * type string.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.OperateChartEntity;
import com.welravia.z.sunshinemanage.ui.model.OperateHeadEntity;

public interface IOperateDataView {

    void onErrorHead(String code, String message);

    void onSuccessHead(OperateHeadEntity operateHeadEntity);

    void onSuccessChart(OperateChartEntity operateChartEntity, String type);
}
