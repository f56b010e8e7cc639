/*
 * Mutable holder for one invoice title. The no-argument constructor leaves the title null until
 * setTitle is called.
 */
package com.zalrolin.going.passenger.model;

public class InvoiceInfo {
    private String title;

    public InvoiceInfo(){}

    public InvoiceInfo(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
