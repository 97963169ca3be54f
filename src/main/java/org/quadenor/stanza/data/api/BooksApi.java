/*
 * Declares the Retrofit calls for the book catalogue as Kotlin suspend functions seen from Java.
 * Each takes a Continuation and returns Object, which is either the result or the suspension
 * marker. Each call sends an AccessToken: true header and wraps its payload in Response, so HTTP
 * errors arrive as unsuccessful responses rather than exceptions.
 */
package org.quadenor.stanza.data.api;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import org.quadenor.stanza.data.dto.media.BookDto;
import org.quadenor.stanza.data.dto.media.SongDto;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BooksApi {

    @GET("/books")
    @Headers("AccessToken: true")
    Object getAllBooks(@Query("sort") String sort, Continuation<? super Response<ArrayList<BookDto>>> continuation);

    @GET("/books/{id}/songs")
    @Headers("AccessToken: true")
    Object getSongsByBookId(@Path(value = "id",
            encoded = true) String id, Continuation<? super Response<ArrayList<SongDto>>> continuation);

    @GET("/books/{id}")
    @Headers("AccessToken: true")
    Object getBookById(@Path(value = "id",
            encoded = true) String id, Continuation<? super Response<BookDto>> continuation);

}
