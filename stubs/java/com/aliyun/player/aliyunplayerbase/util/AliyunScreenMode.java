// Stand-in for com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode (Aliyun player SDK base module, not served by any registry).
package com.aliyun.player.aliyunplayerbase.util;

public enum AliyunScreenMode { Small, Full }
