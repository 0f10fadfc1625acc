/*
 * Subclasses the JPush JCommonService without adding or overriding anything, so it behaves as its
 * base service.
 */
package com.velbelor.doctors.http.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
