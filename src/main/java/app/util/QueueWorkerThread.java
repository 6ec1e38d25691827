/*
 * Runs a loop that takes elements from a blocking queue and submits each one, wrapped in a
 * QueueTask with this thread passed as the factory, to an executor. Subclasses must assign queue
 * and executor before start or enqueue, since both begin as null. Producers call enqueue from any
 * thread, and the run loop blocks in take until an element arrives.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

/**
 * 队列工作线程基类
 *
 * 该类实现了一个基于队列的工作线程模型，用于异步处理任务。
 * 它使用阻塞队列来接收待处理的任务，并通过线程池执行实际的任务处理。
 * 当队列为空时，线程会阻塞等待新任务的到来。
 *
 * @param <T> 队列中元素的类型
 */
public abstract class QueueWorkerThread<T> extends Thread implements TaskFactory<T> {

    // 阻塞队列：用于存储待处理的任务
    protected BlockingQueue<T> queue = null;

    // 线程池：用于执行具体的任务处理逻辑
    protected ExecutorService executor = null;

    // 标志位：控制线程是否停止运行
    private volatile boolean stopped = false;

    /**
     * 获取任务执行器
     *
     * @return 任务执行器实例
     */
    protected ExecutorService getExecutor() {
        return this.executor;
    }

    /**
     * 获取任务队列
     *
     * @return 阻塞队列实例
     */
    protected BlockingQueue<T> getQueue() {
        return this.queue;
    }

    /**
     * 线程主循环
     *
     * 持续从队列中取出任务并交给线程池处理，直到线程被停止。
     * 如果应用上下文可用但包名为null，将不进入循环。
     */
    @Override
    public void run() {
        // The loop is skipped only when a context exists and its package name is null; with no
        // context at all the loop still runs.
        Context context = BaseApplication.getAppContext();
        // 检查应用上下文是否可用
        if (context == null || context.getPackageName() != null) {
            while (!this.stopped) {
                // Any exception, including an interrupt from take, is printed and the loop moves
                // on to the next element.
                try {
                    this.processNext();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 处理下一个任务
     *
     * 从队列中阻塞获取下一个任务，并将其提交给线程池执行。
     * 如果队列为空，该方法将阻塞直到有新任务到来。
     *
     * @throws InterruptedException 线程被中断时抛出
     */
    protected void processNext() throws InterruptedException {
        T poll = this.getQueue().take();
        this.getExecutor().submit(new QueueTask(poll, this));
    }

    /**
     * 将元素添加到任务队列
     *
     * @param t 要添加到队列的元素
     */
    public void enqueue(T t) {
        // BlockingQueue.add throws IllegalStateException when a bounded queue is full instead of
        // waiting for space.
        this.getQueue().add(t);
    }

    /**
     * 创建任务
     *
     * 该方法由TaskFactory接口定义，子类可重写以创建具体的任务实例。
     * 当前实现返回null。
     *
     * @param t 任务相关的数据
     * @return 创建的任务实例
     */
    @Override
    public TaskResult createTask(T t) {
        return null;
    }
}
