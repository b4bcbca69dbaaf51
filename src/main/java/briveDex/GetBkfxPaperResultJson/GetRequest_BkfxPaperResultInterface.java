/*
 * Declares the Retrofit GET call to W_ZNBK_GetPaperAnalysis, resolved against the client's base
 * URL, sending nine query parameters and returning a Call whose body is converted to
 * BkfxPaperResultEntity. Nothing is sent until the Call is executed or enqueued.
 */
package briveDex.GetBkfxPaperResultJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetRequest_BkfxPaperResultInterface {

    @GET("W_ZNBK_GetPaperAnalysis")
    Call<BkfxPaperResultEntity>getPaperAnalysis(
            @Query("courseClassId") String courseClassId,
            @Query("globalgrade") String globalgrade,
            @Query("paperId") String paperId,
            @Query("ReplaceBlank") boolean ReplaceBlank,
            @Query("ReplaceUrl") boolean ReplaceUrl,
            @Query("schoolId") String schoolId,
            @Query("StartIndex") int StartIndex,
            @Query("stuId") String stuId,
            @Query("subjectId") String subjectId);
}
