/*
 * Plain holder for a gateway answer: code and the raw data string are set and read back unchanged.
 */
package com.ht.adsdk.core.api;

/**
 * Envelope of a gateway answer: {"code": 0, "data": ...}; code 0 is success.
 */
public class HTApiResult {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
