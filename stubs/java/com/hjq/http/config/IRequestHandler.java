/* Stand-in for com.hjq.http.config.IRequestHandler (EasyHttp, not served): the handler of EasyHttp's responses. The
 * app sends no request through EasyHttp, so nothing here is called. */
package com.hjq.http.config;

public interface IRequestHandler {
}
