/*
 * Retrofit GET to a full URL given per call, returning a Call for an InstaPostResponse.
 */
package app.data.dao;

import retrofit2.http.Url;

import messenger.message.video.messenger.model.InstaPostResponse;

public interface InstaPostService {

    @retrofit2.http.GET
    retrofit2.Call<InstaPostResponse> fetchPost(@Url String url);
}
