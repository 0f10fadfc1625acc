// Stand-in for com.aliyun.player.source.StsInfo (Aliyun player SDK, not served by any registry): the temporary (STS) credentials of a VID source.
package com.aliyun.player.source;

public class StsInfo {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
