package com.zenvitec.buzzad.benefit.core.io;

/**
 * Stand-in for the ad service SDK's key-value store.
 */
public interface DataStore {
    <T> T get(String key, Class<T> type);

    void set(String key, Object value);
}
