/*
 * Callback that receives the InterruptedException for an interrupted thread.
 */
package app.util;

/**
 * 线程被中断时的回调
 */
public interface InterruptHandler {

    void onInterrupted(InterruptedException e);
}
