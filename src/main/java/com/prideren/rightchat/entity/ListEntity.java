package com.prideren.rightchat.entity;

import java.util.List;

/**
 * One page of a list answer: the rows in data, and total, the count of all rows.
 */
public class ListEntity<T> {

    private List<T> data;
    private int total;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
