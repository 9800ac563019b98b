package com.prideren.rightchat.interfaces;

/**
 * Click on a list row.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
