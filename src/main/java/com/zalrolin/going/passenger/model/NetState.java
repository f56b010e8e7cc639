/*
 * Pairs a network state code with a signal strength, both plain ints that can be changed through
 * setters.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

public class NetState implements Serializable {

    public NetState() {
    }

    /**
     * Sets both values at once. The no-argument constructor leaves both at zero.
     */
    public NetState(int state, int signal) {
        this.state = state;
        this.signal = signal;
    }

    /**
     * 网络状态
     */
    private int state;

    /**
     * 信号强度
     */
    private int signal;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    /**
     * Renders both fields, so state 1 and signal 3 give NetState{state=1, signal=3}.
     */
    @Override
    public String toString() {
        return "NetState{" +
                "state=" + state +
                ", signal=" + signal +
                '}';
    }
}
