package com.prideren.rightchat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * First level of a two-level picker (province, occupation group): its name and its sub-list.
 */
public abstract class TwoPickerViewOneBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract List<TwoPickerViewTwoBean> getSubList();
}
