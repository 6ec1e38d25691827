package app.util;

/**
 * 限频工具类
 * 控制某个 Runnable 或逻辑最短执行间隔，防止频繁触发
 */
public class ThrottledRunner {
    private long lastRunMillis = 0;

    /**
     * 尝试执行，如果 forceNow 为 true 则立即执行，不受限频影响
     * @param forceNow 是否立即执行
     */
    public synchronized void runThrottled(boolean forceNow) {
        if (forceNow) {
            onRun();
            return;
        }
        // 如果距离上次执行不足 15ms，则跳过
        if (System.currentTimeMillis() - lastRunMillis < 15) {
            return;
        }
        lastRunMillis = System.currentTimeMillis();
        onRun();
    }

    /** 实际执行逻辑，子类重写 */
    protected void onRun() {
    }
}
