/*
 * A mutable data holder: every field is package-private with a plain get/set pair and no
 * validation, and the only logic is one pair of alias accessors. PurchaseListTicket wraps one of
 * these alongside an Evento, and IngressoSimplificado carries a subset of the same fields with the
 * same types. No constructor sets anything, so until a setter runs the numbers read 0, the
 * booleans false and the strings null. Code in the same package can also write the fields
 * directly, bypassing the setters.
 */
package io.passeio.passeio.models;

public class Ingresso implements IModel {

    /**
     * The id fields are Strings while the cd fields below are ints, and this class never converts
     * one kind into the other.
     */
    String idIngresso;
    String idUsuario;
    String idEvento;
    int cdIngressoBase;
    String txtNomeParticipante;
    boolean premiado;
    String txtCriptograma;
    int enSituacao;
    String idReserva;
    String txtNomeEvento;
    String urlImagemEvento;
    int cdEventoData;
    int cdReservaItem;
    /**
     * tsCriacao and txtDataEvento are held as unparsed text, so this class does no formatting,
     * parsing or date comparison on them.
     */
    String tsCriacao;
    String txtDataEvento;

    public float getNumNota() {
        return numNota;
    }

    public void setNumNota(float numNota) {
        this.numNota = numNota;
    }

    float numNota;

    public String getTxtDataEvento() {
        return txtDataEvento;
    }

    public void setTxtDataEvento(String txtDataEvento) {
        this.txtDataEvento = txtDataEvento;
    }

    public String getTxtCriptograma() {
        return txtCriptograma;
    }

    public void setTxtCriptograma(String txtCriptograma) {
        this.txtCriptograma = txtCriptograma;
    }

    public String getUrlImagemEvento() {
        return urlImagemEvento;
    }

    public void setUrlImagemEvento(String urlImagemEvento) {
        this.urlImagemEvento = urlImagemEvento;
    }

    public String getTxtNomeEvento() {
        return txtNomeEvento;
    }

    public void setTxtNomeEvento(String txtNomeEvento) {
        this.txtNomeEvento = txtNomeEvento;
    }

    public String getIdReserva() {
        return idReserva;
    }

    public void setIdReserva(String idReserva) {
        this.idReserva = idReserva;
    }

    public int getEnSituacao() {
        return enSituacao;
    }

    public void setEnSituacao(int enSituacao) {
        this.enSituacao = enSituacao;
    }

    public String getTxtNomeParticipante() {
        return txtNomeParticipante;
    }

    public void setTxtNomeParticipante(String txtNomeParticipante) {
        this.txtNomeParticipante = txtNomeParticipante;
    }

    public String getIdEvento() {
        return idEvento;
    }

    public int getCdIngressoBase() {
        return cdIngressoBase;
    }

    public void setCdIngressoBase(int cdIngressoBase) {
        this.cdIngressoBase = cdIngressoBase;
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

    public String getIdIngresso() {
        return idIngresso;
    }

    public void setIdIngresso(String idIngresso) {
        this.idIngresso = idIngresso;
    }

    public String getTsCriacao() {
        return tsCriacao;
    }

    public void setTsCriacao(String tsCriacao) {
        this.tsCriacao = tsCriacao;
    }

    public int getCdEventoData() {
        return cdEventoData;
    }

    public void setCdEventoData(int cdEventoData) {
        this.cdEventoData = cdEventoData;
    }

    public int getCdReservaItem() {
        return cdReservaItem;
    }

    public void setCdReservaItem(int cdReservaItem) {
        this.cdReservaItem = cdReservaItem;
    }

    /**
     * This field backs two accessor pairs: isifAvaliacao/setifAvaliacao forward to
     * isIfAvaliacao/setIfAvaliacao, so code using either spelling reads and writes this one field.
     */
    boolean ifAvaliacao;

    /**
     * This getter goes through isIfAvaliacao instead of reading the field, so any change made to
     * the main getter also applies here.
     */
    public boolean isifAvaliacao() {
        return isIfAvaliacao();
    }

    public void setifAvaliacao(boolean  ifAvaliacao) {
        setIfAvaliacao(ifAvaliacao);
    }
    public boolean isIfAvaliacao() {
        return ifAvaliacao;
    }

    public void setIfAvaliacao(boolean ifAvaliacao) {
        this.ifAvaliacao = ifAvaliacao;
    }

    public String getTextAvaliacao() {
        return textAvaliacao;
    }

    public void setTextAvaliacao(String textAvaliacao) {
        this.textAvaliacao = textAvaliacao;
    }

    /**
     * This field is null until setTextAvaliacao runs, and nothing ties it to ifAvaliacao, so the
     * flag and the text are set independently.
     */
    String textAvaliacao;

    public boolean isPremiado() {
        return premiado;
    }

    public void setPremiado(boolean premiado) {
        this.premiado = premiado;
    }
}
