package app.util;

/** One memory boost of the boost icon: frees memory (MemoryMonitor.reclaimMemory) and reports the bytes freed. */
public class BoostOperation {
    private BoostProgressListener listener;

    public void setProgressListener(BoostProgressListener listener) {
        this.listener = listener;
    }

    /** Starts the boost when one is available; true while it runs. */
    public boolean start(boolean available) {
        if (!available) {
            return false;
        }
        return MemoryMonitor.getInstance().reclaimMemory(LauncherCore.getInstance().getContext(),
                new MemoryMonitor.ProgressListener() {
                    @Override
                    public void onFreed(long freedMb) {
                        if (listener != null) {
                            listener.onProgress(100, freedMb < 0 ? freedMb : freedMb << 20);
                        }
                    }
                });
    }
}
