/*
 * Runs face verification for a user whose name and certificate number are already stored on the
 * server. main installs ZIMFacade, captures its meta info and calls load, which fills cardEntity
 * asynchronously. The submit button sends the card's name, certificate number and meta info to
 * CommonHttp.getCertifyId, then starts ZIMFacade verification with the returned id. On a response
 * with code 1000 it shows success, sets result 1001 and finishes. For every response it then calls
 * faceStatus and shows any message that comes back.
 */
package com.prideren.rightchat.ui;

import android.text.TextUtils;
import android.view.View;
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
import com.prideren.rightchat.utils.ToastUtil;

public class Face2Activity extends AbsActivity {

    /**
     * Device meta info read once in main and sent with every certify-id request.
     */
    private String metaInfos;
    /**
     * Set by load once the auth info request succeeds. Taps made before then return silently.
     */
    private CardEntity cardEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face2;
    }

    @Override
    protected void main() {

        super.main();
        setTitle("人脸认证");
        ZIMFacade.install(this);
        metaInfos = ZIMFacade.getMetaInfos(this);
        //认证
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardEntity == null) return;
                String cerNo = cardEntity.getCerNo();
                // An empty certificate number means real-name authentication has not been done, so
                // the user is told to do it first and nothing is sent.
                if (TextUtils.isEmpty(cerNo)) {
                    ToastUtil.show("请实名认证后进行人脸认证！");
                    return;
                }

                CommonHttp.getCertifyId(cardEntity.getName(), cerNo, metaInfos, new CommonCallback<String>() {
                    @Override
                    public void callback(final String bizId) {
                        // A null bizId means no certify id came back, so verification is not
                        // started.
                        if (bizId == null) return;
                        ZIMFacadeBuilder.create(Face2Activity.this).verify(bizId, true, new ZIMCallback() {
                            @Override
                            public boolean response(ZIMResponse zimResponse) {
                                if (zimResponse != null) {
                                    // Code 1000 is the only value treated as success here; result
                                    // code 1001 is what this activity reports back to its caller
                                    // on success.
                                    if (1000 == zimResponse.code) {
                                        Toast.makeText(getApplicationContext(), "认证成功", Toast.LENGTH_LONG).show();
                                        setResult(1001);
                                        finish();
                                    }
                                }

                                // This runs for every response, including a null one or a failed
                                // one, so the status message is shown even when verification did
                                // not pass. On success it runs after finish was requested.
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
        });

        load();

    }


    /**
     * Fetches the stored auth info; main calls it once.
     */
    private void load() {
        HttpUtils.getAuthInfo(new HttpEntityCallBack<BaseEntity<CardEntity>>() {
            @Override
            public void onSuccess(BaseEntity<CardEntity> entity, String msg) {
                cardEntity = entity.getData();
            }
        });
    }
}
