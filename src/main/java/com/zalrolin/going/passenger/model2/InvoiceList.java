/*
 * Wraps a list of Invoice entries behind one getter; the list stays null until filled.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

public class InvoiceList  implements Serializable {
    private List<Invoice> list;
    public List<Invoice> getList() {
        return list;
    }
}
