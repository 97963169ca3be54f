/*
 * Declares the Retrofit suspend calls that read, create, replace, delete and print collections.
 * Every method sends an AccessToken: true header and delivers its result through the Continuation
 * as a Response.
 */
package org.quadenor.stanza.data.api;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.quadenor.stanza.data.dto.media.AddCollectionDto;
import org.quadenor.stanza.data.dto.media.CollectionAndSongsDto;
import org.quadenor.stanza.data.dto.media.CollectionDto;
import org.quadenor.stanza.data.dto.media.SongUseDto;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CollectionsApi {
    @GET("/collections")
    @Headers({"AccessToken: true"})
    Object getAllCollections(Continuation<? super Response<ArrayList<CollectionDto>>> continuation);

    /**
     * Retrofit drops songSort from the query when it is null. With encoded = true the id goes into
     * the path without URL-encoding, so id 7 gives /collections/7.
     */
    @GET("/collections/{id}")
    @Headers({"AccessToken: true"})
    Object getCollectionById(@Path(value = "id",encoded = true) String id, @Query("songSort") String songSort,
                             Continuation<? super Response<CollectionAndSongsDto>> continuation);

    @POST("/collections/{id}/print")
    @Headers("AccessToken: true")
    Object downloadStampedCollection(@Path(value = "id", encoded = true) String id,
                                     @Body SongUseDto song,
                                     Continuation<? super Response<ResponseBody>> continuation);

    @POST("/collections")
    @Headers({"AccessToken: true"})
    Object uploadCollection(@Body AddCollectionDto collection,
                            Continuation<? super Response<CollectionAndSongsDto>> continuation);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root, unlike the other collection calls.
     */
    @PUT("collections/{id}")
    @Headers({"AccessToken: true"})
    Object replaceCollection(@Path(value = "id",encoded = true) String id,
                            @Body CollectionAndSongsDto collection,
                            Continuation<? super Response<CollectionAndSongsDto>> continuation);

    @DELETE("/collections/{id}")
    @Headers({"AccessToken: true"})
    Object deleteCollection(@Path(value = "id",encoded = true) String id,
                            Continuation<? super Response<Object>> continuation);
}
