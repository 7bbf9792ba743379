/*
 * Enumeration for Evento's enFormato field, declaring no constants.
 */
package io.passeio.passeio.models;

public enum EventoFormato {
    ;
}
