// Stand-in for RequestLogger of com.hw.applogger (a private library, not served): appends each request
// log as one tab-separated line (line breaks escaped) to a file per day, yyyy-MM-dd.log, in the folder
// given to init. Nothing is written before init.
package com.hw.applogger;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RequestLogger {
    private static File folder;

    private RequestLogger() {
    }

    public static synchronized void init(String folderPath) {
        File dir = new File(folderPath);
        dir.mkdirs();
        folder = dir;
    }

    public static synchronized void log(RequestLogBean bean) {
        if (folder == null || bean == null) {
            return;
        }
        String line = field(bean.Time) + '\t' + field(bean.Tag) + '\t' + field(bean.Url) + '\t'
                + bean.ResponseCode + '\t' + field(bean.IsSuccess) + '\t' + field(bean.Params) + '\t'
                + field(bean.Response) + '\n';
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        try (Writer out = new OutputStreamWriter(
                new FileOutputStream(new File(folder, day + ".log"), true), StandardCharsets.UTF_8)) {
            out.write(line);
        } catch (IOException e) {
            Log.w("RequestLogger", "Cannot write request log", e);
        }
    }

    private static String field(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\t", "\\t")
                .replace("\r", "\\r").replace("\n", "\\n");
    }
}
