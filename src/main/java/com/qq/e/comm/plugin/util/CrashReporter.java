/*
 * Captures uncaught exceptions into a stack-trace file under the app cache directory, and later
 * reads that file once, deletes it and sends its contents as a report event. scheduleCrashReport
 * reads an integer setting and, when it is nonzero, installs the handler on a pooled thread after
 * a three-second sleep. init and recordCrash are direct entry points. The installed handler writes
 * the log first and then passes the throwable to whatever default handler existed before it, so
 * earlier crash handling still runs.
 */
package com.qq.e.comm.plugin.util;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class CrashReporter {

  public static void init() {
    installExceptionHandler();
  }

  public static void recordCrash(Throwable e) {
    writeCrashLog(e);
  }

  /**
   * Returns null when the log directory is missing and cannot be created, and both callers then do
   * nothing. Otherwise it returns the same fixed file name every time, so writing and reading
   * target one file.
   */
  private static File getCrashLogFile() {
    File cacheDir = GDTADManager.getInstance().getAppContext().getCacheDir();
    File logDir = new File(cacheDir, StringDecoder2.decode(new byte[]{}, 248));
    if (!logDir.exists()) {
      if (!logDir.mkdirs()) {
        return null;
      }
    }
    return new File(logDir, StringDecoder.decode(new byte[]{}, 114));
  }

  private static void writeCrashLog(Throwable e) {
    File logFile = getCrashLogFile();
    if (logFile != null) {
      StringWriter stringWriter = new StringWriter();
      e.printStackTrace(new PrintWriter(stringWriter));
      String crashLog = stringWriter.toString();
      if (!TextUtils.isEmpty(crashLog)) {
        // Only stack traces that contain a particular decoded substring are saved. Any other crash
        // leaves no file behind.
        if (crashLog.contains(StringDecoder.decode(new byte[]{}, 104))) {
          FileCacheUtil.writeStringToFile(logFile, crashLog);
        }
      }
    }
  }

  public static void scheduleCrashReport() {
    boolean crashReport =
        GDTADManager.getInstance().getSM().getInteger(
            StringDecoder2.decode(new byte[]{}, 180), 0) != 0;
    if (crashReport) {
      ThreadPool.sharedCachedPool.submit(new Runnable() {
        @Override
        public void run() {
          // Both the delay and the installation run on the pool thread, so the caller never
          // blocks.
          SystemClock.sleep(3000L);
          init();
        }
      });
    }
  }

  private static void installExceptionHandler() {
    // The previous handler is captured before it is replaced so it can still be called. When there
    // was none, the process is killed and exits with status 1, so it does not stay alive after an
    // uncaught exception.
    final Thread.UncaughtExceptionHandler defaultHandler =
        Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        recordCrash(e);
        if (defaultHandler != null) {
          defaultHandler.uncaughtException(t, e);
        } else {
          Process.killProcess(Process.myPid());
          System.exit(1);
        }
      }
    });
    // This runs right after installation, so a log saved by an earlier crash is sent at that
    // point.
    reportPreviousCrash();
  }

  private static void reportPreviousCrash() {
    File logFile = getCrashLogFile();
    if (logFile != null && logFile.exists()) {
      String crashLog = FileCacheUtil.readFileToString(logFile);
      // The file is deleted before dispatch, so a log is read and sent at most once even if
      // reporting fails.
      logFile.delete();
      if (!TextUtils.isEmpty(crashLog)) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 35) + crashLog);
        ReportParams reportParams = new ReportParams();
        reportParams.put(StringDecoder2.decode(new byte[]{}, 208), crashLog);
        EventDispatcher.dispatch(9120017, new ReportContext(), 0, reportParams);
      }
    }
  }
}
