package com.syverex.SmoreApp.helpers;

import com.google.gson.JsonObject;
import com.syverex.SmoreApp.data.model.TokenWrapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Lets JSON object responses have an empty body, and makes unparseable token responses yield an
 * empty wrapper.
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return body -> {
            // A content length of -1 (unknown) counts as empty only when the body holds no data.
            if (getRawType(type) == JsonObject.class && (body.contentLength() == 0 || body.source().exhausted())) {
                return new JsonObject();
            } else {
                try {
                    return delegate.convert(body);
                }
                catch (Exception e) {
                    // a token response that cannot be parsed yields an empty wrapper
                    if (getRawType(type) == TokenWrapper.class)
                        return new TokenWrapper(null);
                    else
                        return delegate.convert(body);
                }
            }
        };
    }
}
