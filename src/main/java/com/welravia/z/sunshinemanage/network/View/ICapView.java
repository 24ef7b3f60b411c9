/*
 * Merchant list callbacks; isSearch tells the receiver whether the request was a search.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.ShopEntity;

public interface ICapView {

    void onErrorGetBussnessList(boolean isSearch, String error);

    void onSuccessGetBussnessList(boolean isSearch, ShopEntity shopEntity);
}
