/*
 * Base for dialog fragments that pass taps and results to an optional callback. Taps go through
 * onClick, which holds back quick repeats on the same view before calling the onCLickSub hook that
 * subclasses override. showDialog shows the fragment with the given arguments and callback, or,
 * when it is already resumed, only stores the new bundle through refDate.
 */
package com.prideren.rightchat.rong.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.prideren.rightchat.dialog.AbsDialogFragment;
import com.prideren.rightchat.utils.ClickUtil;

public abstract class RongDilagFragment extends AbsDialogFragment implements View.OnClickListener{
    protected Handler handler;
    protected Bundle bundle;
    protected int last;
    protected RongViewHolderCallBack callBack;

    /**
     * A runnable posted before onActivityCreated is silently dropped, because handler is still
     * null then.
     */
    protected void postDelayed(Runnable runnable, long l) {
        if (handler == null) return;
        handler.postDelayed(runnable, l);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    public void setCallBack(RongViewHolderCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The listener gets param and obj as a two-element varargs array.
     */
    protected void callBack(String param, Object obj) {
        if (callBack != null) callBack.callBack(param, obj);
    }

    protected void setOnclick(int id) {
        findViewById(id).setOnClickListener(this);
    }


    /**
     * Only a second tap on the same id is gated by ClickUtil.canClick(); a tap on a different id
     * runs at once.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == last) {
            if (ClickUtil.canClick()) {
                onCLickSub(v.getId());
            }
        } else {
            onCLickSub(v.getId());
        }
        last = v.getId();
    }

    protected void onCLickSub(int id) {

    }

    public void refDate(Bundle data) {
        this.bundle = data;

    }

    public void showDialog(FragmentManager activity, Bundle bundle, RongViewHolderCallBack callBack) {
        // A dialog that is already visible keeps its old callback and arguments.
        if (isResumed()) {
            refDate(bundle);
            return;
        }
        this.setArguments(bundle);
        setCallBack(callBack);
        showNow(activity, getClass().getSimpleName());
    }

    public boolean isShowing(){
        if(getDialog()==null)return false;
       return getDialog().isShowing();
    }

}
