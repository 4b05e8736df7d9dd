/*
 * Runs two child requests, first and second, as one Request under a lock supplied by the creator,
 * and reports to an optional parent Coordinator. start launches second and then first. Success or
 * failure of first updates firstState, tells the parent about this coordinator and may clear
 * second, while events from second only update secondState. Each can* query first asks the parent
 * about this coordinator, so in a chain every ancestor must agree. The constructor does not set
 * first and second, so they must be assigned before any method that uses them.
 */
package coordination;

import com.google.android.gms.internal.ads.EA;

public final class RequestCoordinator implements Coordinator, Request {
    public volatile FullRequest first;
    public volatile Request second;
    public final Coordinator parent;
    /**
     * The same monitor guards every state read and write in this class, and parent and child calls
     * are made while it is held.
     */
    public final Object lock;
    /**
     * The state codes are set as follows: 3 at first and after clear (read by isCleared), 1 after
     * start (read by isRunning), 2 after begin, 4 after failure (read by isFailed) and 5 after
     * success.
     */
    public int firstState = 3;
    public int secondState = 3;
    /**
     * Only start() sets this true, and its finally block always resets it, so it is false outside
     * start().
     */
    public boolean pending;


    public RequestCoordinator(Object lock, Coordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }


    @Override
    public final boolean isComplete() {
        boolean complete;
        synchronized(lock) {
            // Reads the children directly rather than the state fields, and gives true when either
            // child reports complete.
            complete = second.isComplete() || first.isComplete();
        }
        return complete;
    }

    @Override
    public final void onRequestSuccess(Request success) {
        synchronized(lock){
            // Any request other than first is treated as second, with no check that it really is
            // second.
            if (!success.equals(this.first)) {
                this.secondState = 5;
            }else {
                this.firstState = 5;
                Coordinator parent = this.parent;
                if (parent != null) {
                    // The parent is told about this coordinator, not about the child that
                    // succeeded.
                    parent.onRequestSuccess(this);
                }
                // second is cleared unless EA.a returns true for secondState.
                if (!EA.a(this.secondState)) {
                    this.second.clear();
                }
            }
        }

    }

    @Override
    public final boolean canNotifyParent(Request requestCoordinator) {
        boolean result;
        boolean parentAllows;
        synchronized (this.lock) {
            result = false;
            if (this.parent != null) {
                // Example: with firstState 2 after begin(), first is refused even when the parent
                // allows it, and any other request is always refused.
                parentAllows = this.parent.canNotifyParent(this);
            } else {
                parentAllows = true;
            }
            if(parentAllows){
                if(requestCoordinator.equals(this.first)){
                    if(this.firstState !=2){
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            // Both states and pending are reset before the children are cleared, and second is
            // cleared before first.
            this.pending = false;
            this.firstState = 3;
            this.secondState = 3;
            this.second.clear();
            this.first.clear();
        }
    }

    @Override
    public final boolean canNotifySecond(Request failure) {
        boolean result; boolean parentAllows;
        synchronized(this.lock) {
            result = false;
            if (this.parent != null) {
                parentAllows = this.parent.canNotifySecond(this);
            }else {
                parentAllows = true;
            }
            if(parentAllows){
                // Only first can pass, and only while neither child reports complete. isComplete
                // takes the same lock again, which Java monitors allow.
                if(failure.equals(this.first)){
                    if(!this.isComplete()){
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final boolean isCleared() {
        boolean cleared;
        synchronized(this.lock) {
            // Only firstState is checked, and secondState plays no part.
            cleared = this.firstState == 3;
        }
        return cleared;
    }

    @Override
    public final void onRequestFailed(Request end) {
        synchronized(this.lock) {
            // The test here is against second, so any request other than second, not only first,
            // is handled as a failure of first.
            if (!end.equals(this.second)) {
                this.firstState = 4;
                Coordinator parent = this.parent;
                if (parent != null) {
                    // As on success, the parent receives this coordinator rather than the failed
                    // child.
                    parent.onRequestFailed(this);
                }
                if (!EA.a(this.secondState)) {
                    this.second.clear();
                }
            }else {
                this.secondState = 4;
            }
        }

    }



    /**
     * Climbs the parent chain one level per call, taking each level's lock in turn, and returns
     * the topmost coordinator, or this when there is no parent.
     */
    @Override
    public final Coordinator getRoot() {
        Coordinator parent;
        synchronized(this.lock) {
            if (this.parent != null) {
                parent = this.parent.getRoot();
            } else {
                parent = this;
            }
        }
        return parent;
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            // second is handled before first. Each child is moved to state 2 and begun only when
            // EA.a returns false for its current state.
            if (!EA.a(this.secondState)) {
                this.secondState = 2;
                this.second.begin();
            }
            if (!EA.a(this.firstState)) {
                this.firstState = 2;
                this.first.begin();
            }
        }
    }

    @Override
    public final void start() {
        synchronized (this.lock) {
            this.pending = true;

            try {
                // Second is started unless first has already failed or succeeded, or second is
                // already running. A reentrant clear() during second.start() resets pending, and
                // that stops first from starting.
                if (this.firstState != 4 && this.firstState != 5 && this.secondState != 1) {
                    this.secondState = 1;
                    this.second.start();
                }

                if (this.pending && this.firstState != 1) {
                    this.firstState = 1;
                    this.first.start();
                }
            } finally {
                this.pending = false;
            }

        }
    }

    @Override
    public final boolean isRunning() {
        boolean running;
        synchronized(this.lock) {
            running = this.firstState == 1;
        }
        return running;
    }

    @Override
    public final boolean canSetImage(Request thumb) {
        boolean result; boolean parentAllows;
        synchronized(this.lock) {
            result = false;
            if (this.parent != null) {
                parentAllows = this.parent.canSetImage(this);
            }else {
                parentAllows = true;
            }
            if(parentAllows){
                // First may always set its image. Any other request may do so only while first has
                // neither failed nor succeeded.
                if(thumb.equals(this.first)){
                    result = true;
                }else if(this.firstState != 4 && this.firstState != 5){
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public final boolean isFailed() {
        boolean failed;
        synchronized (this.lock) {
            failed = this.firstState == 4;
        }
        return failed;
    }

    @Override
    public final boolean isEquivalentTo(Request otherRequest) {
        // Compares structure only, without taking the lock. Both children must be equivalent pair
        // by pair, and a null child matches only a null child. Parent and state fields are
        // ignored, and anything that is not a RequestCoordinator gives false.
        boolean equivalent = false;
        if (otherRequest instanceof RequestCoordinator) {
            RequestCoordinator other = (RequestCoordinator)otherRequest;
            boolean firstEquivalent = this.first == null ? other.first == null : this.first.isEquivalentTo(other.first);
            if (firstEquivalent) {
                boolean secondEquivalent = this.second == null ? other.second == null : this.second.isEquivalentTo(other.second);
                if (secondEquivalent) {
                    equivalent = true;
                }
            }
        }
        return equivalent;
    }

}
