/*
 * Wraps one page of history as a list of ImMessageBean; the getter returns the stored list itself,
 * which is null until set.
 */
package com.prideren.rightchat.entity;

import java.util.List;

/**
 * One page of IM history.
 */
public class TxMessageEntity {

    private List<ImMessageBean> list;

    public List<ImMessageBean> getList() {
        return list;
    }

    public void setList(List<ImMessageBean> list) {
        this.list = list;
    }
}
