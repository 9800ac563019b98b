/*
 * A centered dialog that cannot be cancelled from outside, used to send one greeting text to
 * several users at once. On creation it starts two requests: one fills a three-column grid with
 * users from the home list, and the other fills a spinner with greeting texts and preselects the
 * first. The chosen text is kept in select, set by loadText and by spinner selection. confirm
 * sends the selected user IDs to the server and sends the text as an IM message to each ID it
 * returns. Refresh reloads only the users, and onDestroy nulls mContext so that a late loadText
 * reply is ignored.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.GreetAdapter;
import com.prideren.rightchat.custom.GridDecoration;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.SayEntity;
import com.prideren.rightchat.entity.SayListEntity;
import com.prideren.rightchat.entity.UserIdEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GreetDialogFragment extends AbsDialogFragment implements View.OnClickListener {


    private Spinner spinner;
    /**
     * The greeting text to send; it stays null until texts have loaded or an item is picked, and
     * confirm does nothing while it is null.
     */
    private String select;
    private RecyclerView recycler_view;
    private GreetAdapter greetAdapter;
    private TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_greeting;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(350);
        params.height = DpUtil.dp2px(500);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title = findViewById(R.id.title);


        recycler_view = findViewById(R.id.recycler_view);
        findViewById(R.id.btn).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);

        // Three columns, so nine returned users fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);

        recycler_view.setLayoutManager(gridLayoutManager);

        greetAdapter = new GreetAdapter(mContext);

        recycler_view.setAdapter(greetAdapter);

        recycler_view.addItemDecoration(new GridDecoration(40));

        spinner = findViewById(R.id.spinner);


        // Each selection replaces the text to send with the item's string form.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                select = item.toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The two requests run independently; the grid and the spinner fill in whatever order the
        // replies arrive.
        load();
        loadText();
    }

    private void loadText() {
        HttpUtils.getSayHelloList(new HttpEntityCallBack<BaseEntity<SayListEntity>>() {
            @Override
            public void onSuccess(BaseEntity<SayListEntity> data, String msg) {
                // onDestroy nulls mContext, and the ArrayAdapter below needs a context, so a reply
                // after the dialog is gone is dropped.
                if (mContext == null) {
                    return;
                }
                List<SayEntity> sayHello = data.getData().getSayHello();
                List<String> stringList = new ArrayList<>();
                for (SayEntity entity : sayHello) {
                    stringList.add(entity.getContent());
                }
                // Preselects the first text to match the spinner's default position; an empty list
                // leaves select as it was, so confirm stays blocked if it was null.
                if (sayHello.size() > 0) {
                    select = sayHello.get(0).getContent();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, stringList);
                spinner.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void load() {
        HttpUtils.homeList(1, 9, new HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<ListEntity<HomeEntity>> data, String msg) {
                // The reply replaces the whole grid list, so refresh discards any earlier
                // selection held by the adapter.
                List<HomeEntity> users = data.getData().getData();
                greetAdapter.setList(users);
                greetAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.btn) {
            confirm();
        } else if (id == R.id.refresh) {
            load();
        }
    }

    //打招呼
    private void confirm() {

        if (select == null) {
            return;
        }
        // The server receives the IDs selected in the grid and returns the IDs that may be
        // greeted; only those get a message.
        HttpUtils.checkSayHello(greetAdapter.getIds(), new HttpEntityCallBack<BaseEntity<UserIdEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserIdEntity> data, String msg) {
                List<String> toUserIds = data.getData().getToUserIds();
                for (String id : toUserIds) {
                    // Each message is created and sent per recipient with no result callback, so
                    // the success toast and dismiss run once the loop has queued all messages.
                    ImMessageBean textMessage = ImMessageUtil.getInstance().createTextMessage(id, select);
                    ImMessageUtil.getInstance().sendMessage(id, textMessage, null);
                }
                ToastUtil.show("发送成功");
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nulled before the superclass teardown so the guard in loadText sees the dialog as gone.
        mContext = null;
        super.onDestroy();

    }
}
