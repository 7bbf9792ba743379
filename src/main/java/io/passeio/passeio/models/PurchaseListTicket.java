/*
 * Pairs an Ingresso with an Evento and a dataTratada String through get/set pairs. Only evento is
 * private; the other two fields are package-visible and writable directly from this package.
 */
package io.passeio.passeio.models;

public class PurchaseListTicket  {
    private Evento evento;


    public String getDataTratada() {
        return dataTratada;
    }

    public void setDataTratada(String dataTratada) {
        this.dataTratada = dataTratada;
    }

    public Ingresso getIngresso() {
        return ingresso;
    }

    public void setIngresso(Ingresso ingresso) {
        this.ingresso = ingresso;
    }


    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    Ingresso ingresso;
    String dataTratada;
}
