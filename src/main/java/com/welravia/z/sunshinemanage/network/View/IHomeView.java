/*
 * Home screen callbacks for the merchant list, flagged by isSearch, and for the merchant type
 * list, each with success and error.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.ShopEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopTypeEntity;

public interface IHomeView {

    void onErrorGetBussnessList(boolean isSearch, String error);

    void onSuccessGetBussnessList(boolean isSearch, ShopEntity shopEntity);

    void onErrorGetShopType(String error);

    void onSuccessGetShopType(ShopTypeEntity entity);
}
