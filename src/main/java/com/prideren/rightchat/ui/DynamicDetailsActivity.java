/*
 * Shows a single post by wrapping it as a one-item list in the same adapter the feeds use. This
 * activity acts as the adapter's callback and action listener. When the post is deleted, the
 * screen closes.
 */
package com.prideren.rightchat.ui;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.dynamic.AbsDynamicActivity;
import com.prideren.rightchat.dynamic.DynamicListAdapter;
import com.prideren.rightchat.entity.DynamicEntity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One post on its own, with its images, video or voice and the post actions of the feeds.
 */
public class DynamicDetailsActivity extends AbsDynamicActivity {

    public static void forward(Context context, DynamicEntity bean) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra("dynamic", bean);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, for example from an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void main() {
        setTitle("动态详情");
        // The post arrives as the Parcelable put in by forward.
        DynamicEntity bean = getIntent().getParcelableExtra("dynamic");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DynamicListAdapter adapter = new DynamicListAdapter(mContext, "", 0, 0, true);
        adapter.setCallBack(this);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
        // singletonList cannot be changed, so it is copied into an ArrayList before the adapter
        // gets it.
        adapter.refreshData(new ArrayList<>(Collections.singletonList(bean)));
    }

    @Override
    protected void onDynamicDeleted() {
        // Once its only post is deleted, the screen has nothing left to show and closes.
        finish();
    }
}
