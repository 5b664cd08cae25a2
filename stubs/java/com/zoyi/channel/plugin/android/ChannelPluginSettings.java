package com.zoyi.channel.plugin.android;

/** Stand-in for the Channel.io plug-in settings (see ChannelIO). */
public class ChannelPluginSettings {
    private final String pluginKey;
    private String memberId;

    public ChannelPluginSettings(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
