/*
 * A reduced mutable record whose fields match Ingresso's in name and type, without
 * txtNomeParticipante, premiado, txtCriptograma, txtNomeEvento, urlImagemEvento, txtDataEvento and
 * textAvaliacao; each field has a plain get/set pair. Unlike Ingresso, it does not implement
 * IModel. No conversion between the two exists here, so copying values means calling each setter
 * in turn.
 */
package io.passeio.passeio.models;

public class IngressoSimplificado{
    String idIngresso;
    int cdEventoData;
    int cdIngressoBase;
    int cdReservaItem;
    int enSituacao;
    String idEvento;
    String idReserva;
    String idUsuario;
    String tsCriacao;
    float numNota;

    public String getIdIngresso() {
        return idIngresso;
    }

    public void setIdIngresso(String idIngresso) {
        this.idIngresso = idIngresso;
    }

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

    public int getCdReservaItem() {
        return cdReservaItem;
    }

    public void setCdReservaItem(int cdReservaItem) {
        this.cdReservaItem = cdReservaItem;
    }

    public int getEnSituacao() {
        return enSituacao;
    }

    public void setEnSituacao(int enSituacao) {
        this.enSituacao = enSituacao;
    }

    public String getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(String idEvento) {
        this.idEvento = idEvento;
    }

    public String getIdReserva() {
        return idReserva;
    }

    public void setIdReserva(String idReserva) {
        this.idReserva = idReserva;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getTsCriacao() {
        return tsCriacao;
    }

    public void setTsCriacao(String tsCriacao) {
        this.tsCriacao = tsCriacao;
    }

    public float getNumNota() {
        return numNota;
    }

    public void setNumNota(float numNota) {
        this.numNota = numNota;
    }

    /**
     * Only the lowercase-if spelling exists here. Ingresso also has isIfAvaliacao/setIfAvaliacao,
     * so code using those names works on Ingresso but not on this class.
     */
    public boolean isifAvaliacao() {
        return ifAvaliacao;
    }

    public void setifAvaliacao(boolean ifAvaliacao) {
        this.ifAvaliacao = ifAvaliacao;
    }

    boolean ifAvaliacao;

}
