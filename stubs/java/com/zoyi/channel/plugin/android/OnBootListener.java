package com.zoyi.channel.plugin.android;

/** Stand-in for the Channel.io boot callback (see ChannelIO). */
public interface OnBootListener {
    void onCompletion(ChannelPluginCompletionStatus status, User user);
}
