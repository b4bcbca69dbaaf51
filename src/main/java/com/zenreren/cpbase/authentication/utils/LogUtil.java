/*
 * Static logging front end: each v/d/i/w/e overload passes a level, an optional tag and a message
 * to llog, which does nothing unless isShowLog is true. llog can prefix the caller's file, line
 * and method read from the stack. It then sends the text to android.util.Log at the matching
 * level. When iswriteToFile is on, it also appends a timestamped line to a per-day file under
 * LOG_PATH. The three public flags are static switches shared by all callers: init sets isShowLog,
 * and optionally the default message, while openAll turns all three on.
 */
package com.zenreren.cpbase.authentication.utils;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log统一管理类
 * 
 *
 */
public class LogUtil {

	private static final String TAG = "LogUtil";
	private static String defaultMsg = "";
	/**
	 * Never changed in this class, so even with class info on, the tag falls back to TAG rather
	 * than the caller's file name.
	 */
	private static boolean isUseDefaultTag = true;

	public static boolean isShowLog = false;// 上线应用前还是要记得停用，保持项目好性能
	public static boolean isShowLogClassInfo = false;
	public static boolean iswriteToFile = false;
	private static LogUtil mLogUtil;

	/**
	 * Creates the instance lazily without synchronisation; every logging method is static and the
	 * class has no instance fields, so the instance carries no state.
	 */
	public static LogUtil getInstance() {
		if (mLogUtil == null) {
			mLogUtil = new LogUtil();
		}
		return mLogUtil;
	}

	public static void init(boolean isShowLog) {
		LogUtil.isShowLog = isShowLog;
	}

	public static void init(boolean isShowLog, String defaultMsg) {
		LogUtil.isShowLog = isShowLog;
		LogUtil.defaultMsg = defaultMsg;
	}

	// 开启所有
	public static void openAll() {
		isShowLog = true;
		isShowLogClassInfo = true;
		iswriteToFile = true;
	}

	private static final int LEVEL_VERBOSE = 1;
	private static final int LEVEL_DEBUG = 2;
	private static final int LEVEL_INFO = 3;
	private static final int LEVEL_WARN = 4;
	private static final int LEVEL_ERROR = 5;

	/**
	 * The no-argument overloads log defaultMsg, which stays empty until init(boolean, String) sets
	 * it.
	 */
	public static void v() {
		llog(LEVEL_VERBOSE, null, defaultMsg);
	}

	public static void v(Object msg) {
		llog(LEVEL_VERBOSE, null, msg);
	}

	public static void v(String tag, Object msg) {
		llog(LEVEL_VERBOSE, tag, msg);
	}

	public static void d() {
		llog(LEVEL_DEBUG, null, defaultMsg);
	}

	public static void d(Object msg) {
		llog(LEVEL_DEBUG, null, msg);
	}

	public static void d(String tag, Object msg) {
		llog(LEVEL_DEBUG, tag, msg);
	}

	public static void i() {
		llog(LEVEL_INFO, null, defaultMsg);
	}

	public static void i(Object msg) {
		llog(LEVEL_INFO, null, msg);
	}

	public static void i(String tag, String msg) {
		llog(LEVEL_INFO, tag, msg);
	}

	public static void w() {
		llog(LEVEL_WARN, null, defaultMsg);
	}

	public static void w(Object msg) {
		llog(LEVEL_WARN, null, msg);
	}

	public static void w(String tag, Object msg) {
		llog(LEVEL_WARN, tag, msg);
	}

	public static void e() {
		llog(LEVEL_ERROR, null, defaultMsg);
	}

	public static void e(Object msg) {
		llog(LEVEL_ERROR, null, msg);
	}

	public static void e(String tag, Object msg) {
		llog(LEVEL_ERROR, tag, msg);
	}

	@SuppressLint("DefaultLocale")
	private static void llog(final int logLevel, String tag, Object msgObj) {
		if (!isShowLog)
			return; // 在isShowLog为false的时候，一个都不打印

		StringBuilder builder = new StringBuilder();
		String logTag;

		if (tag == null)
			logTag = TAG;
		else
			logTag = tag;

		// Index 4 counts the fixed frames between the stack capture and the code that called a
		// public overload, so it only points at the real caller when llog is reached directly from
		// one of those overloads.
		if (isShowLogClassInfo) {

			// 获取当前线程的实例
			StackTraceElement[] trace = Thread.currentThread().getStackTrace();
			// 下标4为调用LogUtil的位置
			StackTraceElement stack = trace[4];
			// 获取文件名
			String fileName = stack.getFileName();
			// 获取方法名
			String methodName = stack.getMethodName();
			// 获取行号
			int lineNumber = stack.getLineNumber();

			if (!isUseDefaultTag) {
				if (tag == null)
					logTag = fileName;
				else
					logTag = tag;
			}

			// Upper-cases the first letter of the method name, so onCreate becomes OnCreate.
			methodName = methodName.substring(0, 1).toUpperCase()
					+ methodName.substring(1);

			// Builds a prefix such as "[ (TokenService.java:42)#OnCreate ] " in front of the
			// message.
			builder.append("[ (").append(fileName).append(":")
					.append(lineNumber).append(")#").append(methodName).append(" ] ");

		}

		// A null message object becomes fixed text; the null check that follows covers a toString
		// that returns null.
		String msg = (msgObj == null) ? "Log with null Object" : msgObj
				.toString();
		if (msg != null) {
			builder.append(msg);
		}

		String logStr = builder.toString(); // builder 不为 Null

		// The file receives the tag the caller passed, which may be null, rather than logTag, and
		// it is written before the logcat output.
		if (iswriteToFile) {
			writeLogtoFile(tag, logStr);
		}

		// The level only picks the android.util.Log method; the same text goes out at every level.
		switch (logLevel) { // Level 来控制在不同的日志等级进行不同的日志打印
		case LEVEL_VERBOSE:
			Log.v(logTag, logStr);
			break;
		case LEVEL_DEBUG:
			Log.d(logTag, logStr);
			break;
		case LEVEL_INFO:
			Log.i(logTag, logStr);
			break;
		case LEVEL_WARN:
			Log.w(logTag, logStr);
			break;
		case LEVEL_ERROR:
			Log.e(logTag, logStr);
			break;
		}

	}

	/** Log 打印的根文件目录lancoo */
	public static final String LOG_PATH = Environment
			.getExternalStorageDirectory() + File.separator + "zenreren"
			+ File.separator;

	/**
	 * Full timestamp written at the start of each file entry.
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat myLogSdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private static String MYLOGFILEName = "Log.txt";// 本类输出的日志文件名称

	/**
	 * Day stamp used as the file name prefix, so each calendar day's entries go to a file named by
	 * the date followed by Log.txt.
	 */
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 将log信息写入文件中
	 * 
	 * @param tag
	 *            标签
	 * @param msg
	 *            log信息
	 */
	private static void writeLogtoFile(String tag, String msg) {
		if (iswriteToFile) {
			File dir = new File(LOG_PATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			String needWriteMessage = "";
			// 获取当前时间，加上要写入日志的信息
			Date currentTime = new Date();
			String fileDate = logfile.format(currentTime);
			// Entry layout: timestamp, tag and message, separated by four spaces.
			needWriteMessage += myLogSdf.format(currentTime) + "    " + tag
					+ "    " + msg;

			File file = new File(LOG_PATH, fileDate + MYLOGFILEName);// 写入文件名称
			if (!file.getParentFile().exists()) {
				// 如果文件夹不存在，则创建新的的文件夹
				Log.e(TAG, TAG + "日志文件夹为创建，开始创建文件夹！！！");
				file.getParentFile().mkdirs();
			}
			// A failed createNewFile is only logged; the FileWriter below still tries to open the
			// file.
			if (!file.exists()) {
				// 如果文件不存在，则创建新的文件
				try {
					file.createNewFile();
				} catch (IOException e) {
					Log.e(TAG, TAG + "创建日志文件失败");
					e.printStackTrace();
				}
			}
			FileWriter filerWriter = null;
			BufferedWriter bufWriter = null;

			try {
				// Opened in append mode, so earlier entries from the same day are kept.
				filerWriter = new FileWriter(file, true);
				bufWriter = new BufferedWriter(filerWriter);
				bufWriter.write(needWriteMessage);
				bufWriter.newLine();// 换行
				bufWriter.close();
				filerWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the writers as well, so they are released even when
				// write throws.
				try {
					if (bufWriter != null)
						bufWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (filerWriter != null)
						filerWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
