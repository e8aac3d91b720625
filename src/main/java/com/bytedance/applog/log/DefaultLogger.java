/*
 * Maps each LogApi method onto dispatch as a (level, code) pair, some through other methods of
 * this class. Code 1 covers logAtLevel, logDebug, logWithCodeFirst and logWithTags; code 2 covers
 * logTagged; code 3 covers logWarn, logTrace, logWithCode and logWithTagsOnly; code 4 covers
 * logWithLevel, logInfo, logErrorWithTags, logError, logEvent, logRaw and logWithThrowable; code 5
 * covers logThrowable.
 */
package com.bytedance.applog.log;

import java.util.List;

import support.util.lazy.provider.LazySingleton;

public class DefaultLogger extends AbstractLogger {

   /**
    * create builds a BroadcastLogger, so getLogger returns one that notifies every per-tag
    * listener.
    */
   public static final LazySingleton factory = new LazySingleton(2) {
      @Override
      public final Object create() {
         return new BroadcastLogger();
      }
   };


   public static LogApi getLogger() {
      return (LogApi) factory.get();
   }

   @Override
   public final void logAtLevel(int level, List<String> tags, String message, Object... args) {
      this.dispatch(level, 1, tags, null, message, args);
   }

   @Override
   public final void logDebug(String message, Object... args) {
      this.logAtLevel(0, null, message, args);
   }

   /**
    * Although named for errors, this dispatches at level 0 with code 4.
    */
   @Override
   public final void logError(String message, Throwable throwable, Object... args) {
      this.logErrorWithTags(null, message, throwable, args);
   }

   @Override
   public final void logErrorWithTags(List<String> tags, String message, Throwable throwable, Object... args) {
      this.dispatch(0, 4, tags, throwable, message, args);
   }

   /**
    * The message is fixed and has no "{}", so format drops the args and listeners see only "Event
    * is null".
    */
   @Override
   public final void logEvent(List tags, Object... args) {
      this.logErrorWithTags(tags, "Event is null", null, args);
   }

   /**
    * Dispatches level 1 with code 4 through logWithLevel.
    */
   @Override
   public final void logInfo(String message, Object... args) {
      this.logWithLevel(1, null, message, args);
   }

   /**
    * The only method here that fixes the level at 4, together with code 4.
    */
   @Override
   public final void logRaw(List tags, String message, Throwable throwable, Object... args) {
      this.dispatch(4, 4, tags, throwable, message, args);
   }

   @Override
   public final void logTagged(List<String> tags, String message, Object... args) {
      this.dispatch(0, 2, tags, null, message, args);
   }

   @Override
   public final void logThrowable(String message, Throwable throwable, Object... args) {
      this.dispatch(0, 5, null, throwable, message, args);
   }

   public final void logTrace(String message, Object... args) {
      this.logWarn(0, null, message, args);
   }

   @Override
   public final void logWarn(int level, List<String> tags, String message, Object... args) {
      this.dispatch(level, 3, tags, null, message, args);
   }

   /**
    * The int parameter is the level, not the code; the code is always 3.
    */
   @Override
   public final void logWithCode(String message, int level, Object... args) {
      this.logWarn(level, null, message, args);
   }

   /**
    * Same as logWithCode except the code is 1.
    */
   @Override
   public final void logWithCodeFirst(String message, int level, Object... args) {
      this.logAtLevel(level, null, message, args);
   }

   @Override
   public final void logWithLevel(int level, List<String> tags, String message, Object... args) {
      this.dispatch(level, 4, tags, null, message, args);
   }

   @Override
   public final void logWithTags(List<String> tags, String message, Object... args) {
      this.logAtLevel(0, tags, message, args);
   }

   @Override
   public final void logWithTagsOnly(List<String> tags, String message, Object... args) {
      this.logWarn(0, tags, message, args);
   }

   @Override
   public final void logWithThrowable(int level, Throwable throwable, String message, Object... args) {
      this.dispatch(level, 4, null, throwable, message, args);
   }
}
