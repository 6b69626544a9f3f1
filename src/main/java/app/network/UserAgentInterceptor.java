package app.network;

import g.i.i_2;
import g.m.b.d_2;

import i.a0;
import i.f0;
import i.i0;
import i.j0;
import i.o0.c_2;
import i.o0.h.g_2;
import i.y;
import i.z;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Adds a User-Agent header to every request passing through the chain, replacing any User-Agent
 * the request already had.
 */
public final class UserAgentInterceptor implements a0 {

    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public j0 a(a0.a chain) {
        z url;
        i0 body;
        Map tags;
        Map mutableTags;
        String method;
        g_2 realChain = (g_2) chain;
        f0 request = realChain.f;
        Objects.requireNonNull(request);
        d_2.e(request, "request");
        // This map is never read; the rebuilt request takes its tags from mutableTags instead.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        url = request.b;
        method = request.c;
        body = request.e_4;
        // Tags are copied into a fresh mutable map so the original request's tag map is never
        // modified.
        if (request.f.isEmpty()) {
            tags = new LinkedHashMap();
        } else {
            Map requestTags = request.f;
            d_2.e(requestTags, "$this$toMutableMap");
            tags = new LinkedHashMap(requestTags);
        }
        mutableTags = tags;
        y.a headersBuilder = request.d.p();
        d_2.e("User-Agent", "name");
        d_2.e(userAgent, "value");
        d_2.e("User-Agent", "name");
        d_2.e(userAgent, "value");
        y.b headersCompanion = y.c;
        headersCompanion.a("User-Agent");
        headersCompanion.b(userAgent, "User-Agent");
        // Removing first and then adding keeps exactly one User-Agent value; adding alone would
        // leave a duplicate when the request already set one.
        headersBuilder.d("User-Agent");
        headersBuilder.b("User-Agent", userAgent);
        if (url != null) {
            y headers = headersBuilder.c();
            byte[] bytes = c_2.a_4;
            d_2.e(mutableTags, "$this$toImmutableMap");
            // An empty tag map reuses a shared empty map instead of allocating a new unmodifiable
            // copy.
            if (mutableTags.isEmpty()) {
                tags = i_2.b;
            } else {
                tags = Collections.unmodifiableMap(new LinkedHashMap(mutableTags));
                d_2.d(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            return realChain.b(new f0(url, method, headers, body, tags));
        }
        // Reached only when the request has no URL; no rebuilt request is sent on.
        throw new IllegalStateException("url == null".toString());
    }
}
