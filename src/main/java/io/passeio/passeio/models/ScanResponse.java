/*
 * Generic holder for a single value of type T, stored unchanged.
 */
package io.passeio.passeio.models;

public class ScanResponse<T>   {

    T Items;

    public T getItems() {
        return Items;
    }

    public void setItems(T items) {
        Items = items;
    }
}
