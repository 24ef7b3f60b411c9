/*
 * News list and detail callbacks; list results carry isSearch so the receiver can tell a search
 * from a plain load.
 */
package com.welravia.z.sunshinemanage.network.View;

import com.welravia.z.sunshinemanage.ui.model.NewsDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;

public interface INewsView {

    void onSuccessGetNewsList(NewsEntity newsEntity, boolean isSearch);

    void onErrorGetNewsList(String msg, boolean isSearch);

    void onSuccessGetNewsDetail(NewsDetailEntity newsDetailEntity);

    void onErrorGetNewsDetail(String msg);
}
