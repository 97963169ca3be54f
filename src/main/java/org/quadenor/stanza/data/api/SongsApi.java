/*
 * Declares Retrofit suspend calls that fetch songs, download a stamped PDF of a song, and post
 * view time and issue reports. Every method sends AccessToken: true and returns its Response
 * through the Continuation.
 */
package org.quadenor.stanza.data.api;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.quadenor.stanza.data.dto.media.IssueDto;
import org.quadenor.stanza.data.dto.media.SongDto;
import org.quadenor.stanza.data.dto.media.SongUsageDto;
import org.quadenor.stanza.data.dto.media.SongUseDto;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface SongsApi {

    @GET("/songs/{id}")
    @Headers("AccessToken: true")
    Object getSongById(@Path(value = "id",
            encoded = true) String id, Continuation<? super Response<SongDto>> continuation);

    /**
     * Retrofit omits a null topic, offset, limit or sort from the query string, so callers can
     * leave any of them unset.
     */
    @GET("/songs")
    @Headers("AccessToken: true")
    Object getSongsByTopic(@Query("topic") String topic,
                           @Query("offset") Integer offset,
                           @Query("limit") Integer limit,
                           @Query("sort") String sort,
                           Continuation<? super Response<ArrayList<SongDto>>> continuation);

    @POST("/songs/{song_id}/print")
    @Streaming
    @Headers("AccessToken: true")
    Object downloadStampedPdf(@Path(value = "song_id", encoded = true) String id,
                                @Body SongUseDto song,
                                Continuation<? super Response<ResponseBody>> continuation);


    /**
     * Unlike the other methods, the id here is an int, which Retrofit turns into text for the
     * path, so 42 gives /songs/42/view.
     */
    @POST("/songs/{id}/view")
    @Headers("AccessToken: true")
    Object sendSongTimeUsage(@Path(value = "id", encoded = true) int id,
                             @Body SongUsageDto songUsage,
                             Continuation<? super Response<Object>> continuation);

    @POST("/songs/{id}/issue")
    @Headers("AccessToken: true")
    Object reportIssue(@Path(value = "id", encoded = true) String id,
                                @Body IssueDto issue,
                                Continuation<? super Response<Object>> continuation);
}
