/*
 * Shows one radio icon per runtime permission (phone state, camera, microphone, coarse location,
 * media images, video and audio, and external storage read), checked if the permission is granted
 * when the screen is built and unchecked otherwise. A tap goes through settingClick. If the
 * permission is already granted, the tap opens this app's system details page. If not,
 * checkPermissions requests it, and its callback repaints the tapped icon and, on refusal, also
 * opens the details page. The two drawables loaded in main are shared by all of these paths, so
 * main must run before any click. Either the three media rows or the single storage row is
 * visible, depending on PermissionUtil.isS().
 */
package com.prideren.rightchat.ui;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.utils.PermissionUtil;

public class PermissionSettingActivity extends AbsActivity {

    /**
     * Radio icons, one per permission; each one is paired with the same permission string in main,
     * settingClick and checkPermissions.
     */
    private ImageView mBtnRadioPhone;
    private ImageView mBtnRadioCamera;
    private ImageView mBtnRadioMic;

    private ImageView mBtnRadioReadImg;
    private ImageView mBtnRadioReadaudio;
    private ImageView mBtnRadioReadvideo;

    private ImageView mBtnRadioRead;

    private ImageView mBtnRadioLocation;
    /**
     * Checked and unchecked images, loaded once in main and reused for every icon; they are null
     * until main has run.
     */
    private Drawable mRadioCheckDrawable;
    private Drawable mRadioUnCheckDrawable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void main(Bundle savedInstanceState) {
        setTitle("权限设置");

        mBtnRadioPhone = findViewById(R.id.btn_radio_phone);
        mBtnRadioCamera = findViewById(R.id.btn_radio_camera);
        mBtnRadioMic = findViewById(R.id.btn_radio_mic);

        mBtnRadioReadImg = findViewById(R.id.btn_radio_read_img);
        mBtnRadioReadaudio = findViewById(R.id.btn_radio_read_audio);
        mBtnRadioReadvideo = findViewById(R.id.btn_radio_read_video);

        mBtnRadioRead = findViewById(R.id.btn_radio_read);

        mBtnRadioLocation = findViewById(R.id.btn_radio_location);
        mRadioCheckDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_radio_1);
        mRadioUnCheckDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_btn_radio_0);
        // Each block below reads the current grant state once and paints its icon; after this, an
        // icon changes only through a checkPermissions callback.
        if (hasPermission(READ_PHONE_STATE)) {
            mBtnRadioPhone.setImageDrawable(mRadioCheckDrawable);
        }else{
            mBtnRadioPhone.setImageDrawable(mRadioUnCheckDrawable);
        }

        if (hasPermission(CAMERA)) {
            mBtnRadioCamera.setImageDrawable(mRadioCheckDrawable);
        }else{
            mBtnRadioCamera.setImageDrawable(mRadioUnCheckDrawable);
        }

        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            mBtnRadioMic.setImageDrawable(mRadioCheckDrawable);
        }else{
            mBtnRadioMic.setImageDrawable(mRadioUnCheckDrawable);
        }

        if (hasPermission(ACCESS_COARSE_LOCATION)) {
            mBtnRadioLocation.setImageDrawable(mRadioCheckDrawable);
        }else {
            mBtnRadioLocation.setImageDrawable(mRadioUnCheckDrawable);
        }

        // Media permissions are checked and painted even when their rows end up hidden, so every
        // icon matches its grant state whichever rows are shown.
        if (hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
            mBtnRadioReadImg.setImageDrawable(mRadioCheckDrawable);
        }else{
            mBtnRadioReadImg.setImageDrawable(mRadioUnCheckDrawable);
        }

        if (hasPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
            mBtnRadioReadvideo.setImageDrawable(mRadioCheckDrawable);
        }else{
            mBtnRadioReadvideo.setImageDrawable(mRadioUnCheckDrawable);
        }

        if (hasPermission(Manifest.permission.READ_MEDIA_AUDIO)) {
            mBtnRadioReadaudio.setImageDrawable(mRadioCheckDrawable);
        }else{
            mBtnRadioReadaudio.setImageDrawable(mRadioUnCheckDrawable);
        }

        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mBtnRadioRead.setImageDrawable(mRadioCheckDrawable);
        }else{
            mBtnRadioRead.setImageDrawable(mRadioUnCheckDrawable);
        }


        // 按系统版本显示媒体权限或存储权限
        if (PermissionUtil.isS()) {
            // When isS() is true the three media rows are shown and the storage row is hidden; the
            // else branch is the exact reverse, so only one of the two sets is visible.
            findViewById(R.id.btn_read_img).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_read_video).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_read_audio).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_read).setVisibility(View.GONE);
        }else{
            findViewById(R.id.btn_read_img).setVisibility(View.GONE);
            findViewById(R.id.btn_read_video).setVisibility(View.GONE);
            findViewById(R.id.btn_read_audio).setVisibility(View.GONE);
            findViewById(R.id.btn_read).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Dispatches on the tapped view's id, and an id matching none of the eight branches does
     * nothing. Every branch has the same shape: a granted permission leads to the system details
     * screen for this app, and an ungranted one is requested with the matching icon passed along
     * to be repainted.
     */
    public void settingClick(View v){
        if (v.getId() == R.id.btn_radio_phone) {
            if (hasPermission(READ_PHONE_STATE)){
                //setting
                Intent intent = new Intent();
                // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI built from this app's own
                // package name opens the system info page for this app; the same four steps repeat
                // in every branch and in onRefused.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(READ_PHONE_STATE, mBtnRadioPhone);
            }
        }else if (v.getId() == R.id.btn_radio_camera) {
            if (hasPermission(CAMERA)){
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(CAMERA, mBtnRadioCamera);
            }
        }else if (v.getId() == R.id.btn_radio_mic) {
            if (hasPermission(Manifest.permission.RECORD_AUDIO)){
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(Manifest.permission.RECORD_AUDIO, mBtnRadioMic);
            }
        } else if (v.getId() == R.id.btn_radio_read) {
            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, mBtnRadioRead);
            }
        } else if (v.getId() == R.id.btn_radio_read_img) {
            if (hasPermission(Manifest.permission.READ_MEDIA_IMAGES)){
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(Manifest.permission.READ_MEDIA_IMAGES, mBtnRadioReadImg);
            }
        } else if (v.getId() == R.id.btn_radio_read_video) {
            if (hasPermission(Manifest.permission.READ_MEDIA_VIDEO)){
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(Manifest.permission.READ_MEDIA_VIDEO, mBtnRadioReadvideo);
            }
        } else if (v.getId() == R.id.btn_radio_read_audio) {
            if (hasPermission(Manifest.permission.READ_MEDIA_AUDIO)){
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(Manifest.permission.READ_MEDIA_AUDIO, mBtnRadioReadaudio);
            }
        }else if (v.getId() == R.id.btn_radio_location) {
            if (hasPermission(ACCESS_COARSE_LOCATION)){
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }else{
                checkPermissions(ACCESS_COARSE_LOCATION, mBtnRadioLocation);
            }
        }
    }

    /**
     * Compares the result of checkCallingOrSelfPermission with PERMISSION_GRANTED, so any other
     * result gives false; it reports the state at the moment of the call only.
     */
    public boolean hasPermission(String permission) {
        int result = checkCallingOrSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests a single permission through PermissionUtil and repaints radioView from the outcome;
     * radioView is the icon passed by settingClick, captured by the anonymous callback.
     */
    private void checkPermissions(String permission, ImageView radioView){
        PermissionUtil.request(this, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                // On grant only the icon changes; there is no navigation.
                radioView.setImageDrawable(mRadioCheckDrawable);
            }

            @Override
            public void onRefused() {
                // Runs the inherited refusal handling before this class's own steps.
                super.onRefused();
                // On refusal the icon goes back to unchecked and the user is sent to the details
                // page, where the permission can still be granted by hand.
                radioView.setImageDrawable(mRadioUnCheckDrawable);
                //setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        }, permission);
    }

}
