/*
 * Wraps one list of strings in shopTyp, null until setShopTyp stores a list; the getter returns
 * that same list.
 */
package com.welravia.z.sunshinemanage.ui.model;

import java.io.Serializable;
import java.util.List;

public class SelectShopEntity implements Serializable {
    private List<String> shopTyp;

    public List<String> getShopTyp() {
        return shopTyp;
    }

    public void setShopTyp(List<String> shopTyp) {
        this.shopTyp = shopTyp;
    }
}
