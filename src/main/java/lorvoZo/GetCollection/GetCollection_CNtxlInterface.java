/*
 * Declares a Retrofit GET to the W_ZNBK_SaveOrDeletelFavourite path that sends ten query
 * parameters and gives back a Call whose body is typed as String.
 */
package lorvoZo.GetCollection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetCollection_CNtxlInterface {
    /**
     * There is no leading slash, so Retrofit resolves this path against the base URL's own path,
     * unlike the POST in the other interface.
     */
    @GET("W_ZNBK_SaveOrDeletelFavourite")
    Call<String> getCollectionDetail(@Query("CourseClassID") String CourseClassID,@Query("Flag") int Flag,@Query("GenreID") String GenreID,@Query("GlobalGrade") String GlobalGrade,
                                     @Query("QuesBrief") String QuesBrief,@Query("QuesID") String QuesID,@Query("SchoolID") String SchoolID,@Query("StuID") String StuID,@Query("SubjectID")String SubjectID,
                                     @Query("TypeNo") String TypeNo);

}
