/*
 * Unchecked exception that carries a server error code with its message, which is kept both as the
 * exception message and in errMsg.
 */
package com.velbelor.doctors.http.interceptor;

public class MyException extends RuntimeException{

    /**
     * 返回的错误码
     */
    private int httpCode;
    /**
     * 错误消息体
     */
    private String errMsg;

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public MyException(int httpCode, String message) {
        super(message);
        this.httpCode  = httpCode;
        this.errMsg = message;
    }
}
