package app.core;

import java.util.concurrent.Semaphore;

/**
 * A lock that lets a fixed number of holders in at once (one for a plain mutex).
 */
public final class Lock extends Semaphore {
    public Lock(int permits) {
        super(permits);
    }
}
