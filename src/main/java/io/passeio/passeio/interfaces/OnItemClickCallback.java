/*
 * Callback interface with one generic method, so each call may pass any IModel subtype.
 */
package io.passeio.passeio.interfaces;

import io.passeio.passeio.models.IModel;

public interface OnItemClickCallback {
   <T extends IModel> void OnItemClick(T obj);
}
