/*
 * Holds one item of a reservation: three int codes and a participant's name and email, each with a
 * plain getter and setter that store and return values unchanged.
 */
package io.passeio.passeio.models;

public class ReservaItem  implements IModel{
    int cdEventoData;
    int cdIngressoBase;
    /**
     * Kept per item and separate from Reserva's own idPagamentoForma; nothing here keeps the two
     * in step.
     */
    int idPagamentoForma;
    String txtNomeParticipante;
    /**
     * Stored as given with no format check; null until set.
     */
    String txtEmailParticipante;

    public int getCdEventoData() {
        return cdEventoData;
    }

    public void setCdEventoData(int cdEventoData) {
        this.cdEventoData = cdEventoData;
    }

    public int getCdIngressoBase() {
        return cdIngressoBase;
    }

    public void setCdIngressoBase(int cdIngressoBase) {
        this.cdIngressoBase = cdIngressoBase;
    }

    public int getIdPagamentoForma() {
        return idPagamentoForma;
    }

    public void setIdPagamentoForma(int idPagamentoForma) {
        this.idPagamentoForma = idPagamentoForma;
    }

    public String getTxtNomeParticipante() {
        return txtNomeParticipante;
    }

    public void setTxtNomeParticipante(String txtNomeParticipante) {
        this.txtNomeParticipante = txtNomeParticipante;
    }

    public String getTxtEmailParticipante() {
        return txtEmailParticipante;
    }

    public void setTxtEmailParticipante(String txtEmailParticipante) {
        this.txtEmailParticipante = txtEmailParticipante;
    }
}
