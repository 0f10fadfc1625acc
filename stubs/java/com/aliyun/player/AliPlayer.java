// Stand-in for com.aliyun.player.AliPlayer (Aliyun player SDK, not served by any registry): the verdicts on play credentials and the callback that gives them.
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;

public interface AliPlayer extends IPlayer {

    enum Status { Valid, Invalid, Pending }

    /** Asked whether the credentials of a VID source are still good. */
    interface OnVerifyTimeExpireCallback {
        Status onVerifySts(StsInfo info);

        Status onVerifyAuth(VidAuth info);
    }
}
