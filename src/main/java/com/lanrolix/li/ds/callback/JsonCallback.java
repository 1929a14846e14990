package com.lanrolix.li.ds.callback;

import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.utils.GsonCovertUtils;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the reply into the type that the anonymous subclass declares. A reply whose code is not 200
 * goes to onError with the server's msg, except 109 (no mobile bound yet), which the caller reads
 * in onSuccess.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("网络错误(" + response.code() + ")");
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = GsonCovertUtils.fromJson(response.body().string(), type);
        if (body instanceof BaseResponseBean) {
            BaseResponseBean<?> bean = (BaseResponseBean<?>) body;
            if (bean.code != 200 && bean.code != 109) {
                throw new IllegalStateException(bean.msg);
            }
        }
        return body;
    }
}
