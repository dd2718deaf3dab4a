/*
 * Plugs fastjson into Retrofit as the response converter: for each api method Retrofit asks for a
 * converter, and the one returned here parses the whole body text into that method's declared
 * type.
 */
package com.android.xinshike.http.convert;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads each answer with fastjson into the type that the api method declares.
 */
public class FastjsonConverterFactory extends Converter.Factory {

    public static FastjsonConverterFactory create() {
        return new FastjsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return JSON.parseObject(value.string(), type);
                } finally {
                    // Closes the body whether parsing succeeds or throws, so a malformed answer
                    // does not leave the response open.
                    value.close();
                }
            }
        };
    }
}
