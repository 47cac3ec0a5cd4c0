/*
 * Gson target for the server's reply: a numeric code and a message.
 */
package com.example.zsgsbl.bean;

public class SubmitBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
