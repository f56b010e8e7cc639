/*
 * Receives a dialog choice as an int: 1 for OK, 0 for cancel.
 */
package com.zalrolin.going.passenger.Tools.VersionUpdate;

public interface ChoiceListener {
    void onChoice(int choice);
}
