/*
 * What the SDK hands back to the game's callbacks: a status code and a message.
 */
package com.kp.base.sdk.response;

public class KPCombineResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
