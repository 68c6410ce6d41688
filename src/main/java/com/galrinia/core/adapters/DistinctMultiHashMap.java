package com.galrinia.core.adapters;

/**
 * Maps each key to a list of distinct values. StickyItemAdapter only creates one, so it holds
 * nothing yet.
 */
public class DistinctMultiHashMap<K, V> {

    public DistinctMultiHashMap() {
    }
}
