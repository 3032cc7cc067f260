/*
 * Extends the DTO marker with an accessor for a Long identifier.
 */
package kz.zallavik.app.dto.core;

public interface DtoWithId extends DTO {
  Long getId();
}
