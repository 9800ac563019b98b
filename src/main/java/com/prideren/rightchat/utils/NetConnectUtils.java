/*
 * Registers a default-network callback with ConnectivityManager and turns connectivity changes
 * into NetChangeEvent posts on the default EventBus. It posts type 1 when a network becomes
 * available or validated, 3 when it reports internet capability without validation, and 2 when it
 * is lost. Each posted event is also logged through LogUtils.
 */
package com.prideren.rightchat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.prideren.rightchat.event.NetChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class NetConnectUtils {


    public static void init(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mConnectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // Validation is checked first, so a network that is both validated and
                // internet-capable posts type 1, never 3.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    //已联网并网络可用
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    NetChangeEvent netChangeEvent = new NetChangeEvent();
                    netChangeEvent.type = 1;
                    EventBus.getDefault().post(netChangeEvent);
                    LogUtils.i("NetConnectUtils","NET_CAPABILITY_VALIDATED");
                } else if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    //已联网但网络不一定可用
                    LogUtils.i("socket","已连接上网络不一定能用");
                    NetChangeEvent netChangeEvent = new NetChangeEvent();
                    // Type 3 marks a connection that may not yet reach the internet.
                    netChangeEvent.type = 3;
                    EventBus.getDefault().post(netChangeEvent);
                    LogUtils.i("NetConnectUtils","已连接上网络不一定能用");

                }
            }

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Fires as soon as a default network appears, before validation, so subscribers
                // may see type 1 here and then 1 or 3 again from onCapabilitiesChanged.
                showDialog(false);
                NetChangeEvent netChangeEvent = new NetChangeEvent();
                netChangeEvent.type = 1;
                EventBus.getDefault().post(netChangeEvent);
                LogUtils.i("NetConnectUtils","onAvailable");
            }

            @Override
            public void onUnavailable() {
                // Only logged; no event is posted for this case.
                super.onUnavailable();
                LogUtils.i("NetConnectUtils","onUnavailable");
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                showDialog(true);
                NetChangeEvent netChangeEvent = new NetChangeEvent();
                // Type 2 signals that the default network was lost.
                netChangeEvent.type = 2;
                EventBus.getDefault().post(netChangeEvent);
                LogUtils.i("NetConnectUtils","onLost");
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                // Does nothing beyond the framework default, and no event is posted while the
                // network is being lost.
                super.onLosing(network, maxMsToLive);
            }

            private void showDialog(boolean show) {
            }
        });
    }
}
