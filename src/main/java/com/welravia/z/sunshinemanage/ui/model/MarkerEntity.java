/*
 * Groups shop body items under one marker, with a count, an index and a latitude and longitude
 * kept as strings.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//标签的数量集合
public class MarkerEntity implements Serializable{
    /**
     * Starts empty, so addDataBean can append at once; appending does not change count.
     */
    public List<ShopEntity.BodyBean>  mList=new ArrayList<>();
    public  int count;
    public  int index;
    public  String latitude;
    public  String  longitude;

    public List<ShopEntity.BodyBean> getmList() {
        return mList;
    }

    public void setmList(List<ShopEntity.BodyBean> mList) {
        this.mList = mList;
    }
    public void  addDataBean(ShopEntity.BodyBean  mDataBean){
        this.mList.add(mDataBean);
    }
}
