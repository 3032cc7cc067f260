/*
 * Declares, as a Retrofit interface, the HTTP endpoints for users, pins, services, articles,
 * payments, pages, map icons, road data and push checks. Retrofit builds the implementation at
 * runtime. Paths are relative to the adapter's base URL. @Query arguments become URL parameters,
 * and @Body arguments are serialized by the adapter's converter. Methods returning Observable send
 * their request when subscribed. The three methods returning DefaultResponse directly perform the
 * request synchronously. Every reply is typed as a DefaultResponse wrapper.
 */
package kz.zallavik.app.resource;

import java.util.HashMap;
import java.util.List;

import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.CompanyDTO2;
import kz.zallavik.app.dto.FromToCoords;
import kz.zallavik.app.dto.MarkerDTO;
import kz.zallavik.app.dto.PageDTO;
import kz.zallavik.app.dto.PayTypeDTO;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.dto.PinCommentDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.PinDTO2;
import kz.zallavik.app.dto.ResetPasswordDTO;
import kz.zallavik.app.dto.ServiceCommentDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.dto.UserDTO2;
import kz.zallavik.app.models.Geocode;
import kz.zallavik.app.models.Pay;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.pojo.LikeDislikeDTO;
import kz.zallavik.app.pojo.LikesDTO;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

/**
 * MainRepository wraps each Observable method here with retry and thread handling and forwards the
 * three blocking methods unchanged.
 */
public interface SecuredRepository {

    // user service
    @PUT("/user/update")
    Observable<DefaultResponse<UserDTO>> userUpdate(@Body UserDTO2 user);

    @GET("/user/get")
    Observable<DefaultResponse<UserDTO>> userById(@Query("id") Long id);

    /**
     * Coordinates and radius are strings, so the URL carries exactly the text the caller built.
     */
    @GET("/user/getinradius")
    Observable<DefaultResponse<List<UserDTO>>> userInRadius(@Query("lat") String lat,
                                                            @Query("lng") String lng,
                                                            @Query("radius") String radius);

    /**
     * Reverse lookup for one coordinate pair, answered with a Geocode.
     */
    @GET("/user/geocoding")
    Observable<DefaultResponse<Geocode>> geocode(@Query("lat") String lat,
                                                 @Query("lng") String lng);

    // pin service
    @POST("/pin/create")
    Observable<DefaultResponse<PinDTO>> pinCreate(@Body PinDTO2 pin);

    /**
     * A GET with only the pin id, answered with the pin's like and dislike data.
     */
    @GET("/pin/like")
    Observable<DefaultResponse<LikeDislikeDTO>> pinLike(@Query("id") Long id);

    /**
     * Same shape as pinLike but a different path, /pin/wrong.
     */
    @GET("/pin/wrong")
    Observable<DefaultResponse<LikeDislikeDTO>> pinWrong(@Query("id") Long id);

    @GET("/pin/get")
    Observable<DefaultResponse<PinDTO>> pinById(@Query("id") Long id);

    /**
     * The Java name pinCategories is sent as pin_categories. simplePinInRadius calls the same path
     * with the same parameters.
     */
    @GET("/pin/getinradius")
    Observable<DefaultResponse<List<PinDTO>>> pinInRadius(@Query("lat") String lat,
                                                          @Query("lng") String lng,
                                                          @Query("radius") String radius,
                                                          @Query("pin_categories") String pinCategories);

    @GET("/pin/comments")
    Observable<DefaultResponse<List<PinCommentDTO>>> pinCommentsById(@Query("id") Long id);

    /**
     * Posts a new comment as the body and receives the stored PinCommentDTO.
     */
    @POST("/pin/comment")
    Observable<DefaultResponse<PinCommentDTO>> pinCommentCreate(@Body PinCommentDTO pinComment);

    // company service
    @PUT("/service/update")
    Observable<DefaultResponse<CompanyDTO>> companyUpdate(@Body CompanyDTO2 company);

    /**
     * Same parameters as companyById but a different path, /service/getshort, under the same
     * CompanyDTO type.
     */
    @GET("/service/getshort")
    Observable<DefaultResponse<CompanyDTO>> companyShortById(@Query("id") Long id,
                                                             @Query("lat") String lat,
                                                             @Query("lng") String lng);

    @GET("/service/get")
    Observable<DefaultResponse<CompanyDTO>> companyById(@Query("id") Long id,
                                                        @Query("lat") String lat,
                                                        @Query("lng") String lng);

    /**
     * Query parameters are added in declaration order, and null ones are skipped. For example,
     * mycar=1, opened=null, categories="3", lat="1.5", lng="2.5", page=2 and pageSize=20 give
     * /service/list?mycar=1&categories=3&lat=1.5&lng=2.5&page=2&page_size=20.
     */
    @GET("/service/list")
    Observable<DefaultResponse<List<CompanyDTO>>> companyList(@Query("mycar") Integer mycar,
                                                              @Query("open") Integer opened,
                                                              @Query("categories") String categories,
                                                              @Query("lat") String lat,
                                                              @Query("lng") String lng,
                                                              @Query("page") Integer page,
                                                              @Query("page_size") Integer pageSize);

    /**
     * Same parameters as companyMapAdvert. Only the path differs.
     */
    @GET("/service/getinradius")
    Observable<DefaultResponse<List<CompanyDTO>>> companyInRadius(@Query("mycar") Integer mycar,
                                                                  @Query("open") Integer open,
                                                                  @Query("categories") String categories,
                                                                  @Query("lat") String lat,
                                                                  @Query("lng") String lng,
                                                                  @Query("radius") String radius);

    /**
     * simpleAdvertInRadius sends the same request synchronously.
     */
    @GET("/service/getmapadv")
    Observable<DefaultResponse<List<CompanyDTO>>> companyMapAdvert(@Query("mycar") Integer mycar,
                                                                   @Query("open") Integer open,
                                                                   @Query("categories") String categories,
                                                                   @Query("lat") String lat,
                                                                   @Query("lng") String lng,
                                                                   @Query("radius") String radius);

    /**
     * Takes no arguments and returns the full category list.
     */
    @GET("/service/getcategories")
    Observable<DefaultResponse<List<CompanyCategoryDTO>>> companyCategories();

    // article service
    @GET("/article/list")
    Observable<DefaultResponse<List<ArticleDTO>>> articleList(@Query("page") Integer page,
                                                              @Query("page_size") Integer pageSize);

    /**
     * Fetches one article by its id query parameter.
     */
    @GET("/article/get")
    Observable<DefaultResponse<ArticleDTO>> articleById(@Query("id") Long id);

    /**
     * Unlike the pin endpoints, the like reply is a LikesDTO.
     */
    @GET("/article/like")
    Observable<DefaultResponse<LikesDTO>> articleLike(@Query("id") Long id);

    // pay service
    @GET("/pay/my")
    Observable<DefaultResponse<Pay>> payMy();

    /**
     * Fetches one payment type by id.
     */
    @GET("/paytype/get")
    Observable<DefaultResponse<PayTypeDTO>> payTypeById(@Query("id") Long id);

    // page service
    @GET("/page/list")
    Observable<DefaultResponse<List<PageDTO>>> pageList();

    /**
     * Uses the same path as pageList. Only the added id parameter and the single-PageDTO reply
     * type differ.
     */
    @GET("/page/list")
    Observable<DefaultResponse<PageDTO>> pageById(@Query("id") Long id);

    /**
     * Category list with no parameters, used when filtering pins.
     */
    @GET("/pin/getcategories")
    Observable<DefaultResponse<List<PinCategoryDTO>>> pinCategories();

    @GET("/user/get-map-icons")
    Observable<DefaultResponse<List<MarkerDTO>>> getMapIcons();

    /**
     * Sends the photo id to the /user/removephoto path.
     */
    @GET("/user/removephoto")
    Observable<DefaultResponse<PageDTO>> removeVechiclePhoto(@Query("id") Long id);

    /**
     * Same shape as removeVechiclePhoto on the /service/removephoto path.
     */
    @GET("/service/removephoto")
    Observable<DefaultResponse<PageDTO>> removeServicePhoto(@Query("id") Long id);

    /**
     * Posts a ResetPasswordDTO as the body. The reply data is an untyped HashMap.
     */
    @POST("/user/resetpassword")
    Observable<DefaultResponse<HashMap>> restorePassword(@Body ResetPasswordDTO resetPasswordDTO);

    /**
     * The map is serialized by the adapter's converter as the request body.
     */
    @POST("/pay/activate")
    Observable<DefaultResponse<Pay>> payActivate(@Body HashMap<String, Object> data);

    /**
     * Synchronous: the request runs on the calling thread, and a network or HTTP failure is thrown
     * as a RetrofitError rather than delivered to a subscriber.
     */
    @GET("/pin/getinradius")
    DefaultResponse<List<PinDTO>> simplePinInRadius(@Query("lat") String lat,
                                                          @Query("lng") String lng,
                                                          @Query("radius") String radius,
                                                          @Query("pin_categories") String pinCategories);

    /**
     * Blocking counterpart of companyMapAdvert, with the same path and parameters.
     */
    @GET("/service/getmapadv")
    DefaultResponse<List<CompanyDTO>> simpleAdvertInRadius(@Query("mycar") Integer mycar,
                                                               @Query("open") Integer open,
                                                               @Query("categories") String categories,
                                                               @Query("lat") String lat,
                                                               @Query("lng") String lng,
                                                               @Query("radius") String radius);

    /**
     * Blocking twin of userInRadius, with the same path and parameters.
     */
    @GET("/user/getinradius")
    DefaultResponse<List<UserDTO>> simpleUserInRadius(@Query("lat") String lat,
                                                        @Query("lng") String lng,
                                                        @Query("radius") String radius);

    // service COMMENT

    @GET("/service/comments")
    Observable<DefaultResponse<List<ServiceCommentDTO>>> serviceCommentsById(@Query("id") Long id);

    /**
     * Posts a ServiceCommentDTO and receives the stored comment.
     */
    @POST("/service/comment")
    Observable<DefaultResponse<ServiceCommentDTO>> serviceCommentCreate(@Body ServiceCommentDTO serviceComment);

    // load road stat
    @GET("/user/getroadinfo")
    Observable<DefaultResponse<List<FromToCoords>>> getTrafficStat();

    // check pushes
    @GET("/user/checkpushes")
    Observable<DefaultResponse<PageDTO>> checkPushes(@Query("lat") String lat,
                                                     @Query("lng") String lng,
                                                     @Query("speed") String speed,
                                                     @Query("radius") String radius,
                                                     @Query("service_categories") String serviceCategories,
                                                     @Query("pin_categories") String pinCategories);
}
