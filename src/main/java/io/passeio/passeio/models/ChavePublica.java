/*
 * Serializable model with two package-private strings, e and n, and no accessors.
 */
package io.passeio.passeio.models;

public class ChavePublica implements IModel {
    String e;
    String n;
}
