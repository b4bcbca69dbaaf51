/*
 * Retrofit endpoint posting a caller-built body to W_ZNBK_SaveOrDeletelFavourite and reading the
 * reply as an Integer.
 */
package briveDex.PostCollectionJson;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostCollection_interface {
    @POST("W_ZNBK_SaveOrDeletelFavourite")
    Call<Integer> getNtxlPaperInfor(@Body RequestBody info);
}
