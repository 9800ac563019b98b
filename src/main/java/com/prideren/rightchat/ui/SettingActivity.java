/*
 * Builds the settings screen as a vertical list of rows, where each SettingEntity row carries its
 * own click handler. getEntitys rebuilds the whole list from stored preferences, the signed-in
 * user's showCity flag and the current image cache size. Each toggle row writes its new value
 * first, then calls getEntitys again and hands the new list to the adapter, so switches always
 * show the stored state rather than a tracked copy. The logout view sits outside the list and is
 * handled in onClick.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.SettingAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.SettingEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.GlideCatchUtil;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.ThreadUtils;
import com.prideren.rightchat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AbsActivity {

    private RecyclerView recyclerView;
    /**
     * Shared by every row handler, which replaces its list with a freshly built one after changing
     * a setting.
     */
    private SettingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("设置");
        // Registers the logout view, whose clicks arrive in onClick below.
        setOnclick(R.id.logout);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new SettingAdapter(mContext);
        adapter.setList(getEntitys());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0xffffff, 5, 5);
        // Only spacing is wanted from this decoration, so the colour passed above does not need to
        // match the background.
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Returns a new list on each call, reading every value at that moment, so calling it again is
     * how the screen refreshes; row order is fixed by the order of the add calls.
     */
    private List<SettingEntity> getEntitys(){
        List<SettingEntity> list = new ArrayList<>();
        list.add(new SettingEntity("权限设置", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                RouterUtils.openPer(mContext);
            }
        }));
        list.add(new SettingEntity("修改密码", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                RouterUtils.openForgotPassWord(mContext);
            }
        }));
        list.add(new SettingEntity("黑名单", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                RouterUtils.openBlack(mContext);
            }
        }));
        // Defaults to false, so large text is off until the user turns it on.
        boolean isTextBig = SpUtil.getInstance().getBooleanValue("text_big", false);
        list.add(new SettingEntity("大字体模式", isTextBig, 1,new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                // isCheak is the value captured when this row was built, so storing its inverse
                // flips the setting; e.g. false when built, stores true, and the rebuilt row then
                // shows checked.
                boolean cheak = bean.isCheak();
                SpUtil.getInstance().setBooleanValue("text_big", !cheak);
                ToastUtil.showLong("设置成功");
                adapter.setList(getEntitys());
                adapter.notifyDataSetChanged();
            }
        }));
        // Defaults to true, unlike the large-text key, so personalised recommendations start on.
        boolean setGexing = SpUtil.getInstance().getBooleanValue("set_gexing", true);
        list.add(new SettingEntity("个性化推荐", setGexing, 1,new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                boolean cheak = bean.isCheak();
                SpUtil.getInstance().setBooleanValue("set_gexing", !cheak);
                ToastUtil.showLong("设置成功");
                adapter.setList(getEntitys());
                adapter.notifyDataSetChanged();
            }
        }));
        // The stored key records that sound is closed, so the row shows the inverse: closed false
        // displays as checked.
        boolean isChatMusicClosed = SpUtil.getInstance().getBooleanValue("chatMusicClose");
        list.add(new SettingEntity("音效", !isChatMusicClosed, 1,new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                // Checked means sound is currently on, so the checked value is passed unchanged as
                // the new "closed" flag. E.g. checked true stores chatMusicClose = true and tells
                // ImMessageUtil to close sound, and the rebuilt row then reads unchecked.
                boolean cheak = bean.isCheak();
                ImMessageUtil.getInstance().setCloseChatMusic(cheak);
                SpUtil.getInstance().setBooleanValue("chatMusicClose", cheak);
                ToastUtil.showLong("设置成功");
                adapter.setList(getEntitys());
                adapter.notifyDataSetChanged();
            }
        }));
        //隐藏地址
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        // Value to send is the opposite of the current showCity (1 gives 0, anything else gives
        // 1). It is captured when the list is built, and the rebuild after success captures the
        // next opposite value for the following click.
        int select = userEntity.getShowCity() == 1?0:1;
        list.add(new SettingEntity("隐藏地址", userEntity.getShowCity() == 1, 1,new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                // The local user copy is changed and the list rebuilt only inside onSuccess, so
                // the row keeps its old state unless the server accepts the change.
                HttpUtils.setUserSetting(select, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                        // Keeps the cached user in step with the server so the next getEntitys,
                        // and any other screen reading showCity, sees the new value.
                        CommonAppConfig.getInstance().getUserEntity().setShowCity(select);
                        ToastUtil.show(msg);
                        adapter.setList(getEntitys());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }));

        list.add(new SettingEntity("用户协议", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                RouterUtils.forward(mContext, HtmlConfig.WEB_User_Agreement);
            }
        }));
        list.add(new SettingEntity("隐私协议", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                RouterUtils.forward(mContext, HtmlConfig.WEB_Privacy_Policy);
            }
        }));
        list.add(new SettingEntity("青少年模式", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                RouterUtils.openyoungstert(mContext);
            }
        }));
        list.add(new SettingEntity("注销账号", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
               RouterUtils.openCancelCoridion(mContext);
            }
        }));
        // Read each time the list is built, so rebuilding after a clear shows the new size.
        String cacheSize = getCacheSize();
        list.add(new SettingEntity("清除缓存", cacheSize, new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
                // The list is rebuilt right away here, and clearCache rebuilds it again when its
                // scheduled Runnable runs.
                clearCache();
                adapter.setList(getEntitys());
                adapter.notifyDataSetChanged();
            }
        }));
        list.add(new SettingEntity("关于宜聊", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean, int position) {
              RouterUtils.openVersion(mContext);
            }
        }));
        return list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.logout){
            RouterUtils.logOut(mContext);
        }
    }

    private String getCacheSize(){
        return GlideCatchUtil.getInstance().getCacheSize();
    }

    /**
     * Shows a loading dialog, clears the image cache and the GIF path on the calling thread, then
     * schedules a Runnable through ThreadUtils with 2000 that dismisses the dialog and rebuilds
     * the list. The dialog is dismissed only inside that Runnable, not when the clearing finishes.
     */
    private void clearCache() {
        Dialog dialog = DialogUitl.loadingDialog(mContext, "清除中");
        dialog.show();
        GlideCatchUtil.getInstance().clearImageAllCache();
        File contractPath = new File(CommonAppConfig.GIF_PATH);
        // Skipped when the path does not exist or reports zero length; File.delete removes a file
        // or an empty directory, and its boolean result is not checked here.
        if (contractPath.exists() && contractPath.length() > 0) {
            contractPath.delete();
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(dialog != null){
                    dialog.dismiss();
                }
                adapter.setList(getEntitys());
                ToastUtil.show("成功清除緩存");
            }
        }, 2000);
    }
}
