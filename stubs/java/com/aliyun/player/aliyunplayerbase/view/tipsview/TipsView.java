// Stand-in for com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView (Aliyun player SDK base module, not served by any registry): holds the interface of the
// buttons of the player's tips (errors, network, replay).
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public class TipsView {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int errorCode);

        void onReplay();

        void onRefreshSts();

        void onWait();

        void onExit();
    }
}
