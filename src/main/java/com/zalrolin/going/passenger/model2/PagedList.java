/*
 * Holds an untyped page of results and a count, so callers must cast each list element to its real
 * type.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表
 */
public class PagedList  implements Serializable {
    private int total;
    private List<Object> list;
    public List<Object> getList() {
        return list;
    }
}
