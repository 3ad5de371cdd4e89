// Stand-in for the TXT reader's TxtMsg: why a load failed.
package com.keke.read.bean;

public class TxtMsg {
    public final int code;
    public final String msg;

    public TxtMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "TxtMsg{code=" + code + ", msg='" + msg + "'}";
    }
}
