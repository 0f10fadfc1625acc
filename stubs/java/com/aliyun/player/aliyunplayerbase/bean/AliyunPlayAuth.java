// Stand-in for com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth (Aliyun player SDK base module, not served by any registry): a play-auth answer.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunPlayAuth {

    public static class PlayAuthBean {
        private String playAuth;

        public String getPlayAuth() {
            return playAuth;
        }
    }
}
