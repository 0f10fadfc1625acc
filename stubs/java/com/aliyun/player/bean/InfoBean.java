// Stand-in for com.aliyun.player.bean.InfoBean (Aliyun player SDK, not served by any registry): one player notice.
package com.aliyun.player.bean;

public class InfoBean {

    private final InfoCode code;
    private final String extraMsg;

    public InfoBean(InfoCode code, String extraMsg) {
        this.code = code;
        this.extraMsg = extraMsg;
    }

    public InfoCode getCode() {
        return code;
    }

    public String getExtraMsg() {
        return extraMsg;
    }
}
