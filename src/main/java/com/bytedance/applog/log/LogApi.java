/*
 * Logging calls that take a message with "{}" placeholders filled from args, plus optional tags
 * and a Throwable; DefaultLogger turns each into a level and code.
 */
package com.bytedance.applog.log;

import java.util.List;

public interface LogApi {

   void logAtLevel(int level, List<String> tags, String message, Object... args);

   void logDebug(String message, Object... args);

   void logError(String message, Throwable throwable, Object... args);

   void logErrorWithTags(List<String> tags, String message, Throwable throwable, Object... args);

   /**
    * Takes no message; the implementation supplies a fixed one.
    */
   void logEvent(List tags, Object... args);

   void logInfo(String message, Object... args);

   void logRaw(List tags, String message, Throwable throwable, Object... args);

   void logTagged(List<String> tags, String message, Object... args);

   void logThrowable(String message, Throwable throwable, Object... args);

   void logWarn(int level, List<String> tags, String message, Object... args);

   /**
    * Here and in logWithCodeFirst, the level comes after the message, unlike logWarn and
    * logWithLevel.
    */
   void logWithCode(String message, int level, Object... args);

   void logWithCodeFirst(String message, int level, Object... args);

   void logWithLevel(int level, List<String> tags, String message, Object... args);

   void logWithTags(List<String> tags, String message, Object... args);

   void logWithTagsOnly(List<String> tags, String message, Object... args);

   void logWithThrowable(int level, Throwable throwable, String message, Object... args);
}
