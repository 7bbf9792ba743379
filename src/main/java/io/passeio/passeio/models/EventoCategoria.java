/*
 * Enumeration for Evento's enEventoCategoria field, declaring no constants.
 */
package io.passeio.passeio.models;

public enum EventoCategoria {
    ;
}
