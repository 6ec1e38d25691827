/*
 * Accumulates the running sum and count of float samples.
 */
package app.util;

public class RunningAverage {
    private float sum;
    private int count;

    public void addSample(final float obs) {
        this.sum += obs;
        ++this.count;
        // halve both before the counter overflows
        if (this.count == Integer.MAX_VALUE) {
            // Halving keeps the ratio roughly the same. The count drops from 2147483647 to
            // 1073741823 by integer division.
            this.sum /= 2.0f;
            this.count /= 2;
        }
    }
}
