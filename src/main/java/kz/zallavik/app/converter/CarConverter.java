/*
 * Copies a car's id, brand title, generation, model id, model title and year between CarDTO and
 * the Car domain object. Each direction returns null for a null input and otherwise builds a fresh
 * target object.
 */
package kz.zallavik.app.converter;

import kz.zallavik.app.converter.core.DefaultConverter;
import kz.zallavik.app.dto.CarDTO;
import kz.zallavik.app.models.domain.Car;

public class CarConverter extends DefaultConverter<CarDTO, Car> {

    @Override
    public Car from(CarDTO dto) {
        Car realm;
        if (dto == null) {
            realm = null;
        } else {
            realm = new Car();

            // No value is checked or transformed on the way, so whatever the DTO holds reaches the
            // Car unchanged and vice versa.
            realm.setId(dto.getId());
            realm.setBrandTitle(dto.getBrandTitle());
            realm.setGeneration(dto.getGeneration());
            realm.setModelId(dto.getModelId());
            realm.setModelTitle(dto.getModelTitle());
            realm.setYear(dto.getYear());
        }
        return realm;
    }

    @Override
    public CarDTO to(Car realm) {
        CarDTO dto;
        if (realm == null) {
            dto = null;
        } else {
            dto = new CarDTO();

            dto.setId(realm.getId());
            dto.setBrandTitle(realm.getBrandTitle());
            dto.setGeneration(realm.getGeneration());
            dto.setModelId(realm.getModelId());
            dto.setModelTitle(realm.getModelTitle());
            dto.setYear(realm.getYear());
        }
        return dto;
    }

    @Override
    public Class<CarDTO> clazzDTO() {
        return CarDTO.class;
    }

    @Override
    public Class<Car> clazzTO() {
        return Car.class;
    }
}
