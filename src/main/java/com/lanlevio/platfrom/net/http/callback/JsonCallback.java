/*
 * Asynchronous result contract that delivers either a value of type T or the exception that caused
 * the failure.
 */
package com.lanlevio.platfrom.net.http.callback;

public interface JsonCallback<T> {
    void onSuccess(T t);

    void onFailure(Exception e);
}
