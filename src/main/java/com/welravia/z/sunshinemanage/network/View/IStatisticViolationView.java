/*
 * Violation statistics callbacks, plus a shop list delivered as SpinnerEntity body items, each
 * with its own error method.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.SpinnerEntity;
import com.welravia.z.sunshinemanage.ui.model.StatisticViolationEntity;

import java.util.List;

public interface IStatisticViolationView {

    void onError(String msg);

    void onSuccess(StatisticViolationEntity entity);

    void onSuccessShopList(List<SpinnerEntity.BodyBean> data);

    void onErrorShopList(String msg);
}
