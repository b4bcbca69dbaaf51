/*
 * Declares the Retrofit endpoint that fetches one student's paper detail as a BkfxPaperEntity.
 * Each parameter becomes a query value on a GET to W_ZNBK_GetPaperDetailToStu, resolved against
 * the base URL of the Retrofit instance that builds the implementation.
 */
package briveDex.GetBkfxJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calling getPaperDetail only builds a Call. Nothing is sent until execute or enqueue is invoked
 * on that Call.
 */
public interface GetRequest_BkfxInterface {

    /**
     * 获取学生的试卷详情
     */
    @GET("W_ZNBK_GetPaperDetailToStu")
    Call<BkfxPaperEntity> getPaperDetail(@Query("schoolId") String schoolId,
                                                        @Query("subjectId") String subjectId,
                                                        @Query("globalgrade") String globalgrade,
                                                        @Query("courseClassId") String courseClassId,
                                                        @Query("paperId") String paperId,
                                                        @Query("stuId") String stuId,
                                                        @Query("ReplaceUrl") boolean ReplaceUrl,
                                                        @Query("ReplaceBlank") boolean ReplaceBlank,
                                                        @Query("StartIndex") int StartIndex);

}
