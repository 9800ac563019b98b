/*
 * Shows a small dropdown list of icon-and-label actions under an anchor view and hands the tapped
 * entry back to the caller. showListPop inflates the list layout, fills a PopAdapter with the
 * given entries and passes the result to init, which shows the popup. At most one popup is held in
 * the popupWindow field, and it is shared between init and dismiss. A new popup replaces the old
 * one, and the popup closes itself after any item tap. The two get methods build the fixed entry
 * lists that callers pass in.
 */
package com.prideren.rightchat.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.PopAdapter;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.PopEntity;
import com.prideren.rightchat.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopWindowUtils {
    /**
     * Set only while a popup is showing; it is null after dismiss so a later call does not dismiss
     * twice.
     */
    private PopupWindow popupWindow;

    private void init(View contentView, View view) {
        // Closes any popup this instance is still showing, so repeated calls never stack two
        // windows.
        if (popupWindow != null) {
            dismiss();
        }
        popupWindow=new PopupWindow(contentView.getContext());
        popupWindow.setContentView(contentView);
        //点击popWindow以外的区域自动关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // Anchors below the view, shifted 40 px left and 50 px down from its bottom-left corner.
        popupWindow.showAsDropDown(view,-40, 50);
    }

    private void dismiss() {
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
        popupWindow=null;
    }

    /**
     * Builds a new list on every call, so callers may change it freely; this one holds two
     * entries, follow and report.
     */
    public List<PopEntity> getAttentEntity(){
        List<PopEntity>dataList=new ArrayList<>();
        dataList.add(new PopEntity(R.mipmap.icon_dy_attent, "关注"));
        dataList.add(new PopEntity(R.mipmap.icon_dy_jb, "举报"));
        return dataList;
    }

    /**
     * Four entries in display order; the first two share the same icon.
     */
    public List<PopEntity> getUserEntity(){
        List<PopEntity>dataList=new ArrayList<>();
        dataList.add(new PopEntity(R.mipmap.icon_dy_attent, "关注"));
        dataList.add(new PopEntity(R.mipmap.icon_dy_attent, "备注编辑"));
        dataList.add(new PopEntity(R.mipmap.icon_dy_jb, "举报"));
        dataList.add(new PopEntity(R.mipmap.icon_dy_black, "拉黑"));
        return dataList;
    }

    /**
     * The popup is only shown after the adapter, decoration and layout manager are all set up;
     * init must stay last.
     */
    public void showListPop(Context context, View view, List<PopEntity> voList, OnItemClickListener<PopEntity> onItemClickListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_pop_list, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        ItemDecoration decoration= new ItemDecoration(context, 0, 10, 10);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(decoration);
        PopAdapter popAdapter = new PopAdapter(context);
        popAdapter.setList(voList);
        popAdapter.setOnItemClickListener(new OnItemClickListener<PopEntity>() {
            @Override
            public void onItemClick(PopEntity vo, int position) {
               if (onItemClickListener!=null){
                   onItemClickListener.onItemClick(vo,position);
               }
                dismiss();
            }
        });
        recyclerView.setAdapter(popAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        init(contentView, view);
    }

}
