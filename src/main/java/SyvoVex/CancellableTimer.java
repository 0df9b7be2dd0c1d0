package SyvoVex;

import java.util.Timer;

class CancellableTimer extends Timer {

    /**
     * Calls Timer.cancel, which discards scheduled tasks; a cancelled Timer cannot be scheduled
     * again.
     */
    public void cancelTimer() {
        cancel();
    }
}
