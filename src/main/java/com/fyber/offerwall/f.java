/*
 * Gives a request an id, generating a random UUID and writing it back into requestData when none
 * is set. It then copies that id, requestData.a and a true flag onto responseContext.c, and merges
 * the request's extras into its e map when p.a accepts them, creating the map only if it is null.
 */
package com.fyber.offerwall;

import com.fyber.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class f implements e {
  @Override
  public void a(final c requestData, final z responseContext) {
    String requestId = requestData.f;
    if (StringUtils.nullOrEmpty(requestId)) {
      requestId = UUID.randomUUID().toString();
      requestData.f = requestId;
    }

        final h0 requestConfig = responseContext.c;
        requestConfig.d = requestData.a;
        requestConfig.h = true;
        requestConfig.c = requestId;

        final Map extras = requestData.c();
        if (p.a(extras)) {
            if (requestConfig.e == null) {
                requestConfig.e = new HashMap<String, String>();
            }
            requestConfig.e.putAll(extras);
        }
    }
}
