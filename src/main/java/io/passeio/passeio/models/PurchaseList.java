/*
 * Groups active and inactive reservation lists and active and inactive ticket lists, plus a
 * String-keyed map of Evento, each with a plain get/set pair. Every field is null until its setter
 * runs. The getters return the stored collection itself, so changes made through a returned list
 * or map alter this object.
 */
package io.passeio.passeio.models;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseList implements IModel {
    ArrayList<PurchaseListReservation> reservasAtivas;

    public ArrayList<PurchaseListReservation> getReservasAtivas() {
        return reservasAtivas;
    }

    public void setReservasAtivas(ArrayList<PurchaseListReservation> reservasAtivas) {
        this.reservasAtivas = reservasAtivas;
    }

    public ArrayList<PurchaseListReservation> getReservasInativas() {
        return reservasInativas;
    }

    public void setReservasInativas(ArrayList<PurchaseListReservation> reservasInativas) {
        this.reservasInativas = reservasInativas;
    }

    public ArrayList<PurchaseListTicket> getIngressosAtivos() {
        return ingressosAtivos;
    }

    public void setIngressosAtivos(ArrayList<PurchaseListTicket> ingressosAtivos) {
        this.ingressosAtivos = ingressosAtivos;
    }

    public ArrayList<PurchaseListTicket> getIngressosInativos() {
        return ingressosInativos;
    }

    public void setIngressosInativos(ArrayList<PurchaseListTicket> ingressosInativos) {
        this.ingressosInativos = ingressosInativos;
    }

    public HashMap<String, Evento> getEventos() {
        return eventos;
    }

    public void setEventos(HashMap<String, Evento> eventos) {
        this.eventos = eventos;
    }

    ArrayList<PurchaseListReservation> reservasInativas;
    ArrayList<PurchaseListTicket> ingressosAtivos;
    ArrayList<PurchaseListTicket> ingressosInativos;
    /**
     * Nothing here keeps this map in step with the Evento references held inside the list entries.
     */
    HashMap<String, Evento> eventos;
}
