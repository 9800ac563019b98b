/*
 * Handles exceptions passed in by Cockroach. In debug builds it toasts the thread and exception
 * and prints the stack trace. In every build it then logs a JSON record with the exception text,
 * the current uid and the app version, plus a debug line naming the thread.
 */
package com.prideren.rightchat.base.corck;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.VersionUtil;

public class MyExceptionHandler implements Cockroach.ExceptionHandler {

    @Override
    public void handlerException(Thread t, Throwable e) {
        // Any Exception thrown while reporting is swallowed, so reporting never throws an
        // Exception back to the caller.
        try {
            if (CommonAppConfig.DEBUG) {
                ToastUtil.show("Exception Happend\n" + t + "\n" + e.toString());
                e.printStackTrace();
            }
            JSONObject extra = new JSONObject();
            extra.put("Exception", e.toString());
            extra.put("uid", CommonAppConfig.getInstance().getUid());
            extra.put("version", VersionUtil.getVersion());
            LogUtils.write("异常："+extra.toJSONString());
            LogUtils.debugLongInfo("主程序发生异常："+t.getName()+"  \n"+e.toString());
        } catch (Exception ignored) {
        }
    }

}
