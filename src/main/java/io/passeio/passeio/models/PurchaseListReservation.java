/*
 * Pairs a Reserva with one ReservaItem, an Evento and a dataTratada String, each with a plain
 * get/set pair. It does not implement IModel, and this class never derives dataTratada from the
 * other fields.
 */
package io.passeio.passeio.models;

public class PurchaseListReservation {
    Reserva reserva;
    String dataTratada;
    ReservaItem reservaItem;
    Evento evento;

    public Reserva getReserva() {
        return reserva;
    }

    public void setReserva(Reserva reserva) {
        this.reserva = reserva;
    }

    public String getDataTratada() {
        return dataTratada;
    }

    public void setDataTratada(String dataTratada) {
        this.dataTratada = dataTratada;
    }

    public ReservaItem getReservaItem() {
        return reservaItem;
    }

    public void setReservaItem(ReservaItem reservaItem) {
        this.reservaItem = reservaItem;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

}
