package app.data.dao;

import k.i0.y;

import messenger.message.video.messenger.model.AltInstaPost;

/**
 * Retrofit interface; the whole request URL is passed in at call time.
 */
public interface InstaPostService {

    @k.i0.f_2
    f.a.d_2<AltInstaPost> fetchPost(@y String url);
}
