/*
 * Collects per-frame rendering statistics in static fields and shows them as a text overlay and,
 * in one mode, a strip of icons. startFrame clears the counters and stamps the frame start,
 * startGl and startUiTimer stamp sub-phase starts, and the count methods add up work done during
 * the frame. endFrame turns the stamps into times, logs the per-name draw records and in mode 1
 * draws the collected view icons. onDebugKey cycles the display mode, and updateOverlayText fills
 * the overlay for that mode. Most methods return at once while enabled is false, but the matrix
 * and gc counters always increment.
 */
package app.util;

import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Counters {
    /**
     * The six context counts are shown by gcSummary but are not cleared by resetCounters, so their
     * values carry over from frame to frame.
     */
    public static int displayListCount = 0;
    public static int modelContext = 0;
    public static int npContext = 0;
    public static int rnContext = 0;
    public static int clipContext = 0;
    public static int commandContext = 0;
    private static boolean enabled = false;

    /**
     * Attached to OverlayHolder's container by showOverlay, detached by hideOverlay, and written
     * by updateOverlayText in modes 1 to 3.
     */
    private static TextView overlayView;
    private static FrameLayout.LayoutParams overlayParams;

    private static long frameStartMs;
    private static long glStartMs;
    private static long uiStartMs;
    public static long totalTime;
    public static long glTime;
    /**
     * Display mode from 0 to 4: 0 and 4 hide the overlay, 1 shows full text plus the icon strip, 2
     * shows full text, and 3 drops the frame buffer and shader lines.
     */
    public static int mode = 0;
    private static boolean showPerfText = true;
    private static boolean logEnabled = false;
    private static boolean logCalls = false;
    public static int areaCount = 0;
    public static int drawRnCount = 0;
    public static int clipCount = 0;
    public static int cclipCount = 0;
    public static int twoSideCount = 0;
    public static int gcCount = 0;
    public static int objCount3d = 0;
    public static int drawCount = 0;
    public static int matrixCount = 0;
    public static int vmatrixCount = 0;
    public static int smatrixCount = 0;

    /**
     * Pooled CallCounter records; resetCounters recycles and clears both lists at each frame
     * start.
     */
    private static ArrayList<CallCounter> viewCounters = new ArrayList<CallCounter>();
    private static ArrayList<CallCounter> commandCounters = new ArrayList<CallCounter>();
    /**
     * Filled by countView only in mode 1, then drawn and emptied by endFrame.
     */
    private static ArrayList<Integer> viewTypeIds = new ArrayList<Integer>();
    private static ArrayList<Integer> commandTypeIds = new ArrayList<Integer>();

    public static boolean isEnabled() {
        return enabled;
    }

    public static void onDebugKey(int code) {

        if (!enabled) {
            return;
        }

        // Key code 25 steps the mode and wraps after 4: for example 3 becomes 4 and hides, 4
        // becomes 5, wraps to 0 and stays hidden, and 0 becomes 1 and shows.
        if (code == 25) {
            mode += 1;
            if (mode > 4) {
                mode = 0;
            }

            if (mode == 4 || mode == 0) {
                hideOverlay();
            } else {
                showOverlay();
            }
        }

    }

    private static void showOverlay() {
        // Detaching first matters because Android's addView throws if the view already has a
        // parent, which would happen when stepping from mode 1 to 2.
        hideOverlay();
        OverlayHolder.getInstance().getContainer().addView(overlayView, overlayParams);
    }

    private static void hideOverlay() {
        // The cast assumes the parent is a FrameLayout, which holds as long as showOverlay is the
        // only place that attaches the view.
        if (overlayView != null && overlayView.getParent() != null) {
            FrameLayout container = (FrameLayout) overlayView.getParent();
            container.removeView(overlayView);
        }
    }

    public static void startFrame() {
        if (enabled) {
            resetCounters();
            frameStartMs = System.currentTimeMillis();
        }
    }

    public static void startGl() {
        if (enabled) {
            glStartMs = System.currentTimeMillis();
        }
    }

    public static void endFrame() {
        if (enabled) {

            // Each time reads the clock on its own. glTime counts from the last startGl, so if
            // startGl was skipped this frame it spans back into an earlier frame.
            totalTime = System.currentTimeMillis() - frameStartMs;
            glTime = System.currentTimeMillis() - glStartMs;
            dumpCounters();

            if (mode == 1) {
                int size = viewTypeIds.size();
                int countPerRow = 15;
                int startY = 100;

                // Rounds up to whole rows. For example, 31 ids give 31 / 15 = 2 rows with a
                // remainder of 1, so 3 rows.
                int rows = size / countPerRow;
                if (size % countPerRow != 0) {
                    rows++;
                }

                // Dark backing panel 640 wide with one spare 40-pixel row. With 3 rows starting at
                // y 100 it ends at 100 + 120 + 40 = 260.
                RectDrawer.drawRect(0xdd000000, 0, startY, 640, rows * 40 + 40 + startY);
                for (int r = 0; r < rows; r++) {
                    for (int c = 0; c < countPerRow; c++) {
                        int pos = r * countPerRow + c;
                        // The last row may be partial, so stop at the final id instead of reading
                        // past the list.
                        if (pos > size - 1) {
                            break;
                        }
                        int iconId = viewTypeIds.get(pos);
                        // Icons sit on a 40-pixel grid offset by 20, so column 14 lands at x 580
                        // within the 640-wide panel.
                        IconDrawer.drawIcon(iconId, 40, 40, c * 40 + 20, startY + r * 40 + 20);
                    }
                }
                // Cleared here because countView appends again during the next frame.
                viewTypeIds.clear();
            }
        }
    }

    public static void countClip() {
        if (enabled) {
            clipCount += 1;
        }
    }
    public static void countArea() {
        if (enabled) {
            areaCount += 1;
        }
    }

    public static void countTwoSide() {
        if (enabled) {
            twoSideCount += 1;
        }
    }

    /**
     * Records the draw under its name with a 0 by 0 size and also counts it in drawCount.
     */
    public static void countDraw(String name) {
        if (enabled) {
            recordDraw(name, 0, 0);
            drawCount += 1;
        }
    }

    public static void countDrawSize(String name, int width, int height) {
        if (enabled) {
            recordDraw(name, width, height);
            drawCount += 1;
        }
    }

    /**
     * Only mode 1 gathers icon ids, since only that mode draws the strip. The call then goes
     * through countDrawSize, so every view also counts as a draw.
     */
    public static void countView(String name, int typeId, int width, int height) {
        if (enabled) {
            if (mode == 1) {
                viewTypeIds.add(typeId);
            }
            countDrawSize(name, width, height);
        }
    }

    /**
     * No enabled check here. The count is still only reset by startFrame, which itself runs only
     * when enabled.
     */
    public static void countMatrix() {
        matrixCount += 1;
    }

    public static void countVMatrix() {
        vmatrixCount += 1;
    }

    public static void countSMatrix() {
        smatrixCount += 1;
    }

    public static void countGc() {
        gcCount += 1;
    }

    public static void startUiTimer() {
        if (enabled) {
            uiStartMs = System.currentTimeMillis();
        }
    }

    public static void updateOverlayText() {
        if (enabled) {
            String text = "";
            // Mode 0 leaves the last text in place, and mode 4 falls through both branches without
            // calling setText.
            if (mode == 0) {
                return;
            }
            if (mode == 1 || mode == 2) {
                text += "=========== LorleDex version: 3.3.0.1 ===========";
                text += perfSummary();
                text += drawSummary();
                text += gcSummary();
                if (showPerfText) {
                    // The frame-buffer description is shown only in modes 1 and 2, and only while
                    // showPerfText is true.
                    text += FrameBufferCache.describe();
                }
                text += ShaderRegistry.getSummary();
                overlayView.setText(text);
            } else if (mode == 3) {
                text += "=========== LorleDex version: 3.3.0.1 ===========";
                text += perfSummary();
                text += drawSummary();
                text += gcSummary();
                overlayView.setText(text);
            }

        }
    }

    public static String perfSummary() {

        String texts = "--performance--\n";
        // uiTime is measured at call time from startUiTimer, while totalTime and glTime are the
        // values fixed at the last endFrame.
        texts += "  fps:" + GlRenderer2.getFps()+ "  totalTime:" + totalTime + "  glTime:" + glTime + "  uiTime:" + (System.currentTimeMillis() - uiStartMs);
        texts += "\n";
        return texts;
    }

    public static String gcSummary() {

        String texts = "--gc--\n";
        texts += "  displayList:" + displayListCount + "  modelContext:" + modelContext + "  npContext:" + npContext + "  clipContext:" + clipContext + "  commandContext:" + commandContext;
        texts += "  rnContext:" + rnContext;
        texts += "\n";
        return texts;
    }

    private static String drawSummary() {
        String texts = "--draw--\n";
        texts += "  draw counter rn: " + drawRnCount;
        texts += "  draw: " + drawCount;
        texts += "  3dobj: " + objCount3d;
        texts += "  area: " + areaCount;
        texts += "  2side: " + twoSideCount;
        texts += "   matrix: " + matrixCount;
        texts += "  smatrix: " + smatrixCount;
        texts += "  vmatrix: " + vmatrixCount + " \n";
        texts += "  clip: " + clipCount;
        texts += "  cclip: " + cclipCount + " \n";

        return texts;
    }

    /**
     * The gc-section context counts are left untouched.
     */
    private static void resetCounters() {
        areaCount = 0;
        drawRnCount = 0;
        drawCount = 0;
        gcCount = 0;
        objCount3d = 0;
        clipCount = 0;
        cclipCount = 0;
        twoSideCount = 0;

        matrixCount = 0;
        vmatrixCount = 0;
        smatrixCount = 0;

        // Counters go back to the pool before the lists are cleared, so recordDraw can reuse them
        // in the next frame.
        for (int i = 0; i < viewCounters.size(); i++) {
            CallCounter counter = viewCounters.get(i);
            CallCounter.recycle(counter);
        }

        for (int i = 0; i < commandCounters.size(); i++) {
            CallCounter counter = commandCounters.get(i);
            CallCounter.recycle(counter);
        }

        viewCounters.clear();
        commandCounters.clear();
    }

    private static void dumpCounters() {
        // View records are logged only under logCalls, and command records only under logEnabled.
        if (logCalls) {
            for (int i = 0; i < viewCounters.size(); i++) {
                CallCounter counter = viewCounters.get(i);
                Analytics.logEvent("GLRendererCounter", "---Type View:" + counter.name + "  times:" + counter.times);
            }
        }
        if (logEnabled) {
            for (int i = 0; i < commandCounters.size(); i++) {
                CallCounter counter = commandCounters.get(i);
                Analytics.logEvent("GLRendererCounter", "---Type Command:" + counter.name + "  times:" + counter.times + "  log:" + counter.log);
            }
        }
    }

    /**
     * A linear search by name: a match adds one and appends the size, otherwise a pooled counter
     * is started. For example, drawing "quad" at 10 by 20 twice gives times 2 and the log "w:10
     * h:20   w:10 h:20   ". Nothing is recorded unless logEnabled is true.
     */
    private static void recordDraw(String name, int w, int h) {
        if (logEnabled) {
            for (int i = 0; i < commandCounters.size(); i++) {
                CallCounter counter = commandCounters.get(i);
                if (counter.name.equals(name)) {
                    counter.times += 1;
                    counter.log += "w:" + w + " h:" + h + "   ";
                    return;
                }
            }
            CallCounter counter = CallCounter.newCounter();
            counter.name = name;
            counter.times = 1;
            counter.log = "w:" + w + " h:" + h + "   ";
            commandCounters.add(counter);
        }
    }



    /**
     * One record per draw name. Instances come from and go back to a shared ObjectPool2 subclass
     * instead of being created for each draw.
     */
    static class CallCounter {
        public String name;
        public int times;
        public String log;

        private static CallCounterFactory counterPool = new CallCounterFactory();

        public static CallCounter newCounter() {
            return (CallCounter) counterPool.acquire();
        }

        public static void recycle(CallCounter counter) {
            counterPool.release(counter);
        }

        static class CallCounterFactory extends ObjectPool2 {
            @Override
            public Object create() {
                // This calls the factory's own newCounter, not the pool-backed static one. It
                // returns a blank counter whose log stays null until recordDraw sets it.
                return newCounter();
            }

            public CallCounter newCounter() {
                CallCounter counter = new CallCounter();
                counter.name = "";
                counter.times = 0;
                return counter;
            }
        }

    }
}
