// Stand-in for com.growingio.android.sdk.collection.Configuration (GrowingIO analytics SDK, not served by
// any registry): the settings the analytics SDK starts with.
package com.growingio.android.sdk.collection;

public class Configuration {

    boolean trackAllFragments;
    String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
