/*
 * Adds a city list to TwoPickerViewOneBean and returns it from the overridden getSubList, so code
 * working with the base type gets the cities.
 */
package com.prideren.rightchat.entity;

import java.util.List;

public class SetProfileProvinceBean extends TwoPickerViewOneBean {

    private List<TwoPickerViewTwoBean> cities;

    public void setCities(List<TwoPickerViewTwoBean> cities) {
        this.cities = cities;
    }

    public List<TwoPickerViewTwoBean> getCities() {
        return cities;
    }

    @Override
    public List<TwoPickerViewTwoBean> getSubList() {
        return cities;
    }

    /**
     * Writes the same field as setCities; both setters replace one shared list.
     */
    public void setSubList(List<TwoPickerViewTwoBean> cities) {
        this.cities = cities;
    }
}
