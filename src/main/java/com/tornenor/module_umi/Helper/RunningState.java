package com.tornenor.module_umi.Helper;

/**
 * The launcher's current running state: 101 unzipping, 102 updating, 104 Unity ready.
 */
public final class RunningState {
    private static volatile int currentState = 0;

    private RunningState() {
    }

    public static void updateCurrentState(int state) {
        currentState = state;
    }

    public static int getCurrentState() {
        return currentState;
    }
}
