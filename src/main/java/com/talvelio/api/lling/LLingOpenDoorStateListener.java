/*
 * The listener given to OpenDoorRunnable, which calls onRunning in place of starting a second
 * attempt.
 */
package com.talvelio.api.lling;

/**
 * 对外的开门监听，onRunning 表示上一次开门还未结束
 */
public interface LLingOpenDoorStateListener extends BTStateListener {

    void onRunning();
}
