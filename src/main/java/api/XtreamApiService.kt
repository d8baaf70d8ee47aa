package api

import com.example.iptvlibrary.M3uFilesINFO.M3uFileData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface XtreamApiService {

    /**
     * player_api.php without an action answers the account's user_info.
     */
    @GET("player_api.php")
    fun getAccountInfo(
        @Query("username") username: String,
        @Query("password") password: String
    ): Call<M3uFileData>
}
