package com.obvazo.imlib.chat.bean;

/**
 * Custom message content (type 128): data holds CustomMessage JSON, ext a free extension.
 */
public class TIMCustomElem {
    private byte[] data;
    private byte[] ext;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
