/*
 * Thread factory that gives every thread it creates the same name: a decoded prefix followed by
 * the name passed to the constructor.
 */
package com.king.leakcanary.report.internal;

import app.util.StringDecoder;

import java.util.concurrent.ThreadFactory;

final class LeakCanarySingleThreadFactory implements ThreadFactory {
  private final String threadName;

  LeakCanarySingleThreadFactory(String threadName) {
    this.threadName = StringDecoder.decode("") + threadName;
  }

  @Override public Thread newThread(Runnable r) {
    return new Thread(r, threadName);
  }
}
