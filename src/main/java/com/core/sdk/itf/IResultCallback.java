package com.core.sdk.itf;

public interface IResultCallback<T> {
    void onSuccess(T t);

    void onError(String msg);

    void onFail(String msg);
}
