// Stand-in for com.aliyun.player.bean.InfoCode (Aliyun player SDK, not served by any registry): the kinds of player notice.
package com.aliyun.player.bean;

public enum InfoCode { CacheSuccess, CacheError, SwitchToSoftwareVideoDecoder }
