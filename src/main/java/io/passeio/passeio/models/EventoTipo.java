/*
 * Enumeration for Evento's enTipo field, declaring no constants.
 */
package io.passeio.passeio.models;

public enum EventoTipo {
    ;
}
