package com.zenvitec.buzzad.benefit.core.models;

/**
 * Stand-in for the ad service's creative (the media of an ad or article).
 */
public class Creative {
    private final Type type;

    public Creative(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        VAST,
        VIDEO,
        IMAGE
    }
}
