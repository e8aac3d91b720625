/*
 * Receives each LogRecord a logger dispatches to it.
 */
package com.bytedance.applog.log;

public interface LogListener {
   void onLog(LogRecord logRecord);
}
