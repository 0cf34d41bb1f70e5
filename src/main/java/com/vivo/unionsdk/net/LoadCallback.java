/*
 * Receives one of two outcomes, a LoadError or a parsed LoadResult.
 */
package com.vivo.unionsdk.net;

public interface LoadCallback {
    void onDataLoadFailed(LoadError error);

    void onDataLoadSucceeded(LoadResult result);
}
