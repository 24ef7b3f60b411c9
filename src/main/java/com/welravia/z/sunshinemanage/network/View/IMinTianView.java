/*
 * Callbacks for the MinTian list: parsed entity or error message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.MinTianEntity;

public interface IMinTianView {

    void onSuccessGetMinTian(MinTianEntity entity);

    void onErrorGetMinTian(String msg);
}
