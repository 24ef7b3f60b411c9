/*
 * Presenter for the online-video page. It only connects the view to the API service and sends no
 * requests of its own, so the page relies on the base presenter alone.
 */
package com.welravia.z.sunshinemanage.network.present;

import com.welravia.z.sunshinemanage.network.ApiRetrofit;
import com.welravia.z.sunshinemanage.network.View.IDeviceView;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;

/**
 * Presenter of the shop's online-video page.
 */
public class DevicePresent extends BasePresenter<IDeviceView> {

    public DevicePresent(IDeviceView view) {
        super(view);
        mApiService = ApiRetrofit.getInstance().getApiService();
    }
}
