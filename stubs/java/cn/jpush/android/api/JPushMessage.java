// Stand-in for cn.jpush.android.api.JPushMessage (JPush SDK, not served by any registry): the result of a
// tag, alias or mobile-number operation of the push service.
package cn.jpush.android.api;

import java.util.HashSet;
import java.util.Set;

public class JPushMessage {

    private int sequence;
    private Set<String> tags = new HashSet<>();
    private String alias;
    private boolean checkTag;
    private String mobileNumber;

    public int getSequence() {
        return sequence;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getAlias() {
        return alias;
    }

    public boolean getCheckTag() {
        return checkTag;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
