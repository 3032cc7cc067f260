/*
 * Declares the Retrofit endpoints behind MainRepository's second interface: registration, login,
 * and paged brand and model lists. Each call is answered in a DefaultResponse and sent once its
 * Observable is subscribed.
 */
package kz.zallavik.app.resource;

import java.util.List;

import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.dto.ModelDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.RegistrationInformation;
import kz.zallavik.app.pojo.DefaultResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface SharedRepository {

    // Инициализация имя пользователя
    @POST("/user/create")
    Observable<DefaultResponse<UserDTO>> userCreate(@Body RegistrationInformation registrationInformation);

    // Инициализация входа
    @POST("/user/login")
    Observable<DefaultResponse<UserDTO>> userLogin(@Body Credential credential);

    /**
     * page and pageSize become the page and page_size query parameters. modelList below takes the
     * same two.
     */
    @GET("/brand/list")
    Observable<DefaultResponse<List<BrandDTO>>> brandList(@Query("page") Integer page,
                                                          @Query("page_size") Integer pageSize);

    @GET("/model/list")
    Observable<DefaultResponse<List<ModelDTO>>> modelList(@Query("page") Integer page,
                                                          @Query("page_size") Integer pageSize);
}
