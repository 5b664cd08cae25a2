package com.zoyi.channel.plugin.android;

/** Stand-in for the Channel.io user a boot returns (see ChannelIO). */
public class User {
}
