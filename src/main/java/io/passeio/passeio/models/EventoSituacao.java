/*
 * Enumeration declaring no constants; Evento and EventoTicket keep their status as ints instead.
 */
package io.passeio.passeio.models;

public enum EventoSituacao {
    ;
}
