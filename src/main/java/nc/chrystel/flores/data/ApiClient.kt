package nc.chrystel.flores.data

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    // The system property "flores.api" points the app at another server, e.g. the one in stubs/.
    private val BASE_URL = System.getProperty("flores.api", "https://api.calculateur.example/")

    /**
     * Built on first access. Retrofit rejects a base URL without a trailing slash.
     */
    val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
