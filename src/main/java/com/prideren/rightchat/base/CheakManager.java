/*
 * Installs Cockroach with a new MyExceptionHandler each time cheak is called.
 */
package com.prideren.rightchat.base;

import com.prideren.rightchat.base.corck.Cockroach;
import com.prideren.rightchat.base.corck.MyExceptionHandler;

/**
 * @ClassName: CheakManager
 * @Description: 闪退功能
 */
public class CheakManager {
    public static void cheak(){
        Cockroach.install(new MyExceptionHandler());
    }
}
