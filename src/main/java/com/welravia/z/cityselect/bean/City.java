/*
 * City entry for the picker, holding an id, a display name, the pinyin that sets its index letter,
 * and a hot flag.
 */
package com.welravia.z.cityselect.bean;

public class City {
    private int id;
    private String name;
    private String pinyin;
    private boolean isHot;

    public City(int id, String name, String pinyin, boolean isHot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.isHot = isHot;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only id, so two cities with the same id but different names are
        // equal.
        return o instanceof City && ((City) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
