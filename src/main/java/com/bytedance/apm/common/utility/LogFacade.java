/*
 * A small logging facade with two layers: BaseLogger defines a level method for each of verbose,
 * debug, info, warn and error, and each does nothing; AndroidLogger overrides those ten methods to
 * forward to android.util.Log. The shared AndroidLogger is created by a nested holder class and
 * exposed through the static instance field.
 */
package com.bytedance.apm.common.utility;

import android.util.Log;

public final class LogFacade {
  /**
   * Each override passes its tag, message and optional Throwable unchanged to the matching
   * android.util.Log method.
   */
  public static final class AndroidLogger extends BaseLogger {
    @Override
    public final void logV(String tag, String msg) {
      Log.v(tag, msg);
    }

    @Override
    public final void logD(String tag, String msg) {
      Log.d(tag, msg);
    }

    @Override
    public final void logI(String tag, String msg) {
      Log.i(tag, msg);
    }

    @Override
    public final void logW(String tag, String msg) {
      Log.w(tag, msg);
    }

    @Override
    public final void logE(String tag, String msg) {
      Log.e(tag, msg);
    }

    @Override
    public final void logV(String tag, String msg, Throwable tr) {
      Log.v(tag, msg, tr);
    }

    @Override
    public final void logD(String tag, String msg, Throwable tr) {
      Log.d(tag, msg, tr);
    }

    @Override
    public final void logI(String tag, String msg, Throwable tr) {
      Log.i(tag, msg, tr);
    }

    @Override
    public final void logW(String tag, String msg, Throwable tr) {
      Log.w(tag, msg, tr);
    }

    @Override
    public final void logE(String tag, String msg, Throwable tr) {
      Log.e(tag, msg, tr);
    }

    /**
     * Holds the one AndroidLogger that LogFacade.instance reads; the instance is built when this
     * class is first initialized.
     */
    public static final class InstanceHolder {
      public static final AndroidLogger instance = new AndroidLogger();
    }
  }

  /**
   * Every method here is a no-op, so a subclass only overrides the levels it wants to output.
   */
  public static abstract class BaseLogger {
    public void logV(String tag, String msg) {}

    public void logV(String tag, String msg, Throwable tr) {}

    public void logD(String tag, String msg) {}

    public void logD(String tag, String msg, Throwable tr) {}

    public void logI(String tag, String msg) {}

    public void logI(String tag, String msg, Throwable tr) {}

    public void logW(String tag, String msg) {}

    public void logW(String tag, String msg, Throwable tr) {}

    public void logE(String tag, String msg) {}

    public void logE(String tag, String msg, Throwable tr) {}

    /**
     * Compares against Log.INFO (4): DEBUG (3) gives false, INFO (4) and WARN (5) give true.
     */
    public boolean isLoggable(int level) {
      AndroidLogger instance = LogFacade.instance;
      return Log.INFO <= level;
    }

    /**
     * AndroidLogger does not override this, so calls on the shared instance still do nothing.
     */
    public void logK(String tag, String msg) {}
  }

  public static final AndroidLogger instance = AndroidLogger.InstanceHolder.instance;
}
