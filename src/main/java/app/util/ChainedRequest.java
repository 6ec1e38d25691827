/*
 * Joins a primary and a secondary Request2 into one request, and also acts as the policy that
 * rules on them. State queries mostly combine both children: complete or failed if either is,
 * while running and canceled follow the primary only. Policy answers combine an optional parent
 * policy with the primary's state, and change events from the primary are passed up to the parent.
 * setPrimaryAndSecondary must be called before any other method, as all of them dereference both
 * children.
 */
package app.util;

public class ChainedRequest implements Request2, AppPolicy2 {
    /**
     * Optional outer policy; null means every parent check passes.
     */
    private AppPolicy2 parent;
    private Request2 primary;
    private boolean requested;
    private Request2 secondary;

    public ChainedRequest() {
        this(null);
    }

    public ChainedRequest(AppPolicy2 parent) {
        this.parent = parent;
    }

    public void setPrimaryAndSecondary(Request2 primary, Request2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean isAllowed(Request2 request) {
        // The primary is allowed whenever the parent allows this chain; any other request is
        // allowed only until the primary completes.
        return parentAllowsPrimary() && (request.equals(this.primary) || !this.primary.isComplete());
    }

    private boolean parentAllowsPrimary() {
        // Passes this chain, not the child, to the parent, so the parent rules on the chain as a
        // whole.
        return this.parent == null || this.parent.isAllowed(this);
    }

    @Override
    public boolean isBlocked(Request2 request) {
        // True only for the primary, and only while neither this chain is complete nor the parent
        // reports itself active.
        if (parentAllowsSecondary() && request.equals(this.primary) && !isActive()) {
            return true;
        }
        return false;
    }

    private boolean parentAllowsSecondary() {
        // Despite the name, this forwards the parent's isBlocked answer for this chain.
        return this.parent == null || this.parent.isBlocked(this);
    }

    @Override
    public boolean isActive() {
        // Active when the parent is active or when either child is complete.
        return parentIsFailed() || isComplete();
    }

    private boolean parentIsFailed() {
        // Despite the name, this checks the parent's isActive, not a failure state.
        return this.parent != null && this.parent.isActive();
    }

    @Override
    public void begin() {
        // The secondary is started before the primary. requested is still true at the second
        // check, so the primary starts whenever it is not already running.
        this.requested = true;
        if (!this.secondary.isRunning()) {
            this.secondary.begin();
        }
        if (this.requested) {
            if (!this.primary.isRunning()) {
                this.primary.begin();
            }
        }
    }

    @Override
    public void clear() {
        this.requested = false;
        this.primary.clear();
        this.secondary.clear();
    }

    @Override
    public void pause() {
        // Pausing reverses the start order, with the secondary paused first.
        this.requested = false;
        this.secondary.pause();
        this.primary.pause();
    }

    @Override
    public boolean isRunning() {
        return this.primary.isRunning();
    }

    @Override
    public boolean isFailed() {
        return !this.primary.isFailed() ? this.secondary.isFailed() : true;
    }

    @Override
    public boolean isComplete() {
        return !this.primary.isComplete() ? this.secondary.isComplete() : true;
    }

    @Override
    public boolean isCanceled() {
        return this.primary.isCanceled();
    }

    @Override
    public void recycle() {
        this.primary.recycle();
        this.secondary.recycle();
    }

    @Override
    public void onAppChanged(Request2 request) {
        // Events from the secondary are ignored. Others notify the parent and pause the secondary
        // unless it has already failed.
        if (!request.equals(this.secondary)) {
            if (this.parent != null) {
                this.parent.onAppChanged(this);
            }
            if (!this.secondary.isFailed()) {
                this.secondary.pause();
            }
        }
    }
}
