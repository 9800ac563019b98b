/*
 * Collects an identity card's number, name, and front and back photos, and submits them for
 * verification. On start, load fetches any saved data and fills in the fields and images. When the
 * launch extra type is 0, every click only shows a toast. Tapping an image sets isFront and opens
 * a camera-or-gallery dialog; onActivityResult hands the file to progressFile, which compresses
 * it, shows it, uploads it through upLoadFile and stores the remote name in forntImg or backImg. A
 * front upload also runs OCR, which fills in the number and name, and submin sends both remote
 * names with the typed text.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wildma.idcardcamera.camera.IDCardCamera;
import com.wildma.idcardcamera.utils.FileUtils;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.card.IDCardCamera2;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CardEntity;
import com.prideren.rightchat.entity.CardOcrEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.OCREntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.upload.FileUploadManager;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.upload.UploadCallback;
import com.prideren.rightchat.upload.UploadStrategy;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.PermissionUtil;
import com.prideren.rightchat.utils.ProcessImageUtil;
import com.prideren.rightchat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 身份证认证
 */
public class CardIdActivity extends AbsActivity implements View.OnClickListener {

    private EditText mCardId, mCardName;
    private CardEntity cardEntity;
    private ImageView iv_show_front, iv_show_back;
    /**
     * These hold remote file names, taken either from the server in load or from a finished
     * upload, not local paths; submin refuses to send until both are non-empty.
     */
    private String forntImg, backImg;
    private ProcessImageUtil mImageUtil;
    /**
     * The image tap sets this before the picker opens, and the compression callback reads it again
     * later, so it decides which side a returned photo belongs to; tapping the other side before
     * compression ends sends the photo there.
     */
    private boolean isFront;
    /**
     * This launch extra is 0 when absent, and 0 makes both load and onClick treat the screen as
     * view-only.
     */
    private int type;
    private Button button;
    private Dialog mChooseImageDialog;
    /**
     * This is cached after the first non-null strategy from createUploadImpl, so later uploads
     * skip that lookup and go straight to upload.
     */
    private UploadStrategy mUploadStrategy;
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_id;
    }

    @Override
    protected void main() {
        setTitle("身份证认证");
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        // A missing extra yields 0, so a plain launch opens in view-only mode.
        type = getIntent().getIntExtra("type", 0);


        mCardId = findViewById(R.id.edit_number);
        mCardName = findViewById(R.id.edit_name);
        iv_show_back = findViewById(R.id.iv_back_img);
        iv_show_front = findViewById(R.id.iv_front_img);
        iv_show_back.setOnClickListener(this);
        iv_show_front.setOnClickListener(this);
        mImageUtil = new ProcessImageUtil(this);
        load();
    }

    /**
     * Fills the form from the server. Number and name are shown only when both are present, and
     * each image only when its URL is non-empty. The stored card names are copied into forntImg
     * and backImg, so submitting without picking new photos resends the existing ones.
     */
    private void load() {
        HttpUtils.getAuthInfo(new HttpEntityCallBack<BaseEntity<CardEntity>>() {
            @Override
            public void onSuccess(BaseEntity<CardEntity> entity, String message) {
                cardEntity = entity.getData();
                String name = cardEntity.getName();
                String cerNo = cardEntity.getCerNo();
                if (!TextUtils.isEmpty(cerNo) && !TextUtils.isEmpty(name)) {
                    // 审核中只能查看，不能修改
                    if (type == 0) {
                        mCardId.setFocusable(false);
                        mCardName.setFocusable(false);
                    }
                    mCardId.setText(cerNo);
                    mCardName.setText(name);
                }
                // Either name may be null or empty here; in that case submin stops with a toast
                // until a new photo of that side is uploaded.
                backImg = cardEntity.getCardBack();
                forntImg = cardEntity.getCardFont();
                if (!TextUtils.isEmpty(backImg))
                    ImgLoader.display(mContext, backImg, iv_show_back);
                if (!TextUtils.isEmpty(forntImg))
                    ImgLoader.display(mContext, forntImg, iv_show_front);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This is checked before the id switch, so in mode 0 the submit button is blocked as well
        // as both images.
        if (this.type == 0) {
            ToastUtil.show("正在审核中");
            return;
        }
        if (id == R.id.iv_front_img) {
            // The side is recorded now because the photo only comes back later through
            // onActivityResult and progressFile.
            isFront = true;
            chooseImage();
        } else if (id == R.id.iv_back_img) {
            isFront = false;
            chooseImage();
        } else if (id == R.id.button) {
            submin();
        }
    }


    /**
     * Checks run in a fixed order (front image, back image, then number and name together) and
     * stop at the first missing piece with a toast. Only when all four are present does it send
     * them; the screen closes on success.
     */
    private void submin() {
        if (TextUtils.isEmpty(forntImg)) {
            ToastUtil.show("请上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(backImg)) {
            ToastUtil.show("请上传身份证反面");
            return;
        }
        String num = mCardId.getText().toString();
        String name = mCardName.getText().toString();
        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入身份证信息");
            return;
        }
        HttpUtils.setAuthIdCard(name, num, forntImg, backImg, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String message) {
                ToastUtil.show(message);
                finish();
            }
        });

    }

    /**
     * Uploads one file and passes the remote name of the first returned item to callBack as
     * args[0]. On the first call the strategy is fetched asynchronously and cached, and the upload
     * happens inside that callback; later calls reuse the cached strategy directly.
     */
    private void upLoadFile(File file, CallBack callBack) {
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, "上传中");
        }
        if (mUploadStrategy == null) {
            FileUploadManager.getInstance().createUploadImpl(new CommonCallback<UploadStrategy>() {
                @Override
                public void callback(UploadStrategy uploadStrategy) {
                    // A null strategy ends here with a toast; callBack never runs, so forntImg or
                    // backImg keeps its previous value.
                    if (uploadStrategy == null) {
                        ToastUtil.show("存储类型错误");
                        return;
                    }
                    mUploadStrategy = uploadStrategy;
                    List<UploadBean> beans = new ArrayList<>();
                    UploadBean bean = new UploadBean();
                    bean.setType(1);
                    bean.setOriginFile(file);
                    beans.add(bean);
                    mUploadStrategy.upload(beans, true, new UploadCallback() {
                        @Override
                        public void onFinish(List<UploadBean> list, boolean success) {
                            // The first list item is taken because exactly one bean was sent; the
                            // name is delivered only when the list is non-null and non-empty.
                            if (success) {
                                if (list != null && list.size() > 0) {
                                    if (callBack != null) {
                                        callBack.onResult(list.get(0).getRemoteFileName());
                                    }
                                    if (mLoading != null)
                                        mLoading.dismiss();
                                }
                            } else {
                                ToastUtil.show("上传失败");
                                if (mLoading != null)
                                    mLoading.dismiss();
                            }
                        }
                    });

                }
            });
        } else {
            // This takes the same upload path as the branch above, but uses the cached strategy.
            List<UploadBean> beans = new ArrayList<>();
            UploadBean bean2 = new UploadBean();
            bean2.setType(1);
            bean2.setOriginFile(file);
            beans.add(bean2);
            mUploadStrategy.upload(beans, true, new UploadCallback() {
                @Override
                public void onFinish(List<UploadBean> list, boolean success) {
                    if (success) {
                        if (list != null && list.size() > 0) {
                            if (callBack != null)
                                callBack.onResult(list.get(0).getRemoteFileName());
                            if (mLoading != null)
                                mLoading.dismiss();
                        }
                    } else {
                        ToastUtil.show("上传失败");
                        if (mLoading != null)
                            mLoading.dismiss();
                    }
                }
            });
        }
    }



    /**
     * The dialog is built once and reused. Its camera branch reads isFront only after permission
     * is granted, so it opens the front or back capture for the side tapped most recently. The
     * gallery branch goes through mImageUtil.
     */
    public void chooseImage() {
        if (mChooseImageDialog == null) {
            mChooseImageDialog = DialogUitl.getStringArrayDialog(mContext,
                    new Integer[]{R.string.camera, R.string.alumb}, true, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String text, int tag) {
                            if (tag == R.string.camera) {
                                PermissionUtil.request(CardIdActivity.this, new PermissionCallback() {
                                    @Override
                                    public void onAllGranted() {
                                        if (isFront) {
                                            IDCardCamera2.create(CardIdActivity.this)
                                                    .openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
                                        } else {
                                            IDCardCamera2.create(CardIdActivity.this)
                                                    .openCamera(IDCardCamera.TYPE_IDCARD_BACK);
                                        }
                                    }
                                }, PermissionUtil.getImageCAMERA());
                            } else {
                                mImageUtil.getImageByAlumb(false);
                            }
                        }
                    });
        }
        mChooseImageDialog.show();
    }


    /**
     * A result from the ID camera is recognised by its result code. Any other result that carries
     * a selectedImagePath extra is treated as a gallery pick. Both routes end in progressFile, and
     * exceptions are caught on both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        String path = null;
        if (resultCode == IDCardCamera.RESULT_CODE) {
            path = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                try {
                    file = FileUtils.getFileByPath(path);
                    progressFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Results that carry no data, such as a cancelled picker, stop here before any extra
            // is read.
            if (data == null) {
                return;
            }
            path = data.getStringExtra("selectedImagePath");
            if (path == null) {
                return;
            }
            file = FileUtils.getFileByPath(path);
            if (file == null) {
                return;
            }
            try {
                progressFile(file);
            } catch (Exception e) {
            }

        }
    }

    private void progressFile(File file) {
        // Compresses the file with Luban, then shows the output in the image for the current side
        // and uploads it. The upload's remote name replaces forntImg or backImg.
        Luban.with(mContext)
                //传入要压缩的图片
                .load(file)
                //忽略不压缩图片的大小
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression; the path is
                        // lowercased first, so "photo.GIF" is excluded too.
                        return !(TextUtils.isEmpty(path)
                                || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // isFront is read when compression finishes, not when progressFile was
                        // called.
                        if (isFront) {
                            ImgLoader.display(mContext, file, iv_show_front);

                            UploadBean bean = new UploadBean();
                            bean.setOriginFile(file);
                            bean.setType(1);
                            upLoadFile(file, new CallBack() {
                                @Override
                                public void onResult(Object... args) {
                                    String remoteFileNam = (String) args[0];
                                    // The remote name is stored before OCR is requested, so the
                                    // front image counts as uploaded even if OCR fails or finds
                                    // nothing.
                                    forntImg = remoteFileNam;
                                    HttpUtils.idCardOrc(forntImg, new HttpEntityCallBack<BaseEntity<CardOcrEntity>>() {
                                        @Override
                                        public void onSuccess(BaseEntity<CardOcrEntity> entity, String message) {
                                            CardOcrEntity data = entity.getData();
                                            List<OCREntity> cards = data.getCards();
                                            // Only the first recognised card is used, and its
                                            // number and name overwrite anything typed. With an
                                            // empty card list the fields are left unchanged.
                                            if(cards.size()>0){
                                                OCREntity ocrEntity = cards.get(0);
                                                mCardId.setText(ocrEntity.getId_card_number());
                                                mCardName.setText(ocrEntity.getName());
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            ImgLoader.display(mContext, file, iv_show_back);
                            UploadBean bean = new UploadBean();
                            bean.setOriginFile(file);
                            bean.setType(1);
                            upLoadFile(file, new CallBack() {
                                @Override
                                public void onResult(Object... args) {
                                    String remoteFileNam = (String) args[0];
                                    // The back side needs no OCR; only its remote name is kept for
                                    // submin.
                                    backImg = remoteFileNam;
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression error nothing is shown or uploaded, and the previous
                        // image name is kept.
                        ToastUtil.show("图片压缩失败");
                    }
                }).launch();
    }
}
