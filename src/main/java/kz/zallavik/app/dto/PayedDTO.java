/*
 * Has no fields; an object of this type carries only its type.
 */
package kz.zallavik.app.dto;

import kz.zallavik.app.dto.core.DTO;

public class PayedDTO implements DTO {
}
