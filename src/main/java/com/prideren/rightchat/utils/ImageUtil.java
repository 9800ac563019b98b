/*
 * Loads images from the device's external media store on a background thread, 30 per page, and
 * delivers each page's existing, readable, non-empty files to the callback on the main thread.
 * getLocalImageList starts the work; getPageImages queries one page through getAllImage, filters
 * it in cheakExitAndPush and recurses while a full page comes back. release sets a stop flag and
 * clears the handler and callback, which the row loop, the paging and the delivery all check, so
 * later pages and pending posts are dropped.
 */
package com.prideren.rightchat.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.entity.ChatChooseImageBean;
import com.prideren.rightchat.interfaces.CommonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {
    private ContentResolver mContentResolver;
    private CommonCallback<List<ChatChooseImageBean>> mCallback;
    /**
     * This is the main-thread handler; release sets it to null, which ends both paging and
     * posting.
     */
    private Handler mHandler;
    /**
     * This is set to true by release; after that the cursor loop stops and imageCallback delivers
     * nothing.
     */
    private boolean mStop;

    public ImageUtil() {
        mContentResolver = AppContext.getInstance().getContentResolver();
        mHandler=new Handler(Looper.getMainLooper());
    }

    public void getLocalImageList(CommonCallback<List<ChatChooseImageBean>> callback) {
        if (callback == null) return;
        mCallback = callback;
        //异步加载
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mHandler!=null) getPageImages(0,30);
            }
        }).start();

    }

    private void getPageImages(int index,int total){
        List<ChatChooseImageBean> imageBeans = getAllImage(index,total);
        LogUtils.i("IMAGE:","getPageImages:"+index);
        if (mHandler==null) return;
        // An empty page, including one from a failed query, ends paging.
        if (imageBeans.size()>0) {
            cheakExitAndPush(imageBeans);
            // A page shorter than total means the end of the store, so paging stops; for example,
            // 30, 30 and 12 rows give three pages and then stop.
            if (imageBeans.size()==total){
                getPageImages(index+1,total);
            }
        }
    }

    /**
     * 检查文件是否存在
     */
    private void cheakExitAndPush(List<ChatChooseImageBean> imageBeans){
        final List<ChatChooseImageBean> result=new ArrayList<>();
        for (ChatChooseImageBean bean:imageBeans)
        {
            File f=bean.getImageFile();
            if(f.exists()){
                boolean b=f.canRead();
                long len=f.length();
                // Skips missing, unreadable or empty files and keeps the rest of that
                // page. Paging still continues because it depends on the query result size.
                if (b&&len!=0) {
                    result.add(bean);
                }else
                {
                    LogUtils.i("IMAGE:","文件不存在2:"+f.getPath());
                    continue;
                }

            }else{
                LogUtils.i("IMAGE:","文件不存在:"+f.getPath());
                continue;
            }
        }
        // The handler is copied to a local so that a release which nulls mHandler between the
        // check and the post cannot cause a null dereference.
        final Handler handler=mHandler;
        if (result.size()>0&&handler!=null){
           handler.post(new Runnable() {
               @Override
               public void run() {
                   imageCallback(result);
               }
           });

        }
    }

    public void imageCallback(List<ChatChooseImageBean> list) {
        // This runs on the main thread and checks again because release may have run after the
        // post was queued.
        if (!mStop&&mCallback != null) {
            mCallback.callback(list);
            LogUtils.i("IMAGE:","imageCallback:"+list.size());
        }
    }

    //获取所有图片路径
    private List<ChatChooseImageBean> getAllImage(int page,int total) {
        Bundle queryArgs=null;
        List<ChatChooseImageBean> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // On API 26 and later, paging uses Bundle arguments: newest date added first, offset
            // page*total and limit total, so page 2 with 30 per page skips 60 rows.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                queryArgs=new Bundle();
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION
                        ,ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{MediaStore.Images.Media.DATE_ADDED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET,page*total);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT,total);
                cursor=mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Images.Media.SIZE,//图片的大小
                                MediaStore.Images.Media.TITLE,
                                MediaStore.Images.Media.DATE_ADDED,
                                MediaStore.Images.Media.DATA,// 路径
                                MediaStore.Images.Media.MIME_TYPE//图片类型
                        },
                        queryArgs, null);
            }else{

                // Older APIs put the paging into the sort string as a limit clause, sorted by
                // modification date in the default ascending order, and only jpeg and png rows are
                // selected.
                String sortOrder = MediaStore.Images.Media.DATE_MODIFIED+" limit "+(page*total)+" , "+total;
                // 只过滤 jpeg 和 png 格式的图片
                String selection = MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=?";
                String[] selectionArgs = {"image/jpeg", "image/png"};
                cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null, selection, selectionArgs, sortOrder);
            }
            if (cursor != null) {
                // mStop is checked on each row so that release stops the read early; rows read so
                // far are still returned.
                while (!mStop&&cursor.moveToNext()) {
                    String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(imagePath);
                    results.add(new ChatChooseImageBean(file));
                }
            }
            LogUtils.i("IMAGE:","RESULT:"+results.size());
        } catch (Exception e) {
            // Any failure returns whatever rows were read before it, possibly none.
            LogUtils.i("IMAGE:","E:"+e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }


    public void release() {
        mStop=true;
        if (mHandler != null) mHandler = null;
        mCallback = null;
    }
}
