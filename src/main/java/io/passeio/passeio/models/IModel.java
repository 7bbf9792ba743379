/*
 * Marker interface; by extending Serializable, it makes each implementing model serializable and
 * so able to be passed as an Intent extra.
 */
package io.passeio.passeio.models;

import java.io.Serializable;

public interface IModel extends Serializable {
}
