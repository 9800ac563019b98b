/*
 * Collects a name and ID number, validates them, and runs the same certify-id and ZIMFacade
 * verification flow with those values. load prefills both fields from the server's auth info and
 * makes them non-focusable when both a name and a certificate number are already stored. The
 * submit checks run in a fixed order: name empty, number empty, legal name, then ID format. The
 * first check that fails shows its toast, and no request is sent. On a verify code of 1000 the
 * activity sets result 1001 and finishes, and every response is followed by a faceStatus call
 * whose message is shown.
 */
package com.prideren.rightchat.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CardEntity;
import com.prideren.rightchat.http.CommonHttp;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.utils.IdCardUtils;
import com.prideren.rightchat.utils.ToastUtil;

public class FaceActivity extends AbsActivity {

    private EditText mCardName;
    private EditText mCardId;
    /**
     * Device meta info captured once in main and sent with each certify-id request.
     */
    private String metaInfos;
    private TextView btnSubmit;
    private CardEntity cardEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face;
    }

    @Override
    protected void main() {
        setTitle("人脸认证");
        ZIMFacade.install(this);
        metaInfos = ZIMFacade.getMetaInfos(this);
        mCardId = findViewById(R.id.edit_number);
        mCardName = findViewById(R.id.edit_name);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read untrimmed, so leading or trailing spaces reach the
                // validators exactly as typed.
                String cardNo = mCardId.getText().toString();
                String cardName = mCardName.getText().toString();

                // Only the first failing check is reported. For example, an empty name together
                // with an empty number shows only the name message.
                if (TextUtils.isEmpty(cardName)) {
                    ToastUtil.show(R.string.t_041);
                } else if (TextUtils.isEmpty(cardNo)) {
                    ToastUtil.show(R.string.t_043);
                } else if (!IdCardUtils.isLegalName(cardName)) {
                    ToastUtil.show("输入的正确的姓名");
                } else if (!IdCardUtils.validate18Idcard(cardNo)) {
                    ToastUtil.show("输入的正确的身份证号");
                } else {
                    CommonHttp.getCertifyId(cardName, cardNo, metaInfos, new CommonCallback<String>() {
                        @Override
                        public void callback(final String bizId) {
                            // A null bizId means no certify id was returned, so verification is
                            // not started.
                            if (bizId == null) return;
                            ZIMFacadeBuilder.create(FaceActivity.this).verify(bizId, true, new ZIMCallback() {
                                @Override
                                public boolean response(ZIMResponse zimResponse) {
                                    if (zimResponse != null) {
                                        // Code 1000 is the only value treated as success. Result
                                        // 1001 tells the caller verification passed, and the
                                        // submit button is hidden after finish is requested.
                                        if (1000 == zimResponse.code) {
                                            Toast.makeText(getApplicationContext(), "认证成功", Toast.LENGTH_LONG).show();
                                            setResult(1001);
                                            finish();
                                            btnSubmit.setVisibility(View.GONE);
                                        }
                                    }

                                    // Called for every response, successful or not, so the
                                    // server's status message is always requested and shown when
                                    // it is non-null.
                                    CommonHttp.faceStatus(bizId, new CommonCallback<String>() {
                                        @Override
                                        public void callback(String msg) {
                                            if (msg != null) {
                                                ToastUtil.show(msg);
                                            }
                                        }
                                    });

                                    return true;
                                }
                            });

                        }
                    });
                }
            }
        });
        load();
    }

    private void load() {
        HttpUtils.getAuthInfo(new HttpEntityCallBack<BaseEntity<CardEntity>>() {
            @Override
            public void onSuccess(BaseEntity<CardEntity> entity, String msg) {
                // getData() is used without a null check, so the response must carry card data.
                cardEntity = entity.getData();

                String name = cardEntity.getName();
                String cerNo = cardEntity.getCerNo();
                // Prefill happens only when both values are non-empty. The fields are then made
                // non-focusable so the stored values cannot be edited; otherwise they stay blank
                // and editable.
                if (!TextUtils.isEmpty(cerNo) && !TextUtils.isEmpty(name)) {
                    mCardId.setFocusable(false);
                    mCardName.setFocusable(false);
                    mCardId.setText(cerNo);
                    mCardName.setText(name);
                }

            }
        });
    }
}
