/* Stand-in for com.hjq.http.config.IRequestServer (EasyHttp, not served): the server a request goes to. */
package com.hjq.http.config;

public interface IRequestServer {
    String getHost();
}
