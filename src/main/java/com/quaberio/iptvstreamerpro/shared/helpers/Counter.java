/*
 * Wraps a mutable int that starts at zero, behind a getter and setter without synchronization.
 */
package com.quaberio.iptvstreamerpro.shared.helpers;

public final class Counter {

    private int counter = 0;

    public final int getCounter() {
        return counter;
    }

    public final void setCounter(int i) {
        counter = i;
    }
}
