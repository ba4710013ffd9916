package com.cyvatro.android.spexim.api.ifc;

public final class EximProgress {
    private final EximProgressState state;
    private final int percent;

    /**
     * An unknown state code throws IllegalArgumentException from EximProgressState.fromValue.
     * Percent is stored unchecked.
     */
    public EximProgress(int state, int percent) {
        this.state = EximProgressState.fromValue(state);
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    public EximProgressState getState() {
        return state;
    }
}
