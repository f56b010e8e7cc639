/*
 * Wraps a list of SystemMessage objects behind one getter; the list stays null until filled.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息 列表
 */
public class SystemMessageList  implements Serializable {
    private List<SystemMessage> list;
    public List<SystemMessage> getList() {
        return list;
    }

}
