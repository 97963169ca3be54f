/*
 * Declares the Retrofit suspend calls for accounts, sign-in, tokens, the personal library and past
 * prints. Sign-up, both logins, password reset, code and verification calls carry no marker
 * header. The token refresh sends RefreshToken: true, and every other call sends AccessToken:
 * true. Every method returns its result as a Response through the Continuation, so the caller must
 * check error statuses.
 */
package org.quadenor.stanza.data.api;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import org.quadenor.stanza.data.dto.ApiMessageDto;
import org.quadenor.stanza.data.dto.ChangePasswordDto;
import org.quadenor.stanza.data.dto.CreateUserDto;
import org.quadenor.stanza.data.dto.GoogleId;
import org.quadenor.stanza.data.dto.PasswordResetBodyDto;
import org.quadenor.stanza.data.dto.UserDto;
import org.quadenor.stanza.data.dto.UserNoTokensDto;
import org.quadenor.stanza.data.dto.VerificationCodeDto;
import org.quadenor.stanza.data.dto.media.BookDto;
import org.quadenor.stanza.data.dto.media.CollectionDto;
import org.quadenor.stanza.data.dto.media.MyLibraryDto;
import org.quadenor.stanza.data.dto.media.RecentPrintDto;
import org.quadenor.stanza.data.dto.media.SetNameDto;
import org.quadenor.stanza.data.dto.media.SongDto;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface UsersApi {

    /**
     * Creates the account from the CreateUserDto body and answers with a UserNoTokensDto, not the
     * UserDto that both login calls return.
     */
    @POST("/users")
    Object createUser(
        @Body CreateUserDto createUserDto,
        Continuation<? super Response<UserNoTokensDto>> continuation
    );
    /**
     * The email travels as a query parameter of a GET. The matching POST /password-reset further
     * down completes the reset with a PasswordResetBodyDto.
     */
    @GET("/password-reset")
    Object beginPasswordReset(
            @Query("email") String email,
            Continuation<? super Response<Object>> continuation
    );

    @FormUrlEncoded
    @POST("/login")
    Object loginUser(@Field("username") String email,
                     @Field("password") String password,
                     Continuation<? super Response<UserDto>> continuation);

    @POST("/sso/google")
    Object logInWithGoogle(@Body GoogleId googleId,
                       Continuation<? super Response<UserDto>> continuation);

    /**
     * This is the only method here marked with RefreshToken: true instead of AccessToken: true,
     * and it returns a full UserDto.
     */
    @GET("/users/me/token")
    @Headers("RefreshToken: true")
    Object getNewAccessToken(Continuation<? super Response<UserDto>> continuation);

    @GET("/users/me")
    @Headers("AccessToken: true")
    Object getAPIUser(Continuation<? super Response<UserNoTokensDto>> continuation);

    @GET("/users/me/library")
    @Headers("AccessToken: true")
    Object getMyLibrary(Continuation<? super Response<MyLibraryDto>> continuation);

    @GET("/users/me/library/songs")
    @Headers("AccessToken: true")
    Object getMyLibrarySongs(@Query("sort") String sort,
                             Continuation<? super Response<ArrayList<SongDto>>> continuation);

    /**
     * limit is a primitive int, so it is always sent and cannot be left out of the query.
     */
    @GET("/users/me/recents")
    @Headers("AccessToken: true")
    Object getRecentSongs(@Query("limit") int limit,
                                Continuation<? super Response<ArrayList<SongDto>>> continuation);

    @GET("/users/me/library/books")
    @Headers("AccessToken: true")
    Object getMyLibraryBooks(@Query("sort") String sort,
                             Continuation<? super Response<ArrayList<BookDto>>> continuation);

    @GET("/users/me/library/collections")
    @Headers("AccessToken: true")
    Object getMyLibraryCollections(@Query("sort") String sort,
                             Continuation<? super Response<ArrayList<CollectionDto>>> continuation);

    @GET("/users/me/prints")
    @Headers("AccessToken: true")
    Object getRecentPrints(Continuation<? super Response<List<RecentPrintDto>>> continuation);

    @GET("/users/me/prints/{print_id}/pdf")
    @Headers({"AccessToken: true"})
    @Streaming
    Object getPreviouslyPrintedPdf(@Path(value = "print_id", encoded = true) String printId,
                                   @Query("type") String includeMetronome,
                             Continuation<? super Response<ResponseBody>> continuation);

    @POST("/users/{id}/code")
    Object emailNewCode(@Path(value = "id", encoded = true) String id,
                         Continuation<? super Response<Object>> continuation);

    @POST("/password-reset")
    Object finishPasswordReset(@Body PasswordResetBodyDto passwordResetBodyDto,
                         Continuation<? super Response<Object>> continuation);

    /**
     * The verification code goes in the body and the id in the path. Retrofit binds parameters by
     * annotation, so their order here does not matter.
     */
    @POST("/users/{id}/verify")
    Object verifyUser(@Body VerificationCodeDto verificationCodeDto,
                      @Path(value = "id", encoded = true) String id,
                         Continuation<? super Response<UserNoTokensDto>> continuation);

    @DELETE("/users/{id}")
    @Headers("AccessToken: true")
    Object deleteUser(@Path(value = "id", encoded = true) String id,
                         Continuation<? super Response<Object>> continuation);

    @PUT("/users/me")
    @Headers("AccessToken: true")
    Object updateUserName(@Body SetNameDto name,
                          Continuation<? super Response<UserNoTokensDto>> continuation);

    /**
     * This call addresses the user by id in the path, while updateUserName uses /users/me. It is
     * the only call here whose reply is an ApiMessageDto.
     */
    @PUT("/users/{id}/password")
    @Headers("AccessToken: true")
    Object changePassword(@Path(value = "id", encoded = true) String id,
                          @Body ChangePasswordDto changePasswordDto,
                         Continuation<? super Response<ApiMessageDto>> continuation);

    /**
     * The boolean toggle is written into the path as true or false, so song 42 with true gives
     * /users/me/library/songs/42/true. The book and collection variants below follow the same
     * pattern.
     */
    @PUT("/users/me/library/songs/{id}/{toggle}")
    @Headers("AccessToken: true")
    Object setSongInMyLibrary(@Path(value = "id", encoded = true) String songId,
                                @Path(value = "toggle", encoded = true) boolean toggle,
                                Continuation<? super Response<Object>> continuation);

    @PUT("/users/me/library/books/{id}/{toggle}")
    @Headers("AccessToken: true")
    Object setBookInMyCollection(@Path(value = "id", encoded = true) String songId,
                              @Path(value = "toggle", encoded = true) boolean toggle,
                              Continuation<? super Response<Object>> continuation);

    @PUT("/users/me/library/collections/{id}/{toggle}")
    @Headers("AccessToken: true")
    Object setCollectionInMyLibrary(@Path(value = "id", encoded = true) String songId,
                                @Path(value = "toggle", encoded = true) boolean toggle,
                                Continuation<? super Response<Object>> continuation);

    /**
     * Like getPreviouslyPrintedPdf, it sends includeMetronome as the type query parameter, but it
     * POSTs to the print's email path and expects no typed body.
     */
    @POST("/users/me/prints/{print_id}/email")
    @Headers("AccessToken: true")
    Object sendDownloadLink(@Path(value = "print_id", encoded = true) String printId,
                            @Query("type") String includeMetronome,
                            Continuation<? super Response<Object>> continuation);


}
