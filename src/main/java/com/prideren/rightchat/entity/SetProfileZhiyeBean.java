/*
 * Adds a second-level list to TwoPickerViewOneBean, stores it as two_list, and returns it from the
 * overridden getSubList.
 */
package com.prideren.rightchat.entity;

import java.util.List;

public class SetProfileZhiyeBean extends TwoPickerViewOneBean {

    private List<TwoPickerViewTwoBean> two_list;

    public void setTwo_list(List<TwoPickerViewTwoBean> two_list) {
        this.two_list = two_list;
    }

    public List<TwoPickerViewTwoBean> getTwo_list() {
        return two_list;
    }

    @Override
    public List<TwoPickerViewTwoBean> getSubList() {
        return two_list;
    }

    /**
     * Works like setTwo_list and writes the same field, so getSubList and getTwo_list always
     * return the same list.
     */
    public void setSubList(List<TwoPickerViewTwoBean> two_list) {
        this.two_list = two_list;
    }
}
