/*
 * Receives a fetched list on success, or a Throwable on failure.
 */
package com.drabeto.offers.magazine.network;

import java.util.List;

public interface NetworkCallback<DATA> {

    void onDataReady(List<DATA> data);

    void onFailure(Throwable t);
}
