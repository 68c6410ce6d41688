/*
 * Callback pair telling a listener whether further pages may still load.
 */
package com.galrinia.core.adapters;

public interface HasMorePagesListener {
    void mayHaveMorePages();
    void noMorePages();
}
