/*
 * Declares a Retrofit POST that sends a prebuilt okhttp RequestBody and expects the response
 * converted into a list of NtxlPaperEntity.
 */
package lorvoZo.GetNtxlJson;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PostRequest_Interface {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL.
     */
    @POST("/api/ZNBK/W_ZNBK_GetWrongOrHardQueDetail")
    Call<List<NtxlPaperEntity>> getNtxlPaperInfor(@Body RequestBody postJsonBodyBeanRequestBody);
}
