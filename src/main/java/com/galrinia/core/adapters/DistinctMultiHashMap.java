package com.galrinia.core.adapters;

/**
 * A map of keys to lists of distinct values. StickyItemAdapter only creates one and puts nothing
 * in it, so it has no members.
 */
public class DistinctMultiHashMap<K, V> {

    public DistinctMultiHashMap() {
    }
}
