/*
 * Helper activity that runs one request for its caller and reports back through setResult. With
 * type "permission", it queues the not-yet-granted permissions from the "permission" extra and
 * explains each one in a panel. It asks the system only after the user confirms, then returns
 * AllGranted true or false. With type "intent", confirming launches the Parcelable "intent" extra
 * and forwards that activity's result unchanged. Any other type finishes at once.
 */
package com.prideren.rightchat.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prideren.rightchat.R;
import com.prideren.rightchat.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class ProcessActivity extends AbsActivity {
    private TextView title, text;
    /**
     * The permission at the head of the queue; the panel shows it and relPer requests it.
     */
    private String peek;
    private RelativeLayout rel;
    //  多次请求权限的队列
    private Queue<String> mUnPermissList;
    private List<String> agreePermissList;
    /**
     * Set by any denied system request and never reset, so one denial makes the final result
     * AllGranted false even if later permissions are granted.
     */
    private boolean refused;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_process;
    }

    @Override
    protected void main() {
        super.main();

        mContext = this;
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (type.equals("permission")) {
            rel = findViewById(R.id.rel);
            rel.setVisibility(View.VISIBLE);
            title = findViewById(R.id.title);
            text = findViewById(R.id.text);
            // Example: for [CAMERA, RECORD_AUDIO] with CAMERA already granted, the queue holds
            // only RECORD_AUDIO, and its explanation is shown.
            requestPermissions(intent.getStringArrayExtra("permission"));
            findViewById(R.id.qure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relPer();
                }
            });
            findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefused();
                }
            });
        } else if (type.equals("intent")) {
            rel = findViewById(R.id.rel);
            rel.setVisibility(View.VISIBLE);
            findViewById(R.id.qure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent fi = intent.getParcelableExtra("intent");
                    startActivityForResult(fi, 0);
                }
            });
            findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefused();
                }
            });
        } else {
            finish();
        }


    }

    //    请求权限  可单次可多次
    private void requestPermissions(String... permissions) {
        // An empty or missing array finishes without calling setResult, so the caller gets
        // RESULT_CANCELED.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }

        if (mUnPermissList == null) {
            mUnPermissList = new LinkedBlockingDeque<>();
        } else {
            mUnPermissList.clear();
        }
        if (agreePermissList == null) {
            agreePermissList = new ArrayList<>();
        } else {
            agreePermissList.clear();
        }
        for (String permission : permissions) {
            boolean b = ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;

            if (!b) {
                mUnPermissList.add(permission);
            } else {
                agreePermissList.add(permission);
            }
        }
        // When nothing is denied, this returns AllGranted true at once.
        cheakOnePermission();
    }

    private void relPer() {
        // Removes the head before asking, so the queue then holds only permissions still waiting.
        // The two-argument call below resolves to Activity's requestPermissions with request code
        // 0, not to the varargs method above.
        mUnPermissList.poll();
        requestPermissions(new String[]{peek}, 0);
    }

    private void cheakOnePermission() {
        if (mUnPermissList.size() > 0) {
            peek = mUnPermissList.peek();

            rel.setVisibility(View.VISIBLE);
            title.setText(getPermissionTitle(peek));
            text.setText(getPermissionText(peek));


        } else {

//                如果同意权限
            Intent i = new Intent();
            i.putExtra("AllGranted", true);
            // RESULT_OK is used for both outcomes, so callers must read AllGranted to tell them
            // apart.
            setResult(RESULT_OK, i);
            finish();

        }
    }

    private void onRefused() {
        Intent i = new Intent();
        i.putExtra("AllGranted", false);
        setResult(RESULT_OK, i);
        finish();
    }

    private void agree() {
        String poll = mUnPermissList.poll();
        agreePermissList.add(poll);
        cheakOnePermission();
    }


    // 多权限申请，返回的授予结果集
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //循环判定
        boolean isPermission = true;
        for (int i = 0; i < grantResults.length; i++) {
            boolean flag = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!flag) {
                isPermission = false;
                refused = true;
            }
        }

        // A denial does not stop the sequence; the next queued permission is still explained and
        // requested.
        if (mUnPermissList.size() > 0) {
            cheakOnePermission();
            return;
        }
//  如果全都同意了
        if (isPermission && !refused) {
            // With the queue empty, agree reaches cheakOnePermission, which returns AllGranted
            // true.
            agree();
        } else {
            onRefused();
        }

        LogUtils.i("onRequestPermissionsResult:" + isPermission);
    }

    private String getPermissionTitle(String permission) {

        // Permissions without a case get an empty title. READ_MEDIA_IMAGES has a title here but no
        // case in getPermissionText, so its text is empty.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "读写外部存储权限使用说明";
            case Manifest.permission.READ_MEDIA_IMAGES:
                return "读写图片权限使用说明";
            case Manifest.permission.CAMERA: //权限名义:Manifest.permission.CAMERA
                return "相机权限使用说明";
            case Manifest.permission.RECORD_AUDIO: //权限名义:Manifest.permission.RECORD_AUDIO
                return "麦克风权限使用说明";
            case Manifest.permission.ACCESS_COARSE_LOCATION: //权限名义:Manifest.permission.ACCESS_COARSE_LOCATION
                return "定位权限使用说明";
            case Manifest.permission.READ_PHONE_STATE://权限名义：Manifest.permission.READ_PHONE_STATE
                return "读取设备及应用信息使用说明";
        }
        return "";
    }

    private String getPermissionText(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE://权限名义：Manifest.permission.READ_EXTERNAL_STORAGE
            case Manifest.permission.WRITE_EXTERNAL_STORAGE://权限名义：Manifest.permission.WRITE_EXTERNAL_STORAGE
                return "您可以通过开启存储权限使用或保存图片、视频或文件。若您不开启此权限,您将无法使用与存储卡读取或缓存相关的功能,但不影响您使用其他服务。";
            case Manifest.permission.CAMERA://权限名义：Manifest.permission.CAMERA
                return "您可以通过开通相册权限,以便上传设备中的图片或视频。若您不开启此权限,您将无法使用图片或视频上传相关的功能,但不影响您使用其他服务。";
            case Manifest.permission.RECORD_AUDIO://权限名义：Manifest.permission.RECORD_AUDIO
                return "您可以开启麦克风权限,点击语音录制或发送按钮进行录制语音或发送语音,以便我们收集您的语音內容并进行必要的处理。若您不开启此权限,您将无法使用语音输入相关的功能,但不影响您使用其他服务。";
            case Manifest.permission.ACCESS_COARSE_LOCATION://权限名义：Manifest.permission.ACCESS_COARSE_LOCATION
                return "您可以通过开启位置权限,以便查看或获取当前所在区域的服务。若您不开启此权限,您将无法收到基于当前所在位置进行的推荐,但不影响您使用其他服务。";
            case Manifest.permission.READ_PHONE_STATE://权限名义：Manifest.permission.READ_PHONE_STATE
                return "包括您使用设备及服务过程中的操作系统版本号、应用程序信息（包括应用安装列表）、设备标识符（如IMEI、ICCID 、EMMCID/UFSID 、oaid/vaid/aaid 、SN码 和 IMSI、android id、移动国家码和Android设备的移动网号等）、MAC地址、移动运营商、使用语言、系统设置等系统、设备和应用程序数据.";

        }
        return "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the launched activity's result code and data straight back to this activity's
        // caller, then closes.
        setResult(resultCode, data);
        finish();
    }

}
