/*
 * Contract exposing a current step number and a way to advance it.
 */
package app.util;

public interface GuideStep {
    int getStep();

    void advance();
}
