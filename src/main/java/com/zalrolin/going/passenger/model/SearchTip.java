/*
 * Pairs an AMap search Tip with an isHistory flag. Both stay null and false until their setters
 * run.
 */
package com.zalrolin.going.passenger.model;

import com.amap.api.services.help.Tip;

import java.io.Serializable;

public class SearchTip implements Serializable {

    private Tip tip;
    private boolean isHistory;

    public void setTip(Tip tip) {
        this.tip = tip;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public Tip getTip() {
        return tip;
    }
}
