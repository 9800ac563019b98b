/*
 * Shows the signed-in user's profile as a list of editable rows, plus one avatar slot and five
 * photo slots, and sends each edit to the server. main wires the views and calls loadData, which
 * keeps the province, occupation and marriage option lists in fields for the picker dialogs. Each
 * row opens a picker or another screen; confirming builds a small JSON object and passes it to
 * setUserProfile. On success that calls loadFromNet, which refetches the user info and photos.
 * onResume also calls loadFromNet, so the screen refreshes whenever it comes back to the
 * foreground.
 */
package com.prideren.rightchat.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.UserSettingAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.dialog.SetProfileDialogFragment1;
import com.prideren.rightchat.dialog.SetProfileDialogFragment2;
import com.prideren.rightchat.dialog.SetProfileNameDialogFragment;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.PhotoBean;
import com.prideren.rightchat.entity.SetProfileProvinceBean;
import com.prideren.rightchat.entity.SetProfileZhiyeBean;
import com.prideren.rightchat.entity.SettingEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.CommonHttp;
import com.prideren.rightchat.http.HttpCallback;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.ActivityResultCallback;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.ImageResultCallback;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.upload.FileUploadManager;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.upload.UploadCallback;
import com.prideren.rightchat.upload.UploadStrategy;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.MediaUtil;
import com.prideren.rightchat.utils.PermissionUtil;
import com.prideren.rightchat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserSettingActivity extends AbsActivity {

    private RecyclerView     recyclerView;
    private UserSettingAdapter userSettingAdapter;
    private  ImageView image1;
    private  ImageView image2;
    private  ImageView image3;
    private  ImageView image4;
    private  ImageView image5;
    private  ImageView image6;
    /**
     * Shared by image2 to image6, so every photo slot opens the same photo screen no matter which
     * one was tapped.
     */
    private View.OnClickListener openPhote=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            RouterUtils.openPhoto(mContext);
        }
    };

    @Override
    protected void main() {
        super.main();
        setTitle("编辑资料");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        userSettingAdapter = new UserSettingAdapter(mContext);
        // The adapter starts empty; rows are only filled when loadFromNet's user-info callback
        // calls getList.
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0xF5F5F5, 2f, 2f);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(userSettingAdapter);

        image1 = findViewById(R.id.img1);
        image2 = findViewById(R.id.img2);
        image3 = findViewById(R.id.img3);
        image4 = findViewById(R.id.img4);
        image5 = findViewById(R.id.img5);
        image6 = findViewById(R.id.img6);
        // image1 is the avatar slot; only it goes through the camera/album chooser and upload in
        // setAvatar.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAvatar();
            }
        });

        image2.setOnClickListener(openPhote);
        image3.setOnClickListener(openPhote);
        image4.setOnClickListener(openPhote);
        image5.setOnClickListener(openPhote);
        image6.setOnClickListener(openPhote);


        // Fetches the picker option lists; until it succeeds, the city, occupation and marriage
        // dialogs get null lists.
        loadData();
    }

    /**
     * Builds nine rows in a fixed order, each with a label, the current value from the user entity
     * cached in CommonAppConfig, and a click handler. Age is joined with "" so a number such as 25
     * becomes the text "25"; the other values are passed as stored. The greeting row opens a
     * separate screen instead of a picker, and its change is picked up by onResume's refresh.
     */
    private List<SettingEntity> getList() {

        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        List<SettingEntity> list = new ArrayList<>();
        list.add(new SettingEntity("昵称", userEntity.getUserNickname(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setName();
            }
        }));
        list.add(new SettingEntity("年龄", userEntity.getAge() + "", new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setAge();
            }
        }));
        list.add(new SettingEntity("城市", userEntity.getCity(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setCity();
            }
        }));

        list.add(new SettingEntity("个性签名", userEntity.getSignature(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setSignature();
            }
        }));

        // Logs the greeting text followed by a marker, so an empty value still shows up in the
        // log.
        LogUtils.i(userEntity.getSayHelloText() + "-----");

        list.add(new SettingEntity("打招呼设置", userEntity.getSayHelloText(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                RouterUtils.openHellow(mContext);
            }
        }));
        list.add(new SettingEntity("职业", userEntity.getOccupation(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setZhiye();
            }
        }));
        list.add(new SettingEntity("感情", userEntity.getMarriage(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setHunYin();
            }
        }));
        list.add(new SettingEntity("身高", userEntity.getHeight(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setHeight();
            }
        }));
        list.add(new SettingEntity("体重", userEntity.getWeight(), new OnItemClickListener<SettingEntity>() {
            @Override
            public void onItemClick(SettingEntity bean,int position) {
                setWidth();
            }
        }));
        return list;
    }
    /**
     * Created on the first setAvatar call and reused for every later pick.
     */
    private ImageResultCallback mImageResultCallback;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    /**
     * Offers camera or album in a dialog. Both paths report the picked file to onSuccess(File),
     * which gets an upload strategy, uploads the file, and sends the remote file name as "avatar"
     * through setUserProfile. A null strategy, a failed upload or an empty result list ends
     * silently with no message. The list-based onSuccess and onFailure do nothing.
     */
    public void setAvatar() {
        if (mImageResultCallback == null) {
            mImageResultCallback = new ImageResultCallback() {
                @Override
                public void beforeCamera() {
                }

                @Override
                public void onSuccess(File file) {
                    FileUploadManager.getInstance().createUploadImpl(new CommonCallback<UploadStrategy>() {
                        @Override
                        public void callback(UploadStrategy uploadStrategy) {
                            // createUploadImpl may hand back null; nothing is uploaded in that
                            // case.
                            if (uploadStrategy == null) {
                                return;
                            }
                            List<UploadBean> listUpload = new ArrayList<>();
                            listUpload.add(new UploadBean(file, 1));
                            uploadStrategy.upload(listUpload, true, new UploadCallback() {
                                @Override
                                public void onFinish(List<UploadBean> list, boolean success) {
                                    // Only the first uploaded entry is used, since a single file
                                    // was queued.
                                    if (success && list != null && list.size() > 0) {
                                        //设置自己的头像
                                        String remoteFileName = list.get(0).getRemoteFileName();
                                        JSONObject obj = new JSONObject();
                                        obj.put("avatar", remoteFileName);
                                        setUserProfile(obj);
                                    }

                                }
                            });
                        }
                    });


                }

                @Override
                public void onSuccess(List<String> imgPathList) {

                }

                @Override
                public void onFailure() {

                }
            };
        }
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, true, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                // Any tag other than the camera string, including the album entry, goes to the
                // album picker.
                if (tag == R.string.camera) {
                    MediaUtil.getImageByCamera(getActivity(), mImageResultCallback);
                } else {
                    MediaUtil.getImageByAlumb(getActivity(), mImageResultCallback);
                }
            }
        });
    }
    /**
     * Offers heights 140 to 200 inclusive, which is 61 entries, and sends the choice under
     * "height". The cached height is preselected as trimmed text, so a stored " 170" matches the
     * "170" entry.
     */
    private void setHeight() {
        SetProfileDialogFragment1 fragment = new SetProfileDialogFragment1();
        fragment.setTitle(R.string.t_032);
        List<String> heightList = new ArrayList<>();
        for (int i = 140; i <=200; i++) {
            heightList.add(String.valueOf(i));
        }
        fragment.setDataList(heightList);
        fragment.setActionListener(new SetProfileDialogFragment1.ActionListener() {
            @Override
            public void onConfirmClick(String data) {
                JSONObject object = new JSONObject();
                object.put("height",data);
                setUserProfile(object);
            }
        });
        fragment.setSelectedData(CommonAppConfig.getInstance().getUserEntity().getHeight().toString().trim());
        fragment.show(getSupportFragmentManager(), "SetProfileDialogFragment1");
    }

    /**
     * Same as setHeight, but with the range 70 to 200 (131 entries) and the key "weight".
     */
    private void setWidth() {
        SetProfileDialogFragment1 fragment = new SetProfileDialogFragment1();
        fragment.setTitle(R.string.t_038);
        List<String> widthList = new ArrayList<>();
        for (int i = 70; i <=200; i++) {
            widthList.add(String.valueOf(i));
        }
        fragment.setDataList(widthList);
        fragment.setActionListener(new SetProfileDialogFragment1.ActionListener() {
            @Override
            public void onConfirmClick(String data) {
                JSONObject object = new JSONObject();
                object.put("weight",data);
                setUserProfile(object);
            }
        });
        fragment.setSelectedData(CommonAppConfig.getInstance().getUserEntity().getWeight().toString().trim());
        fragment.show(getSupportFragmentManager(), "SetProfileDialogFragment1");
    }

    /**
     * Uses the marriage options that loadData fetched; before that response arrives the field is
     * still null and that null is what the dialog receives. The choice is sent under "marriage".
     */
    private void setHunYin() {
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        SetProfileDialogFragment1 fragment = new SetProfileDialogFragment1();
        fragment.setTitle(R.string.t_037);
        fragment.setDataList(mHunYinDataList);
        fragment.setActionListener(new SetProfileDialogFragment1.ActionListener() {
            @Override
            public void onConfirmClick(String data) {
                JSONObject object = new JSONObject();
                object.put("marriage",data);
                setUserProfile(object);
            }
        });
        fragment.setSelectedData(userEntity.getMarriage().toString().trim());
        fragment.show(getSupportFragmentManager(), "SetProfileDialogFragment1");
    }

    /**
     * Occupation is stored as one "first-second" string. The stored value is split to preselect
     * both columns, and the confirmed pair is joined back with "-". For example, "IT-Engineer"
     * preselects "IT" and "Engineer".
     */
    private void setZhiye() {

        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        SetProfileDialogFragment2<SetProfileZhiyeBean> fragment = new SetProfileDialogFragment2<>();
        fragment.setTitle(R.string.t_034);
        fragment.setActionListener(new SetProfileDialogFragment2.ActionListener() {
            @Override
            public void onConfirmClick(String data1, String data2) {
                JSONObject obj = new JSONObject();
                obj.put("occupation", data1 + "-" + data2);
                setUserProfile(obj);
            }
        });
        fragment.setDataList(mZhiyeDataList);
        String zhiye = userEntity.getOccupation();
        String zhiye_1 = null;
        String zhiye_2 = null;
        // A value without a dash preselects nothing. For "A-B-C", split gives three parts, and
        // only "A" and "B" are used.
        if (!TextUtils.isEmpty(zhiye) && zhiye.contains("-")) {
            String[] zhiyes = zhiye.split("-");
            if (zhiyes.length > 0) {
                zhiye_1 = zhiyes[0];
            }
            if (zhiyes.length > 1) {
                zhiye_2 = zhiyes[1];
            }
        }
        // Empty parts, as in "-B", are skipped so the dialog keeps its own default for that
        // column.
        if (!TextUtils.isEmpty(zhiye_1)) {
            fragment.setOneData(zhiye_1);
        }
        if (!TextUtils.isEmpty(zhiye_2)) {
            fragment.setTwoData(zhiye_2);
        }
        fragment.show(getSupportFragmentManager(), "SetProfileDialogFragment2");
    }

    /**
     * Opens SetSignatureActivity with the current signature under "tip". The result callback does
     * nothing; the new signature shows only after onResume's loadFromNet runs when this screen
     * returns.
     */
    private void setSignature() {

        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        Intent intent = new Intent(mContext, SetSignatureActivity.class);
        intent.putExtra("tip", userEntity.getSignature());
        PermissionUtil.request(this, intent, new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent data) {
            }
        });
    }
    /**
     * Option lists for the pickers, filled by loadData; null until its request succeeds.
     */
    private List<SetProfileProvinceBean> mProvinceDataList;
    private List<SetProfileZhiyeBean> mZhiyeDataList;
    private List<String> mHunYinDataList;
    /**
     * Reads the first element of info as a JSON object and parses its "provinces", "occupation"
     * and "marriage" arrays. A non-zero code or an empty info array leaves the lists as they were.
     */
    private  void loadData(){

        CommonHttp.getUserBasicData(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);

                        mProvinceDataList = JSON.parseArray(obj.getString("provinces"), SetProfileProvinceBean.class);
                        mZhiyeDataList = JSON.parseArray(obj.getString("occupation"), SetProfileZhiyeBean.class);

                        mHunYinDataList=JSON.parseArray(obj.getString("marriage"), String.class);

                    }
                }
            }
        });
    }
    /**
     * Sends province and city together in one request, so both change at once. The cached province
     * and city are preselected only when non-empty.
     */
    private void setCity() {


        SetProfileDialogFragment2<SetProfileProvinceBean> fragment = new SetProfileDialogFragment2<>();
        fragment.setTitle(R.string.t_033);
        fragment.setActionListener(new SetProfileDialogFragment2.ActionListener() {
            @Override
            public void onConfirmClick(String data1, String data2) {
                JSONObject obj = new JSONObject();
                obj.put("province", data1);
                obj.put("city", data2);
                setUserProfile(obj);
            }
        });
        fragment.setDataList(mProvinceDataList);
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        if (!TextUtils.isEmpty(userEntity.getProvince())) {
            fragment.setOneData(userEntity.getProvince());
        }
        if (!TextUtils.isEmpty(userEntity.getCity())) {
            fragment.setTwoData(userEntity.getCity());
        }
        fragment.show(getSupportFragmentManager(), "SetProfileDialogFragment2");
    }
    /**
     * Offers ages 18 to 120 inclusive, which is 103 entries, preselects the cached age as text,
     * and sends the choice under "age".
     */
    private void setAge() {
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        SetProfileDialogFragment1 fragment = new SetProfileDialogFragment1();
        fragment.setTitle(R.string.t_031);
        List<String> ageList = new ArrayList<>();
        for (int i = 18; i <=120; i++) {
            ageList.add(String.valueOf(i));
        }
        fragment.setDataList(ageList);
        fragment.setActionListener(new SetProfileDialogFragment1.ActionListener() {
            @Override
            public void onConfirmClick(String data) {
                JSONObject obj = new JSONObject();
                obj.put("age", data);
                setUserProfile(obj);
            }
        });
        fragment.setSelectedData(userEntity.getAge() + "");
        fragment.show(getSupportFragmentManager(), "SetProfileDialogFragment1");
    }
    /**
     * Prefills the trimmed cached nickname and sends the confirmed name under "user_nickname".
     */
    private void setName() {

        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        SetProfileNameDialogFragment fragment = new SetProfileNameDialogFragment();
        fragment.setActionListener(new SetProfileNameDialogFragment.ActionListener() {
            @Override
            public void onConfirmClick(String name) {
                JSONObject obj = new JSONObject();
                obj.put("user_nickname", name);
                setUserProfile(obj);
            }
        });
        fragment.setName(userEntity.getUserNickname().trim());
        fragment.show(getSupportFragmentManager(), "SetProfileNameDialogFragment");
    }

    /**
     * Every edit path ends here. On success it shows the server's info text as a toast, then
     * refetches so the rows and images reflect the change.
     */
    private void setUserProfile(JSONObject obj) {
        HttpUtils.updateInfo(obj, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> baseEntity, String info) {
                ToastUtil.show(info);
                //更新数据
                loadFromNet();
            }
        });
    }

    /**
     * Refreshes on every return to the foreground, which is how edits from SetSignatureActivity,
     * the greeting screen and the photo screen appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //更新数据
        loadFromNet();
    }




    /**
     * Sends two independent requests whose callbacks may arrive in either order. One rebuilds the
     * rows and the avatar, the other the photo slots.
     */
    private void loadFromNet(){

        HttpUtils.getMyUserInfo(new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserDetailEntity> entity, String msg) {
                // The rows are rebuilt from CommonAppConfig's cached entity, while the avatar
                // below comes from this response's data.
                userSettingAdapter.setList(getList());
                userSettingAdapter.notifyDataSetChanged();
                //更新头像

                String avatar = entity.getData().getAvatar();
                // Only absolute http or https URLs are loaded; any other value leaves image1
                // showing what it had.
                if (avatar.startsWith("http://") || avatar.startsWith("https://")) {
                    ImgLoader.display(mContext, avatar, image1);
                }
            }
        });

        HttpUtils.getMineList(1,10, new HttpEntityCallBack<BaseEntity<ListEntity<PhotoBean>>>() {
            @Override
            public void onSuccess(BaseEntity<ListEntity<PhotoBean>> entity, String info) {

                 List<PhotoBean> data = entity.getData().getData();

                int len=data.size();

                // The cases fall through on purpose: with n photos (1 to 4), entry n-1 goes into
                // slot image(n+1), then on down to entry 0 in image2. For example, with 3 photos:
                // case 3 puts entry 2 in image4, case 2 puts entry 1 in image3, and case 1 puts
                // entry 0 in image2, then breaks. Five or more photos fill all five slots from the
                // first five entries. Slots above the count are not cleared.
                switch (len)
                {
                    case 0:
                        break;
                    case 4:
                        ImgLoader.display(mContext, data.get(3).getThumb(), image5);
                    case 3:
                        ImgLoader.display(mContext, data.get(2).getThumb(), image4);
                    case 2:
                        ImgLoader.display(mContext, data.get(1).getThumb(), image3);
                    case 1:
                        ImgLoader.display(mContext, data.get(0).getThumb(), image2);
                        break;
                    default:
                        ImgLoader.display(mContext, data.get(4).getThumb(), image6);
                        ImgLoader.display(mContext, data.get(3).getThumb(), image5);
                        ImgLoader.display(mContext, data.get(2).getThumb(), image4);
                        ImgLoader.display(mContext, data.get(1).getThumb(), image3);
                        ImgLoader.display(mContext, data.get(0).getThumb(), image2);
                            break;


                }
            }
        });
    }
}
