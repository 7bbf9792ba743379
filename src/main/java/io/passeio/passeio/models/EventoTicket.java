/*
 * Holds the fields used to show one event in a list: id, name, organizer, image URI, location,
 * dates, ticket types, time zone and a status code. All fields are package-private, with plain
 * accessors that store and return references as given, without validation or copying.
 */
package io.passeio.passeio.models;

import java.util.ArrayList;

/**
 * An event summary that uses its own ObjLocalizacao, LsData and LsIngressoBase types instead of
 * those in Evento (the organizer is the same Organizador). Like Evento, it implements IModel, so an
 * EventoList holding it can be passed as an extra.
 */
public class EventoTicket implements IModel {
    String idEvento;
    String txtNome;
    Organizador objOrganizador;
    String uriImagem;
    ObjLocalizacao objLocalizacao;
    /**
     * ArrayList is Serializable, so these lists serialize with the ticket as long as their element
     * types are serializable too.
     */
    ArrayList<LsData> lsData;
    ArrayList<LsIngressoBase> lsIngressoBase;
    String txtTimeZone;
    /**
     * A plain int status code, spelled enSituaco here, unlike Evento's enSituacao.
     */
    int enSituaco;

    public ObjLocalizacao getObjLocalizacao() {
        return objLocalizacao;
    }

    public void setObjLocalizacao(ObjLocalizacao objLocalizacao) {
        this.objLocalizacao = objLocalizacao;
    }

    /**
     * Returns the live list, so adding or removing items through it changes this ticket.
     */
    public ArrayList<LsData> getLsData() {
        return lsData;
    }

    public void setLsData(ArrayList<LsData> lsData) {
        this.lsData = lsData;
    }

    public ArrayList<LsIngressoBase> getLsIngressoBase() {
        return lsIngressoBase;
    }

    public void setLsIngressoBase(ArrayList<LsIngressoBase> lsIngressoBase) {
        this.lsIngressoBase = lsIngressoBase;
    }

    public String getTxtTimeZone() {
        return txtTimeZone;
    }

    public void setTxtTimeZone(String txtTimeZone) {
        this.txtTimeZone = txtTimeZone;
    }

    public int getEnSituaco() {
        return enSituaco;
    }

    public void setEnSituaco(int enSituaco) {
        this.enSituaco = enSituaco;
    }

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public String getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(String idEvento) {
        this.idEvento = idEvento;
    }

    public Organizador getObjOrganizador() {
        return objOrganizador;
    }

    public void setObjOrganizador(Organizador objOrganizador) {
        this.objOrganizador = objOrganizador;
    }

    public String getUriImagem() {
        return uriImagem;
    }

    public void setUriImagem(String uriImagem) {
        this.uriImagem = uriImagem;
    }
}
