/*
 * Gson-mapped area record whose field names follow the JSON keys, with one nested level of child
 * areas.
 */
package com.welravia.z.cityselect.bean;

import java.util.List;

public class AreasBean {

    public int id;
    public String name;
    public int parent_id;
    public int is_hot;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        public int id;
        public String name;
        public int parent_id;
        public int is_hot;
    }
}
