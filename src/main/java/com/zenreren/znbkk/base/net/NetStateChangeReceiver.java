/*
 * Turns connectivity broadcasts into observer callbacks through one static receiver instance.
 * registerReceiver must be called with a Context before any observer hears anything, and
 * unregisterReceiver with the same context when done. registerObserver and unregisterObserver only
 * edit the list that each broadcast walks. For each broadcast the active network is classified
 * once: every observer gets onNetDisconnected when there is none, or onNetConnected with its type
 * otherwise.
 */
package com.zenreren.znbkk.base.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes (registered by the application) and tells the registered
 * observers.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * The static methods all use this one object, so the receiver that is registered and the list
     * that observers join are the same.
     */
    private static final NetStateChangeReceiver instance = new NetStateChangeReceiver();
    private final List<NetStateChangeObserver> observers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = getNetworkType(context);
        // Iterates over a copy, so an observer that unregisters itself inside its callback does
        // not cause a ConcurrentModificationException.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that exists but is not yet connected
        // all count as NETWORK_NO.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Only Wi-Fi and mobile are told apart; ethernet or VPN, for example, falls to
        // NETWORK_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            default:
                return NetworkType.NETWORK_OTHER;
        }
    }

    public static void registerReceiver(Context context) {
        context.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterReceiver(Context context) {
        // Android throws IllegalArgumentException if the receiver is not registered on this
        // context.
        context.unregisterReceiver(instance);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers (by equals) are ignored, so registering twice still gives
        // one callback per broadcast.
        if (observer != null && !instance.observers.contains(observer)) {
            instance.observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        // Removing an observer that is not in the list does nothing.
        instance.observers.remove(observer);
    }
}
