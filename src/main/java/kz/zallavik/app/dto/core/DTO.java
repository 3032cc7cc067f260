/*
 * Marker interface that gives every implementing transfer object Serializable and nothing more.
 */
package kz.zallavik.app.dto.core;

import java.io.Serializable;

public interface DTO extends Serializable {
}
