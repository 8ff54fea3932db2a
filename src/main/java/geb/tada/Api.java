/*
 * Declares the three form-encoded POST calls Retrofit turns into requests against RetrofitClient's
 * base URL: fetch one employee's records, delete one record, or replace one record. Each returns a
 * Call that the caller must enqueue, and Gson converts the JSON reply into User1 records or a
 * RegisterResponse.
 */
package geb.tada;

import geb.tada.model.RegisterResponse;
import geb.tada.model.User1;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The records server's calls. Fields are sent form-encoded under the record's JSON names.
 */
public interface Api {
    /**
     * The employee id goes out as a String here but as an int in the other two calls, so a User1's
     * string ids must be parsed before they can be passed there.
     */
    @FormUrlEncoded
    @POST("getRecords")
    Call<List<User1>> getRecords(@Field("E_ID") String E_ID);

    @FormUrlEncoded
    @POST("deleteRecord")
    Call<RegisterResponse> deleteRecord(@Field("E_ID") int E_ID, @Field("E_D_ID") int E_D_ID);

    @FormUrlEncoded
    @POST("updateRecord")
    Call<RegisterResponse> updateRecord(@Field("E_ID") int E_ID,
                                        @Field("E_D_ID") int E_D_ID,
                                        @Field("E_D_DATE") String E_D_DATE,
                                        @Field("E_D_START_HOUR") String E_D_START_HOUR,
                                        @Field("E_D_END_HOUR") String E_D_END_HOUR,
                                        @Field("E_D_STATION") String E_D_STATION,
                                        @Field("E_D_VEHICAL_TYPE") String E_D_VEHICAL_TYPE,
                                        @Field("E_D_KM") int E_D_KM,
                                        @Field("E_D_DA_AMT") int E_D_DA_AMT,
                                        @Field("E_D_PURPOSE") String E_D_PURPOSE);
}
