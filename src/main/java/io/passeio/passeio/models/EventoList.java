/*
 * Serializable wrapper around one list of EventoTicket results, so the whole list travels as a
 * single IModel.
 */
package io.passeio.passeio.models;

import java.util.ArrayList;

public class EventoList implements IModel {
    ArrayList<EventoTicket> eventosEncontrados;

    public ArrayList<EventoTicket> getEventosEncontrados() {
        return eventosEncontrados;
    }

    public void setEventosEncontrados(ArrayList<EventoTicket> eventosEncontrados) {
        this.eventosEncontrados = eventosEncontrados;
    }
}
