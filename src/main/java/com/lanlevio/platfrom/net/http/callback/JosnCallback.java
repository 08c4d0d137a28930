package com.lanlevio.platfrom.net.http.callback;

public interface JosnCallback<T> {
    void onSuccess(T t);

    void onFailure(Exception e);
}
