/*
 * Thin wrapper that reads and saves the base server address through the FileManager singleton.
 * Constructing it first points that singleton at this app's address file.
 */
package com.zenreren.cpbase.authentication.base;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

/**
 * 基础平台地址（如 http://ip:port/）的读取与保存
 */
public class AddressOperater {

    public AddressOperater(Context context) {
        FileManager.init(context);
    }

    public String getBaseAddress() {
        return FileManager.getInstence().getAddress();
    }

    public void writeAddress(String address) throws PackageManager.NameNotFoundException, IOException {
        FileManager.getInstence().write(address);
    }
}
