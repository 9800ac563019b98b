/*
 * Fetches a banner list from the server through HttpUtils.getBanner and, when the response holds
 * slide items, shows an ADDialogFragment for each item on the given activity. The two public
 * methods are identical except for the number passed to getBanner (8 or 7). Nothing is shown when
 * the response data or its item list is null or empty. Only onSuccess is overridden, so every
 * other callback outcome is left to the HttpEntityCallBack defaults.
 */
package com.prideren.rightchat.utils;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.dialog.ADDialogFragment;
import com.prideren.rightchat.entity.BannerEntity;
import com.prideren.rightchat.entity.BannerListEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;

import java.util.List;

public class AdUtils {
    public static void cheakShowOnce(AbsActivity context) {
        HttpUtils.getBanner(8, new HttpEntityCallBack<BaseEntity<BannerListEntity>>() {
            @Override
            public void onSuccess(BaseEntity<BannerListEntity> entity, String message) {
                BannerListEntity data = entity.getData();
                if (data != null) {
                    List<BannerEntity> slideItem = data.getSlideItem();
                    if (slideItem != null && slideItem.size() > 0) {
                        // Each item gets its own show call, so a list of three items calls
                        // ADDialogFragment.show three times.
                        for (BannerEntity item : slideItem) {
                            ADDialogFragment.show(context, item);
                        }
                    }
                }
            }
        });
    }

    public static void cheakShow(AbsActivity context) {
        HttpUtils.getBanner(7, new HttpEntityCallBack<BaseEntity<BannerListEntity>>() {
            @Override
            public void onSuccess(BaseEntity<BannerListEntity> entity, String message) {
                BannerListEntity data = entity.getData();
                if (data != null) {
                    List<BannerEntity> slideItem = data.getSlideItem();
                    if (slideItem != null && slideItem.size() > 0) {
                        for (BannerEntity item : slideItem) {
                            ADDialogFragment.show(context, item);
                        }
                    }
                }
            }
        });
    }
}
