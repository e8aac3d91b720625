/*
 * Base for loggers that turn a call into a LogRecord and hand it to the listeners in LogRegistry.
 * dispatch fills the record with level, code, thread name, throwable, tags and the formatted
 * message, notifies every global listener, then notifies the one listener registered under this
 * logger's tag. It returns before building anything when both registries are empty.
 */
package com.bytedance.applog.log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractLogger implements LogApi {

   public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
   /**
    * Sets record.tag and is the key for the per-tag listener lookup in dispatch.
    */
   public String tag;
   public final ArrayList tags = new ArrayList<>();

   public AbstractLogger() {
      // Each record from this logger therefore carries a tag such as logger@12345 naming the
      // logger instance.
      tags.add("logger@" + hashCode());
   }

   // Replaces each "{}" in the message with the next argument; returns the message unchanged on failure.
   public static String format(String message, Object... args) {
      try {
         StringBuilder builder = new StringBuilder();
         // A null args array throws here, and the catch returns the message unchanged.
         if (args.length != 0 && message.contains("{}")) {
            int length = message.length();
            int argIndex = 0;
            for (int i = 0; i < length; i++) {
               char current = message.charAt(i);
               // A space stands in for the character after the last position, so a trailing '{' is
               // copied as text.
               char next = i < length - 1 ? message.charAt(i + 1) : ' ';
               if (current == '{' && next == '}') {
                  if (argIndex < args.length) {
                     Object arg = args[argIndex];
                     argIndex++;
                     builder.append(arg != null ? arg.toString() : "");
                  }
                  // Skips the '}' so the placeholder's second character is not appended.
                  i++;
               } else {
                  builder.append(current);
               }
            }
         } else {
            builder.append(message);
         }
         message = builder.toString();
      } catch (Throwable ignored) {
      }
      return message;
   }

   public void dispatch(int level, int code, List<String> extraTags, Throwable throwable, String message, Object... args) {
      CopyOnWriteArraySet<LogListener> listeners = LogRegistry.listeners;
      if (listeners.isEmpty() && LogRegistry.loggersByTag.isEmpty()) {
         return;
      }

      ThreadLocal threadLocal = LogRecord.threadLocal;
      com.alipay.sdk.m.g.a holder = new com.alipay.sdk.m.g.a(1);
      LogRecord record = (LogRecord) holder.a_5;
      record.tag = this.tag;
      record.level = level;
      record.code = code;
      record.threadName = Thread.currentThread().getName();
      record.throwable = throwable;
      // Without extra tags the record holds this logger's own list itself; merging copies into a
      // new list so per-call tags never mutate that list.
      ArrayList recordTags = this.tags;
      // Per-call tags are appended to this logger's own tags
      if (extraTags != null && extraTags.size() > 0) {
         ArrayList merged = new ArrayList<>();
         merged.addAll(recordTags);
         merged.addAll(extraTags);
         recordTags = merged;
      }
      record.tags = recordTags;
      record.message = format(message, args);
      if (record != null && !listeners.isEmpty()) {
         for (LogListener listener : listeners) {
            listener.onLog(record);
         }
      }

      String currentTag = this.tag;
      LogListener tagListener;
      // ConcurrentHashMap.get throws on a null key, so a null or empty tag skips the lookup.
      if (currentTag != null && currentTag.length() > 0) {
         tagListener = (LogListener) LogRegistry.loggersByTag.get(currentTag);
      } else {
         tagListener = null;
      }

      if (tagListener != null) {
         tagListener.onLog(record);
      }
   }
}
