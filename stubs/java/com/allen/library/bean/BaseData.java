/* Stand-in for com.allen.library.bean.BaseData (RxHttpUtils, not served): the server's {"code","msg","data"} envelope. */
package com.allen.library.bean;

public class BaseData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
