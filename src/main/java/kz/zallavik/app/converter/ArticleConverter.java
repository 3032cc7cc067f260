/*
 * Converts articles between the network-side ArticleDTO and the Article domain object, copying
 * plain fields one to one. The nested service company goes through a CompanyConverter built once
 * in the constructor. Location differs by direction: a Coordinates object is split into separate
 * latitude and longitude values in from, and rebuilt from them in to.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.models.Coordinates;
import kz.zallavik.app.models.domain.Article;

public class ArticleConverter extends DefaultConverter<ArticleDTO, Article> {

    /**
     * Reused for every call in both directions; CompanyConverter returns null for a null company,
     * so an article without a service maps to a null service rather than throwing.
     */
    private CompanyConverter companyConverter;

    public ArticleConverter() {
        companyConverter = new CompanyConverter();
    }

    @Override
    public Article from(ArticleDTO dto) {
        Article realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Article();

            realm.setId(dto.getId());
            realm.setServiceId(dto.getServiceId());
            realm.setService(companyConverter.from(dto.getService()));
            realm.setBody(dto.getBody());
            realm.setPhoto(dto.getPhoto());
            realm.setPhone(dto.getPhone());
            realm.setTitle(dto.getTitle());
            realm.setLikedByMe(dto.getLikedByMe());
            realm.setLikes(dto.getLikes());
            realm.setPublishedAt(dto.getPublishedAt());
            realm.setShortText(dto.getShortText());

            // When the DTO has no coordinates object, latitude and longitude are simply not set on
            // the new Article, so a missing location never throws here.
            if (dto.getCoordinates() != null) {
                realm.setLatitude(dto.getCoordinates().getLat());
                realm.setLongitude(dto.getCoordinates().getLng());
            }
        }
        return realm;
    }

    @Override
    public ArticleDTO to(Article realm) {
        ArticleDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new ArticleDTO();

            dto.setId(realm.getId());
            dto.setServiceId(realm.getServiceId());
            dto.setService(companyConverter.to(realm.getService()));
            dto.setBody(realm.getBody());
            dto.setPhoto(realm.getPhoto());
            dto.setTitle(realm.getTitle());
            dto.setPhone(realm.getPhone());
            dto.setLikedByMe(realm.getLikedByMe());
            dto.setLikes(realm.getLikes());
            dto.setPublishedAt(realm.getPublishedAt());
            dto.setShortText(realm.getShortText());

            // Both values go through Double.parseDouble, so a null or non-numeric latitude or
            // longitude throws; the exception is handed to CarBoxApp.exception and the DTO is
            // returned without coordinates. For example, latitude "43.2" with a null longitude
            // yields no Coordinates at all.
            try {
                dto.setCoordinates(new Coordinates(Double.parseDouble(realm.getLatitude()), Double.parseDouble(realm.getLongitude())));
            } catch (Exception e) {
                CarBoxApp.exception(e);
            }
        }
        return dto;

    }

    @Override
    public Class<ArticleDTO> clazzDTO() {
        return ArticleDTO.class;
    }

    @Override
    public Class<Article> clazzTO() {
        return Article.class;
    }
}
