/*
 * A logger that notifies every global listener in LogRegistry and then every per-tag listener,
 * whatever its own tag is. It builds the record the same way AbstractLogger.dispatch does, except
 * that it never assigns record.tag. A listener registered in both registries receives each record
 * twice.
 */
package com.bytedance.applog.log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BroadcastLogger extends DefaultLogger {

   @Override
   public final void dispatch(int level, int code, List<String> extraTags, Throwable throwable, String message, Object... args) {
      CopyOnWriteArraySet<LogListener> listeners = LogRegistry.listeners;
      if (listeners.isEmpty() && LogRegistry.loggersByTag.isEmpty()) {
         return;
      }

      ThreadLocal threadLocal = LogRecord.threadLocal;
      com.alipay.sdk.m.g.a holder = new com.alipay.sdk.m.g.a(1);
      LogRecord record = (LogRecord) holder.a_5;
      record.level = level;
      record.code = code;
      record.threadName = Thread.currentThread().getName();
      record.throwable = throwable;
      ArrayList recordTags = this.tags;
      // Extra per-call tags go into a new list, so this logger's own tags are left unchanged.
      if (extraTags != null && extraTags.size() > 0) {
         ArrayList merged = new ArrayList<>();
         merged.addAll(recordTags);
         merged.addAll(extraTags);
         recordTags = merged;
      }
      record.tags = recordTags;
      record.message = AbstractLogger.format(message, args);
      if (record != null && !listeners.isEmpty()) {
         for (LogListener listener : listeners) {
            listener.onLog(record);
         }
      }

      // Every tag-specific listener receives the record
      for (LogListener listener : (Collection<LogListener>) LogRegistry.loggersByTag.values()) {
         listener.onLog(record);
      }
   }
}
