/*
 * Receives asynchronous load outcomes for one Bootstrapper step. It stores a result on the step
 * and clears the bootstrapper's started flag through Bootstrapper's static accessors.
 */
package app.util;

public final class StepCallback extends AdLoadListener.ListenerAdapter {

    final Bootstrapper.Step       step;
    final Bootstrapper            bootstrapper;

    StepCallback(Bootstrapper.Step step,
                 Bootstrapper     bootstrapper) {
        this.step         = step;
        this.bootstrapper = bootstrapper;
    }

    @Override
    public void onLoaded(ConfigSource5 result) {

        // The result is stored even if the pass has already ended, so getResult can still pick it
        // up later.
        if (result != null) {
            step.setResult(new LoadAttempt(step.getName(), step.isOptional(), step.getSource(), result));


            // Only the first callback to find the flag still set calls onComplete, so completion
            // is reported once per pass.
            if (bootstrapper.isStarted()) {
                Bootstrapper.setStarted(bootstrapper, false);
                Bootstrapper.getCallback(bootstrapper).onComplete();
            }

        }
        else if (step.isOptional()) {
            // A null result on the optional step ends the pass without calling onComplete; on the
            // required step, the pass is left running.
            Bootstrapper.setStarted(bootstrapper, false);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);

        // Errors follow the same rule as a null result: only the optional step clears the flag.
        if (step.isOptional()) {
            Bootstrapper.setStarted(bootstrapper, false);
        }
    }
}
