package com.zoyi.channel.plugin.android;

/** Stand-in for the Channel.io boot result (see ChannelIO). */
public enum ChannelPluginCompletionStatus {
    SUCCESS, NOT_INITIALIZED
}
