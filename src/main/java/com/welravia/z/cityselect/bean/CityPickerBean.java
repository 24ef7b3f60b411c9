/*
 * Gson root of the city JSON: a data object wrapping the area list.
 */
package com.welravia.z.cityselect.bean;

import java.util.List;

public class CityPickerBean {

    public DataBean data;

    public static class DataBean {
        public List<AreasBean> areas;
    }
}
