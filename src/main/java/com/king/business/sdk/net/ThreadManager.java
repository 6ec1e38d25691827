/*
 * Keeps two thread pools in a lazily created singleton: one for business-logic tasks and one for
 * picture-loading tasks. Both draw threads from one shared factory. executeBL and executePicture
 * rebuild their pool on the same work queue if it was shut down or nulled, so they keep working
 * after close. close shuts both pools down with shutdownNow and empties their queues.
 */
package com.king.business.sdk.net;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 線程池管理類
 * 業務線程和圖片線程分隔
 *
 */
public class ThreadManager {

    /**
     * Set on the first getInstance call and never reset by this class.
     */
    private static ThreadManager instance = null;

    /**
     * 核心線程數4.
     */
    private static final int CORE_POOL_SIZE = 4;

    /**
     * 最大線程數.
     */
    private static final int MAXIMUM_POOL_SIZE = 64;

    /**
     * 空閒線程存活秒.
     */
    private static final int KEEP_ALIVE = 1;

    /**
     * 線程工廠.
     */
    private ThreadFactory sThreadFactory = new ThreadFactory() {
        // Shared by both pools, so thread numbers start at 1 and rise across business and picture
        // threads together.
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringLookup.decode("") + threadCounter.getAndIncrement());
        }
    };

    /**
     * BL線程隊列設置.
     */
    private BlockingQueue<Runnable> sBlPoolWorkQueue = null;
    /**
     * BL線程池.
     */
    public ThreadPoolExecutor BL_THREAD_POOL_EXECUTOR = null;

    private BlockingQueue<Runnable> sPicturePoolWorkQueue = null;
    public ThreadPoolExecutor PICTURE_THREAD_POOL_EXECUTOR = null;

    public ThreadManager(){
        //BL的線程池初始化
        sBlPoolWorkQueue = new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE);
        // The bounded queue of 4 means the first 4 tasks get core threads and the next 4 wait;
        // only then are extra threads started, up to 64. With 64 running and 4 queued, a 69th task
        // is rejected with RejectedExecutionException by the default abort policy. Threads above
        // the core 4 exit after 1 idle second.
        BL_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,KEEP_ALIVE,
                TimeUnit.SECONDS,sBlPoolWorkQueue,sThreadFactory);

        //Picture線程池初始化
        sPicturePoolWorkQueue = new LinkedBlockingQueue<Runnable>();
        // This queue is unbounded, so it never fills and the pool never grows past its 4 core
        // threads; extra tasks wait in line and MAXIMUM_POOL_SIZE has no effect here.
        PICTURE_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.SECONDS,sPicturePoolWorkQueue,sThreadFactory);
    }

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ThreadManager getInstance(){
        if(instance == null){
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * 執行BL業務邏輯.
     * @param runnable 業務邏輯請求.
     */
    public synchronized void executeBL(Runnable runnable){
		Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        // The rebuilt pool reuses sBlPoolWorkQueue, which closeBL emptied, so it starts with no
        // pending tasks.
        if(BL_THREAD_POOL_EXECUTOR == null || BL_THREAD_POOL_EXECUTOR.isShutdown()){
            BL_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE,KEEP_ALIVE,
                    TimeUnit.SECONDS,sBlPoolWorkQueue,sThreadFactory);
        }
        // Throws RejectedExecutionException when all 64 threads are busy and the queue of 4 is
        // full.
        BL_THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * 執行圖片加載任務.
     * @param runnable 圖片加載請求.
     */
    public synchronized void executePicture(Runnable runnable){
        if(PICTURE_THREAD_POOL_EXECUTOR == null || PICTURE_THREAD_POOL_EXECUTOR.isShutdown()){
            PICTURE_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE,KEEP_ALIVE,
                    TimeUnit.SECONDS,sPicturePoolWorkQueue,sThreadFactory);
        }
        PICTURE_THREAD_POOL_EXECUTOR.execute(runnable);

        HashSet<String> hs = new HashSet<>(10);
        hs.add(StringLookup.decode(""));
        hs.add(StringLookup.decode(""));
        if (hs.isEmpty()) {
            return;
        }
        hs.add(StringLookup.decode(""));
    }

    /**
     * 關閉BL所有業務線程.
     */
    private void closeBL(){
		Context appContext = BaseApplication.getAppContext();
        // With no application context the BL pool is left running and only a warning is logged.
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if(BL_THREAD_POOL_EXECUTOR != null){
                // shutdownNow interrupts running tasks and drops queued ones; nulling the field
                // makes the next executeBL build a fresh pool.
                BL_THREAD_POOL_EXECUTOR.shutdownNow();
                BL_THREAD_POOL_EXECUTOR = null;
            }
            if(sBlPoolWorkQueue != null){
                // The queue object outlives the pool because rebuilt pools reuse it, so it is
                // emptied here as well.
                sBlPoolWorkQueue.clear();
            }
        }

        String strMsg = StringLookup.decode("");
        int nLen = strMsg.length();
        StringBuilder sbGetLogInfo = new StringBuilder(strMsg + StringLookup.decode(""));
        for (int i = nLen - 1; i >= 0; i--) {
            sbGetLogInfo.append(strMsg.charAt(i));
        }
        String strLog = sbGetLogInfo.toString();
    }

    /**
     * 關閉圖片加載所有業務線程.
     */
    private void closePicture(){
        // Unlike closeBL, this runs without an application-context check.
        if(PICTURE_THREAD_POOL_EXECUTOR != null){
            PICTURE_THREAD_POOL_EXECUTOR.shutdownNow();
            PICTURE_THREAD_POOL_EXECUTOR = null;
        }
        if(sPicturePoolWorkQueue != null){
            sPicturePoolWorkQueue.clear();
        }
        BaseApplication.getAppContext();
    }

    /**
     * 關閉所有業務線程.
     */
    public void close() {
        // BL pool first, then the picture pool; each can be rebuilt later by its execute method.
        closeBL();
        closePicture();
    }
}
