// Stand-in for com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener (Aliyun player SDK base module, not served by any registry).
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public interface OnTipsViewBackClickListener {
    void onBackClick();
}
