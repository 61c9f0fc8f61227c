package com.obvazo.imlib.chat.bean;

import java.util.List;

/**
 * A page of results from the server.
 */
public class WarpClass<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
