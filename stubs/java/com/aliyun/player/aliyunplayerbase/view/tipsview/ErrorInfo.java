// Stand-in for com.aliyun.player.aliyunplayerbase.view.tipsview.ErrorInfo (Aliyun player SDK base module, not served by any registry): the state a screen's tips show.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public enum ErrorInfo { Normal, UnConnectInternet }
