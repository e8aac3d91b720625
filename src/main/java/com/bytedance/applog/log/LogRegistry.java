/*
 * Global listener registries: listeners receive all records; loggersByTag maps a logger tag to its
 * listener.
 */
package com.bytedance.applog.log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LogRegistry {

   public static final CopyOnWriteArraySet<LogListener> listeners = new CopyOnWriteArraySet<>();
   public static final ConcurrentHashMap loggersByTag = new ConcurrentHashMap<>();
}
