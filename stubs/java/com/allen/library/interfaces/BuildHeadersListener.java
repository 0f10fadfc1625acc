/* Stand-in for com.allen.library.interfaces.BuildHeadersListener (RxHttpUtils, not served): headers added to every request. */
package com.allen.library.interfaces;

import java.util.Map;

public interface BuildHeadersListener {
    Map<String, String> buildHeaders();
}
