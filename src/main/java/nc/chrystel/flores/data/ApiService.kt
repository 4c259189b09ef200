/*
 * Declares the app's Retrofit HTTP calls: fetching the category catalogue, logging in, logging out
 * and submitting a composition. Each call returns a Response wrapper, so HTTP error statuses come
 * back as values rather than exceptions. The two authenticated calls take the Authorization header
 * value as an argument.
 */
package nc.chrystel.flores.data

import nc.chrystel.flores.model.Categorie
import nc.chrystel.flores.model.CompositionRequest
import nc.chrystel.flores.model.CompositionResponse
import nc.chrystel.flores.model.LoginRequest
import nc.chrystel.flores.model.LoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {

    @GET("catalogue")
    suspend fun getCatalogue(): Response<List<Categorie>>

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    @POST("auth/logout")
    suspend fun logout(@Header("Authorization") authorization: String): Response<Unit>

    @POST("compositions")
    suspend fun validerComposition(
        @Header("Authorization") authorization: String,
        @Body body: CompositionRequest
    ): Response<CompositionResponse>
}
