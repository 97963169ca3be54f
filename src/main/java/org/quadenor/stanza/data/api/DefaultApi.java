/*
 * Declares Retrofit suspend calls for discovery, authors, topics, search, cover images and PDF
 * downloads. Each method takes a Continuation, sends an AccessToken: true header and yields a
 * Response, and the caller must check that Response for success itself.
 */
package org.quadenor.stanza.data.api;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.quadenor.stanza.data.dto.media.AuthorDto;
import org.quadenor.stanza.data.dto.media.DiscoverDto;
import org.quadenor.stanza.data.dto.media.SearchDto;
import org.quadenor.stanza.data.dto.media.SongDto;
import org.quadenor.stanza.data.dto.media.UploadCoverResponseDto;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DefaultApi {

    @GET("/discover")
    @Headers({"AccessToken: true"})
    Object discover(Continuation<? super Response<DiscoverDto>> continuation);


    @GET("/authors")
    @Headers({"AccessToken: true"})
    Object getAllAuthors(Continuation<? super Response<ArrayList<AuthorDto>>> continuation);

    @GET("/discover/songs")
    @Headers({"AccessToken: true"})
    Object getDiscoverSongs(Continuation<? super Response<List<SongDto>>> continuation);

    @GET("/topics")
    @Headers({"AccessToken: true"})
    Object getAllTopics(Continuation<? super Response<ArrayList<String>>> continuation);

    /**
     * offset, limit and sort are object types, so passing null for any of them leaves that query
     * parameter out of the URL entirely.
     */
    @GET("/authors/{authorId}/songs")
    @Headers({"AccessToken: true"})
    Object getSongsByAuthorId(@Path(value = "authorId", encoded = true) String authorId,
                              @Query("offset") Integer offset,
                              @Query("limit") Integer limit,
                              @Query("sort") String sort,
                              Continuation<? super Response<ArrayList<SongDto>>> continuation);

    /**
     * Each entry in types becomes its own searchTypes parameter, so [a, b] gives
     * searchTypes=a&searchTypes=b. The primitives includeNullPdfs and limit are always sent.
     */
    @GET("/search")
    @Headers({"AccessToken: true"})
    Object search(@Query("query") String query,
                  @Query("searchTypes") List<String> types,
                  @Query("includeNullPdfs") boolean includeNullPdfs,
                  @Query("limit") int limit,
                  Continuation<? super Response<SearchDto>> continuation);

    /**
     * Sends the image as one part of a multipart request to bucket/covers. That path has no
     * leading slash, so it resolves against the base URL's path.
     */
    @Multipart
    @POST("bucket/covers")
    @Headers({"AccessToken: true"})
    Object uploadCover(@Part MultipartBody.Part image,
                       Continuation<? super Response<UploadCoverResponseDto>> continuation);

    @DELETE("/bucket/covers/{id}")
    @Headers({"AccessToken: true"})
    Object deleteCover(@Path(value = "id", encoded = true) String id,
                        Continuation<? super Response<Object>> continuation);

    @Streaming
    @Headers("AccessToken: true")
    @GET
    Object downloadPDF(@Url String url, Continuation<? super Response<ResponseBody>> continuation);

}
