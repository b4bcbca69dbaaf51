/*
 * Keeps the server address in a singleton, loaded lazily from a file under the app's files
 * directory and cached with a read state. init must run before read or write, since both depend on
 * the static file. Calling init again with a context that resolves to the same file keeps the
 * cache, while a different file resets it to unread. getAddress reads the file only while the
 * state is 0, so a failed read (-1) is not retried until init resets it.
 */
package com.zenreren.cpbase.authentication.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 服务器地址文件的读写（文件保存在应用目录下），地址读入内存后供各处使用
 */
public class FileManager {

    private static FileManager mInstance;
    private static File mFile;
    private String address = "";
    /** 0 未读取；1 读取成功；-1 没有地址文件或读取失败 */
    private int readState = 0;

    public static synchronized FileManager getInstence() {
        if (mInstance == null) {
            mInstance = new FileManager();
        }
        return mInstance;
    }

    static void init(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), "authentication/address");
        if (!file.equals(mFile)) {
            mFile = file;
            getInstence().address = "";
            getInstence().readState = 0;
        }
    }

    public int getReadState() {
        return readState;
    }

    public synchronized int read() {
        if (mFile == null || !mFile.exists()) {
            readState = -1;
            return readState;
        }
        try (FileInputStream in = new FileInputStream(mFile)) {
            // The whole file is read in one call into a buffer sized to its length; an empty file
            // gives n of 0 and an empty address, still with state 1.
            byte[] bytes = new byte[(int) mFile.length()];
            int n = in.read(bytes);
            address = n > 0 ? new String(bytes, 0, n, StandardCharsets.UTF_8).trim() : "";
            readState = 1;
        } catch (IOException e) {
            e.printStackTrace();
            readState = -1;
        }
        return readState;
    }

    synchronized void write(String address) throws IOException {
        if (mFile == null) {
            throw new IOException("FileManager not initialised");
        }
        // Creates the authentication subfolder on first use; the file itself is then created or
        // overwritten.
        mFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(mFile)) {
            out.write(address.getBytes(StandardCharsets.UTF_8));
        }
        // The cache is updated only after the write succeeds, so getAddress returns the new value
        // without rereading the file.
        this.address = address;
        readState = 1;
    }

    public String getAddress() {
        if (readState == 0) {
            read();
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
