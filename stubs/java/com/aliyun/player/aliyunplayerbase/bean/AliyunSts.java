// Stand-in for com.aliyun.player.aliyunplayerbase.bean.AliyunSts (Aliyun player SDK base module, not served by any registry): an STS credentials answer.
package com.aliyun.player.aliyunplayerbase.bean;

public class AliyunSts {

    public static class StsBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
