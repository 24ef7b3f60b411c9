/*
 * Callbacks for the device list: parsed entity or error message.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;

public interface IDeviceView {

    void onSuccessGetDeviceList(DevicesEntity entity);

    void onErrorGetDeviceList(String msg);
}
