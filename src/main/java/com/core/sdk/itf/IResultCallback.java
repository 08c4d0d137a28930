/*
 * Callback for one server call; onFail, which TopSDKModule uses for transport and parse failures,
 * forwards to onError unless overridden.
 */
package com.core.sdk.itf;

public interface IResultCallback<T> {
    void onSuccess(T t);

    void onError(String msg);

    default void onFail(String msg) {
        onError(msg);
    }
}
