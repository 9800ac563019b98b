package com.prideren.rightchat.entity;

import java.io.Serializable;

/**
 * Second level of a two-level picker (city, occupation).
 */
public class TwoPickerViewTwoBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
