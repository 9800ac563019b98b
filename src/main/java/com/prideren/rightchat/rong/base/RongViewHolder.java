/*
 * Base view holder that owns a main-looper handler for posting work, passes events to an optional
 * callback, and routes taps to onCLickSub. Subclasses register views with setOnclick and override
 * onCLickSub for taps. They can also override onSocket for socket messages, which does nothing by
 * default.
 */
package com.prideren.rightchat.rong.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.prideren.rightchat.entity.SocketEntity;
import com.prideren.rightchat.utils.ClickUtil;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.views.vh.AbsViewHolder;

public abstract class RongViewHolder extends AbsViewHolder implements View.OnClickListener {
    protected Handler handler;
    protected RongViewHolderCallBack callBack;
    protected int last;



    /**
     * Only this constructor also calls setStatusHeight.
     */
    public RongViewHolder(Context context, ViewGroup parentView) {
        super (context,parentView );
        setStatusHeight();
        handler = new Handler(Looper.getMainLooper());
    }

    public RongViewHolder(Context context, ViewGroup parentView, Object... objects) {
        super(context, parentView, objects);
        handler = new Handler(Looper.getMainLooper());
    }

    protected void postDelayed(Runnable runnable, long l) {
        if (handler == null) return;
        handler.postDelayed(runnable, l);
    }

    protected void post(Runnable runnable) {
        if (handler == null) return;
        handler.post(runnable);
    }
    /**
     * Removes pending posts of this exact runnable instance only.
     */
    protected void removeCallbacks(Runnable runnable) {
        if (handler != null)
            handler.removeCallbacks(runnable);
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
    protected void setOnclick(View view) {
        view.setOnClickListener(this);
    }
    /**
     * The default only logs, so subclasses must override it to react to the tapped id.
     */
    protected void onCLickSub(int id) {
        LogUtils.i("SimpleEntity", "SimpleEntity:onCLickSub");

    }

    public void onSocket(SocketEntity socketEntity) {}

    @Override
    public void onClick(View v) {
        // The lock on the holder keeps the id check and the update of last together. A repeat of
        // the same id is gated by ClickUtil.canClick(), while a new id goes straight through.
        synchronized (this) {
            if (v.getId() == last) {
                if (ClickUtil.canClick()) {
                    onCLickSub(v.getId());
                }
            } else {
                onCLickSub(v.getId());
            }
            last = v.getId();
        }
    }

    protected void log(String s) {
        LogUtils.i("RongHelper",s);
    }
}
