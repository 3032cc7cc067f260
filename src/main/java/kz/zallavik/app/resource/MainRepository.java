/*
 * Routes the app's server calls through one object. Each method that returns an Observable passes
 * its arguments unchanged to the matching SecuredRepository or SharedRepository method. It then
 * hands that Observable to defaultObservalble, which adds error-driven resubscription through
 * RetryWhenException, starts the subscription on a background pool thread and delivers results on
 * the Android main thread. The three simple* methods skip that wrapper and return the response
 * straight from the calling thread. No request is sent until a caller subscribes to a returned
 * Observable.
 */
package kz.zallavik.app.resource;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.dto.BrandDTO;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.CompanyDTO2;
import kz.zallavik.app.dto.FromToCoords;
import kz.zallavik.app.dto.MarkerDTO;
import kz.zallavik.app.dto.ModelDTO;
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
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.Geocode;
import kz.zallavik.app.models.Pay;
import kz.zallavik.app.models.RegistrationInformation;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.pojo.LikeDislikeDTO;
import kz.zallavik.app.pojo.LikesDTO;
import kz.zallavik.app.utils.RetryWhenException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no mutable state: every field is final and set once in the constructor, and each call
 * builds its own Observable chain.
 */
public class MainRepository {
    private final ProjectSettings projectSettings;
    /**
     * Handed to every RetryWhenException that defaultObservalble creates.
     */
    private final Context context;
    /**
     * Backs every method here except userCreate, userLogin, brandList and modelList.
     */
    private final SecuredRepository securedRepository;
    /**
     * Used only by userCreate, userLogin, brandList and modelList.
     */
    private final SharedRepository sharedRepository;

    /**
     * Stores the dependencies without checking them. A null repository shows up only as a
     * NullPointerException when a method that uses it is first called, because each method calls
     * the interface immediately, not on subscription.
     */
    public MainRepository(Context context, ProjectSettings projectSettings, SecuredRepository securedRepository,
                          SharedRepository sharedRepository) {
        this.projectSettings = projectSettings;
        this.securedRepository = securedRepository;
        this.sharedRepository = sharedRepository;
        this.context = context;
    }

    // user service
    public Observable<DefaultResponse<UserDTO>> userUpdate(UserDTO2 user) {
        // The Retrofit Observable is created here, but the PUT is sent only when the wrapped
        // Observable is subscribed.
        return defaultObservalble(this.securedRepository.userUpdate(user));
    }

    public Observable<DefaultResponse<UserDTO>> userById(Long id) {
        return defaultObservalble(this.securedRepository.userById(id));
    }

    public Observable<DefaultResponse<List<UserDTO>>> userInRadius(String lat, String lng, String radius) {
        // The coordinates and radius are forwarded as the caller's own strings, so any formatting
        // they need must happen before this call.
        return defaultObservalble(this.securedRepository.userInRadius(lat, lng, radius));
    }

    public Observable<DefaultResponse<Geocode>> geocode(String lat, String lng) {
        return defaultObservalble(this.securedRepository.geocode(lat, lng));
    }

    // pin service
    public Observable<DefaultResponse<PinDTO>> pinCreate(PinDTO2 pin) {
        // Sends a PinDTO2 and receives the created pin as a PinDTO.
        return defaultObservalble(this.securedRepository.pinCreate(pin));
    }

    public Observable<DefaultResponse<LikeDislikeDTO>> pinLike(Long id) {
        // Unlike articleLike, this and pinWrong reply with a LikeDislikeDTO.
        return defaultObservalble(this.securedRepository.pinLike(id));
    }

    public Observable<DefaultResponse<LikeDislikeDTO>> pinWrong(Long id) {
        return defaultObservalble(this.securedRepository.pinWrong(id));
    }

    public Observable<DefaultResponse<PinDTO>> pinById(Long id) {
        return defaultObservalble(this.securedRepository.pinById(id));
    }

    public Observable<DefaultResponse<List<PinDTO>>> pinInRadius(String lat, String lng, String radius, String pin_categories) {
        // pin_categories is sent as the pin_categories query parameter.
        return defaultObservalble(this.securedRepository.pinInRadius(lat, lng, radius, pin_categories));
    }

    public Observable<DefaultResponse<List<PinCommentDTO>>> pinCommentsById(Long id) {
        return defaultObservalble(this.securedRepository.pinCommentsById(id));
    }

    public Observable<DefaultResponse<PinCommentDTO>> pinCommentCreate(PinCommentDTO pinComment) {
        return defaultObservalble(this.securedRepository.pinCommentCreate(pinComment));
    }

    // company service
    public Observable<DefaultResponse<CompanyDTO>> companyUpdate(CompanyDTO2 company) {
        return defaultObservalble(this.securedRepository.companyUpdate(company));
    }

    public Observable<DefaultResponse<CompanyDTO>> companyShortById(Long id, String lat, String lng) {
        // Takes the same id and coordinates as companyById but calls the /service/getshort
        // endpoint.
        return defaultObservalble(this.securedRepository.companyShortById(id, lat, lng));
    }

    public Observable<DefaultResponse<List<CompanyDTO>>> companyList(Integer mycar, Integer opened, String categories,
                                                                     String lat, String lng, Integer page, Integer pageSize) {
        // The opened argument is sent as the open query parameter, and pageSize as page_size.
        return defaultObservalble(this.securedRepository.companyList(mycar, opened, categories,
                lat, lng, page, pageSize));
    }

    public Observable<DefaultResponse<List<CompanyDTO>>> companyInRadius(Integer mycar, Integer open, String categories,
                                                                         String lat, String lng, String radius) {
        return defaultObservalble(this.securedRepository.companyInRadius(mycar, open, categories, lat, lng, radius));
    }

    public Observable<DefaultResponse<List<CompanyDTO>>> companyMapAdvert(Integer mycar, Integer open, String categories,
                                                                          String lat, String lng, String radius) {
        // Same arguments as companyInRadius but a different endpoint, /service/getmapadv.
        return defaultObservalble(this.securedRepository.companyMapAdvert(mycar, open, categories, lat, lng, radius));
    }

    public Observable<DefaultResponse<List<CompanyCategoryDTO>>> companyCategories() {
        return defaultObservalble(this.securedRepository.companyCategories());
    }

    // article service
    public Observable<DefaultResponse<List<ArticleDTO>>> articleList(Integer page, Integer pageSize) {
        return defaultObservalble(this.securedRepository.articleList(page, pageSize));
    }

    public Observable<DefaultResponse<ArticleDTO>> articleById(Long id) {
        return defaultObservalble(this.securedRepository.articleById(id));
    }

    public Observable<DefaultResponse<LikesDTO>> articleLike(Long id) {
        return defaultObservalble(this.securedRepository.articleLike(id));
    }

    // pay service
    public Observable<DefaultResponse<Pay>> payMy() {
        return defaultObservalble(this.securedRepository.payMy());
    }

    public Observable<DefaultResponse<PayTypeDTO>> payTypeById(Long id) {
        return defaultObservalble(this.securedRepository.payTypeById(id));
    }

    // page service
    public Observable<DefaultResponse<List<PageDTO>>> pageList() {
        return defaultObservalble(this.securedRepository.pageList());
    }

    public Observable<DefaultResponse<PageDTO>> pageById(Long id) {
        return defaultObservalble(this.securedRepository.pageById(id));
    }

    // shared service
    public Observable<DefaultResponse<UserDTO>> userCreate(RegistrationInformation registrationInformation) {
        // Registration and login go through sharedRepository, not securedRepository.
        return defaultObservalble(this.sharedRepository.userCreate(registrationInformation));
    }

    public Observable<DefaultResponse<UserDTO>> userLogin(Credential credential) {
        return defaultObservalble(this.sharedRepository.userLogin(credential));
    }

    public Observable<DefaultResponse<List<BrandDTO>>> brandList(Integer page, Integer size) {
        // The size argument becomes the page_size query parameter.
        return defaultObservalble(this.sharedRepository.brandList(page, size));
    }

    public Observable<DefaultResponse<List<ModelDTO>>> modelList(Integer page, Integer size) {
        return defaultObservalble(this.sharedRepository.modelList(page, size));
    }

    public Observable<DefaultResponse<List<PinCategoryDTO>>> pinCategories() {
        // Grouped with the shared calls but served by securedRepository.
        return defaultObservalble(this.securedRepository.pinCategories());
    }

    public Observable<DefaultResponse<CompanyDTO>> companyById(Long id, String lat, String lng) {
        return defaultObservalble(this.securedRepository.companyById(id, lat, lng));
    }

    public Observable<DefaultResponse<List<MarkerDTO>>> mapMarkers() {
        // Forwards to getMapIcons.
        return defaultObservalble(this.securedRepository.getMapIcons());
    }

    public Observable<DefaultResponse<List<HashMap>>> removeVehiclePhoto(Long id) {
        // Forwards to removeVechiclePhoto; the raw HashMap element type comes from this method's
        // declaration.
        return defaultObservalble(this.securedRepository.removeVechiclePhoto(id));
    }

    public Observable<DefaultResponse<List<HashMap>>> removeServicePhoto(Long id) {
        return defaultObservalble(this.securedRepository.removeServicePhoto(id));
    }

    public Observable<DefaultResponse<HashMap>> resetPassword(ResetPasswordDTO resetPasswordDTO) {
        // Forwards to restorePassword, a POST with the DTO as body.
        return defaultObservalble(this.securedRepository.restorePassword(resetPasswordDTO));
    }

    public Observable<DefaultResponse<HashMap>> payActivate(HashMap data) {
        // The map is sent unchanged as the request body of /pay/activate.
        return defaultObservalble(this.securedRepository.payActivate(data));
    }

    public DefaultResponse<List<PinDTO>> simplePinInRadius(String lat, String lng, String radius, String pin_categories) {
        // Blocking: the request runs on the calling thread with no retry, thread switch or
        // main-thread delivery. Failures come back as exceptions, not onError.
        return this.securedRepository.simplePinInRadius(lat, lng, radius, pin_categories);
    }

    public DefaultResponse<List<CompanyDTO>> simpleAdvertInRadius(Integer mycar, Integer open, String categories, String lat, String lng, String radius) {
        // Same blocking behaviour as simplePinInRadius.
        return this.securedRepository.simpleAdvertInRadius(mycar, open, categories, lat, lng, radius);
    }

    public DefaultResponse<List<UserDTO>> simpleUserInRadius(String lat, String lng, String radius) {
        return this.securedRepository.simpleUserInRadius(lat, lng, radius);
    }

    public Observable<DefaultResponse<List<ServiceCommentDTO>>> serviceCommentsById(Long id) {
        return defaultObservalble(this.securedRepository.serviceCommentsById(id));
    }

    public Observable<DefaultResponse<ServiceCommentDTO>> serviceCommentCreate(ServiceCommentDTO serviceComment) {
        return defaultObservalble(this.securedRepository.serviceCommentCreate(serviceComment));
    }

    public Observable<DefaultResponse<List<FromToCoords>>> getTrafficStat() {
        // Loads a list of FromToCoords from /user/getroadinfo.
        return defaultObservalble(this.securedRepository.getTrafficStat());
    }

    public Observable<DefaultResponse<HashMap>> checkPushes(String lat, String lng, String speed, String radius, String serviceCategories, String pinCategories) {
        // All six values are forwarded as strings to /user/checkpushes.
        return defaultObservalble(this.securedRepository.checkPushes(lat, lng, speed, radius, serviceCategories, pinCategories));
    }

    /**
     * Operators run in this order. retryWhen passes each error to a RetryWhenException built with
     * 5 and the context, and that object decides whether and when the source is resubscribed.
     * subscribeOn starts the subscription on a thread from a cached pool created for this call.
     * observeOn moves onNext, onError and onCompleted to the Android main thread, so subscribers
     * may update views. The raw Observable parameter and result let each public method return its
     * own typed Observable.
     */
    public <T> Observable defaultObservalble(Observable observable) {
        // defer returns the same source on every subscription. Each subscription to a Retrofit
        // Observable issues a new request, so a resubscription by retryWhen repeats the HTTP call.
        return Observable.defer(() -> {
            return observable;
        })
                .retryWhen(new RetryWhenException(5, context))
                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .doOnError((t) -> {})
                .observeOn(AndroidSchedulers.mainThread());
    }
}
