/*
 * Shop detail callbacks; the play-address success also passes the device number, so the receiver
 * knows which device the address belongs to.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailPlayUrlEntity;

public interface IShopDetailView {

    void onErrorGetDetail(String errorMsg);

    void onSuccessGetDetail(ShopDetailEntity result);

    void onErrorGetDetailPlay(String errorMsg);

    void onSuccessGetDetailPlay(ShopDetailPlayUrlEntity result, String devNum);
}
