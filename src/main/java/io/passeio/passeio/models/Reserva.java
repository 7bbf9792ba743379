/*
 * Holds the data of one reservation as plain fields with matching getters and setters, plus two
 * lists of child records, Ingresso and ReservaItem. Nothing here validates or derives values: each
 * setter stores its argument as given and each getter returns it. An unset reference reads as
 * null, a number as 0 and the boolean as false. The ifAvaliacao flag has two accessor pairs that
 * both reach the same field.
 */
package io.passeio.passeio.models;

import java.util.ArrayList;

public class Reserva implements  IModel{
    /**
     * Null until setLsIngresso is called; the getter hands back this same list, so changes made
     * through it are seen by this reservation.
     */
    ArrayList<Ingresso> lsIngresso;

    String idReserva;
    String  idEvento;
    String idUsuario;
    int idPagamentoForma;
    String txtNomeEvento;
    String urlImagemEvento;
    int enTipo;
    int enSituacao;
    String txtCodigoDesconto;
    /**
     * The four amounts are independent doubles; no method here recomputes vlTotal from vlReserva,
     * vlDesconto and vlTaxa, so setting one leaves the others unchanged.
     */
    double vlReserva;
    double vlDesconto;
    double vlTaxa;
    double vlTotal;
    String txtDataEvento;
    /**
     * Stored as a float, unlike the double amounts above.
     */
    float numNota;

    boolean ifAvaliacao;

    /**
     * Delegates to isIfAvaliacao, so both getters always return the same field value.
     */
    public boolean isifAvaliacao() {
        return isIfAvaliacao();
    }

    /**
     * Delegates to setIfAvaliacao; calling either setter changes what both getters return.
     */
    public void setifAvaliacao(boolean ifAvaliacao) {
        setIfAvaliacao(ifAvaliacao);
    }

    public float getNumNota() {
        return numNota;
    }

    public void setNumNota(float numNota) {
        this.numNota = numNota;
    }

    public String getTxtDataEvento() {
        return txtDataEvento;
    }

    public void setTxtDataEvento(String txtDataEvento) {
        this.txtDataEvento = txtDataEvento;
    }

    /**
     * A long with no unit or range enforced here; setTsValidade stores any value, negatives
     * included.
     */
    long tsValidade;

    /**
     * Same ownership as lsIngresso: null until set, and shared by reference with whoever set it or
     * got it.
     */
    ArrayList<ReservaItem> lsReservaItem;

    public ArrayList<Ingresso> getLsIngresso() {
        return lsIngresso;
    }

    public void setLsIngresso(ArrayList<Ingresso> lsIngresso) {
        this.lsIngresso = lsIngresso;
    }

    public String getIdReserva() {
        return idReserva;
    }

    public void setIdReserva(String idReserva) {
        this.idReserva = idReserva;
    }

    public String getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(String idEvento) {
        this.idEvento = idEvento;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public int getIdPagamentoForma() {
        return idPagamentoForma;
    }

    public void setIdPagamentoForma(int idPagamentoForma) {
        this.idPagamentoForma = idPagamentoForma;
    }

    public String getTxtNomeEvento() {
        return txtNomeEvento;
    }

    public void setTxtNomeEvento(String txtNomeEvento) {
        this.txtNomeEvento = txtNomeEvento;
    }

    public String getUrlImagemEvento() {
        return urlImagemEvento;
    }

    public void setUrlImagemEvento(String urlImagemEvento) {
        this.urlImagemEvento = urlImagemEvento;
    }

    public int getEnTipo() {
        return enTipo;
    }

    public void setEnTipo(int enTipo) {
        this.enTipo = enTipo;
    }

    public int getEnSituacao() {
        return enSituacao;
    }

    public void setEnSituacao(int enSituacao) {
        this.enSituacao = enSituacao;
    }

    public String getTxtCodigoDesconto() {
        return txtCodigoDesconto;
    }

    public void setTxtCodigoDesconto(String txtCodigoDesconto) {
        this.txtCodigoDesconto = txtCodigoDesconto;
    }

    public double getVlReserva() {
        return vlReserva;
    }

    public void setVlReserva(double vlReserva) {
        this.vlReserva = vlReserva;
    }

    public double getVlDesconto() {
        return vlDesconto;
    }

    public void setVlDesconto(double vlDesconto) {
        this.vlDesconto = vlDesconto;
    }

    public double getVlTaxa() {
        return vlTaxa;
    }

    public void setVlTaxa(double vlTaxa) {
        this.vlTaxa = vlTaxa;
    }

    public double getVlTotal() {
        return vlTotal;
    }

    public void setVlTotal(double vlTotal) {
        this.vlTotal = vlTotal;
    }

    public long getTsValidade() {
        return tsValidade;
    }

    public void setTsValidade(long tsValidade) {
        this.tsValidade = tsValidade;
    }

    public ArrayList<ReservaItem> getLsReservaItem() {
        return lsReservaItem;
    }

    public void setLsReservaItem(ArrayList<ReservaItem> lsReservaItem) {
        this.lsReservaItem = lsReservaItem;
    }

    public boolean isIfAvaliacao() {
        return ifAvaliacao;
    }

    public void setIfAvaliacao(boolean ifAvaliacao) {
        this.ifAvaliacao = ifAvaliacao;
    }
}
