/*
 * Retrofit endpoint posting a caller-built body to W_ZNBK_SavePaper and reading the reply as a
 * String.
 */
package briveDex.PostSaveItemQues;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostSaceItemQuesAnswer_interface {
    @POST("W_ZNBK_SavePaper")
    Call<String> saveItemQuesAnswer(@Body RequestBody info);
}
