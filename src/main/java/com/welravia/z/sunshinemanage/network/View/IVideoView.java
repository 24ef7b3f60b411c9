/*
 * Video screen callbacks for the device list and a device's play address, each with success and
 * error.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.ui.model.PlayEntity;

public interface IVideoView {

    void onErrorGetDevPlayUrl(String msg);

    void onErrorGetDeviceList(String msg);

    void onSuccessGetDeviceList(DevicesEntity entity);

    void onSuccessDevPlayUrl(PlayEntity entity);
}
