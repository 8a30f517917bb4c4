/*
 * A Runnable that starts one door-opening attempt on the handler's shared OpenDoorManager, guarded
 * by that manager's opening flag.
 */
package com.talvelio.api.lling;

/**
 * 开门线程：同一时间只进行一次开门，进行中时回调 onRunning
 */
class OpenDoorRunnable implements Runnable {
    private final LLingOpenDoorHandler handler;
    private final LLingOpenDoorConfig config;
    private final LLingOpenDoorStateListener listener;

    OpenDoorRunnable(LLingOpenDoorHandler handler, LLingOpenDoorConfig config, LLingOpenDoorStateListener listener) {
        this.handler = handler;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void run() {
        OpenDoorManager manager = handler.openDoorManager;
        // Checking and setting opening under the manager's lock makes the two steps atomic: if two
        // runnables run together, only one sees false and opens, and the other gets onRunning.
        synchronized (manager) {
            if (manager.opening) {
                if (listener != null) {
                    listener.onRunning();
                }
                return;
            }
            manager.opening = true;
        }
        // open runs outside the lock, so a long attempt does not block others on their way to
        // onRunning; opening is not reset here.
        manager.open(config, listener);
    }
}
