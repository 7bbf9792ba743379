/*
 * Serializable data model for one event. It holds text, flags, numeric limits and a fee, nested
 * objects such as location, organizer, bank account and public key, and arrays of dates, ticket
 * types and social networks. Every field is package-private, with a plain getter and setter and no
 * validation, so values pass through exactly as set. A field that is never set keeps its Java
 * default: 0 for ints and doubles, false for booleans, and null for strings, objects, enums and
 * arrays. Serializing an Evento reaches every nested object, so each of those types must be
 * serializable as well.
 */
package io.passeio.passeio.models;

public class Evento implements IModel {
    /**
     * Identifiers are kept as strings, while idIdioma and idTzs below are ints.
     */
    String idEvento;
    String txtNome;
    String txtNomeLc;
    String txtDescricao;
    String uriImagem;
    /**
     * An int that is 0 when never set; this class places no bound on it.
     */
    int qtMaxIngressosPorData;
    /**
     * Stored as a double; this class does no rounding or currency handling.
     */
    double vlTaxaTransferencia;
    boolean inSocialLinksOrganizador;
    boolean inPublico;
    boolean inListaEspera;
    boolean inExibeIngressosRestantes;
    boolean inCompartilhavel;
    boolean inApenasConvidados;
    boolean inRequerSenha;
    boolean inExibeHorarioInicio;
    boolean inExibeHorarioFim;
    boolean inExibeTimezone;
    /**
     * Unlike the other in-prefixed flags, this one is an int, so it can hold any integer, not just
     * two states.
     */
    int inTransferencia;
    Localizacao objLocalizacao;
    int idIdioma;
    Organizador objOrganizador;
    int idTzs;
    String idUsuario;
    ContaBancaria objContaBancaria;
    /**
     * The en-prefixed fields mix types: enFormato, enTipo and enEventoCategoria are enums, while
     * enSituacao below is a plain int.
     */
    EventoFormato enFormato;
    EventoTipo enTipo;
    /**
     * These are arrays; EventoTicket holds the matching data in ArrayLists of other types.
     */
    EventoData[] lsData;
    IngressoBase[] lsIngressoBase;
    RedesSociais[] lsRedesSociais;
    /**
     * Timestamps are stored as strings, with no parsing or format check here.
     */
    String tsCriacao;
    String tsAtualizacao;
    /**
     * Spelled txtTimezone here, while EventoTicket's field is txtTimeZone.
     */
    String txtTimezone;
    /**
     * An int status code, not an EventoSituacao value.
     */
    int enSituacao;
    /**
     * The only snake_case field; its getter and setter carry the same underscores.
     */
    int id_evento_subcategoria;
    EventoCategoria enEventoCategoria;
    /**
     * ChavePublica is an IModel, so it serializes along with the event.
     */
    ChavePublica objChavePublica;

    public String getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(String idEvento) {
        this.idEvento = idEvento;
    }

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public String getTxtNomeLc() {
        return txtNomeLc;
    }

    public void setTxtNomeLc(String txtNomeLc) {
        this.txtNomeLc = txtNomeLc;
    }

    public String getTxtDescricao() {
        return txtDescricao;
    }

    public void setTxtDescricao(String txtDescricao) {
        this.txtDescricao = txtDescricao;
    }

    public String getUriImagem() {
        return uriImagem;
    }

    public void setUriImagem(String uriImagem) {
        this.uriImagem = uriImagem;
    }

    public int getQtMaxIngressosPorData() {
        return qtMaxIngressosPorData;
    }

    public void setQtMaxIngressosPorData(int qtMaxIngressosPorData) {
        this.qtMaxIngressosPorData = qtMaxIngressosPorData;
    }

    public double getVlTaxaTransferencia() {
        return vlTaxaTransferencia;
    }

    public void setVlTaxaTransferencia(double vlTaxaTransferencia) {
        this.vlTaxaTransferencia = vlTaxaTransferencia;
    }

    public boolean isInSocialLinksOrganizador() {
        return inSocialLinksOrganizador;
    }

    public void setInSocialLinksOrganizador(boolean inSocialLinksOrganizador) {
        this.inSocialLinksOrganizador = inSocialLinksOrganizador;
    }

    public boolean isInPublico() {
        return inPublico;
    }

    public void setInPublico(boolean inPublico) {
        this.inPublico = inPublico;
    }

    public boolean isInListaEspera() {
        return inListaEspera;
    }

    public void setInListaEspera(boolean inListaEspera) {
        this.inListaEspera = inListaEspera;
    }

    public boolean isInExibeIngressosRestantes() {
        return inExibeIngressosRestantes;
    }

    public void setInExibeIngressosRestantes(boolean inExibeIngressosRestantes) {
        this.inExibeIngressosRestantes = inExibeIngressosRestantes;
    }

    public boolean isInCompartilhavel() {
        return inCompartilhavel;
    }

    public void setInCompartilhavel(boolean inCompartilhavel) {
        this.inCompartilhavel = inCompartilhavel;
    }

    public boolean isInApenasConvidados() {
        return inApenasConvidados;
    }

    public void setInApenasConvidados(boolean inApenasConvidados) {
        this.inApenasConvidados = inApenasConvidados;
    }

    public boolean isInRequerSenha() {
        return inRequerSenha;
    }

    public void setInRequerSenha(boolean inRequerSenha) {
        this.inRequerSenha = inRequerSenha;
    }

    public boolean isInExibeHorarioInicio() {
        return inExibeHorarioInicio;
    }

    public void setInExibeHorarioInicio(boolean inExibeHorarioInicio) {
        this.inExibeHorarioInicio = inExibeHorarioInicio;
    }

    public boolean isInExibeHorarioFim() {
        return inExibeHorarioFim;
    }

    public void setInExibeHorarioFim(boolean inExibeHorarioFim) {
        this.inExibeHorarioFim = inExibeHorarioFim;
    }

    public boolean isInExibeTimezone() {
        return inExibeTimezone;
    }

    public void setInExibeTimezone(boolean inExibeTimezone) {
        this.inExibeTimezone = inExibeTimezone;
    }

    /**
     * Returns the int flag unchanged; despite the is prefix, the result is not a boolean.
     */
    public int isInTransferencia() {
        return inTransferencia;
    }

    public void setInTransferencia(int inTransferencia) {
        this.inTransferencia = inTransferencia;
    }

    public Localizacao getObjLocalizacao() {
        return objLocalizacao;
    }

    public void setObjLocalizacao(Localizacao objLocalizacao) {
        this.objLocalizacao = objLocalizacao;
    }

    public int getIdIdioma() {
        return idIdioma;
    }

    public void setIdIdioma(int idIdioma) {
        this.idIdioma = idIdioma;
    }

    public Organizador getObjOrganizador() {
        return objOrganizador;
    }

    public void setObjOrganizador(Organizador objOrganizador) {
        this.objOrganizador = objOrganizador;
    }

    public int getIdTzs() {
        return idTzs;
    }

    public void setIdTzs(int idTzs) {
        this.idTzs = idTzs;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    /**
     * Returns null when no account was set; nothing here creates a default ContaBancaria.
     */
    public ContaBancaria getObjContaBancaria() {
        return objContaBancaria;
    }

    public void setObjContaBancaria(ContaBancaria objContaBancaria) {
        this.objContaBancaria = objContaBancaria;
    }

    public EventoFormato getEnFormato() {
        return enFormato;
    }

    public void setEnFormato(EventoFormato enFormato) {
        this.enFormato = enFormato;
    }

    public EventoTipo getEnTipo() {
        return enTipo;
    }

    public void setEnTipo(EventoTipo enTipo) {
        this.enTipo = enTipo;
    }

    /**
     * Returns the stored array itself, not a copy, so element changes made by a caller show up in
     * this Evento.
     */
    public EventoData[] getLsData() {
        return lsData;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array affect this Evento.
     */
    public void setLsData(EventoData[] lsData) {
        this.lsData = lsData;
    }

    public IngressoBase[] getLsIngressoBase() {
        return lsIngressoBase;
    }

    public void setLsIngressoBase(IngressoBase[] lsIngressoBase) {
        this.lsIngressoBase = lsIngressoBase;
    }

    public RedesSociais[] getLsRedesSociais() {
        return lsRedesSociais;
    }

    public void setLsRedesSociais(RedesSociais[] lsRedesSociais) {
        this.lsRedesSociais = lsRedesSociais;
    }

    public String getTsCriacao() {
        return tsCriacao;
    }

    public void setTsCriacao(String tsCriacao) {
        this.tsCriacao = tsCriacao;
    }

    public String getTsAtualizacao() {
        return tsAtualizacao;
    }

    public void setTsAtualizacao(String tsAtualizacao) {
        this.tsAtualizacao = tsAtualizacao;
    }

    public String getTxtTimezone() {
        return txtTimezone;
    }

    public void setTxtTimezone(String txtTimezone) {
        this.txtTimezone = txtTimezone;
    }

    public int getEnSituacao() {
        return enSituacao;
    }

    /**
     * Accepts any int; nothing checks it against a set of known codes.
     */
    public void setEnSituacao(int enSituacao) {
        this.enSituacao = enSituacao;
    }

    public int getId_evento_subcategoria() {
        return id_evento_subcategoria;
    }

    public void setId_evento_subcategoria(int id_evento_subcategoria) {
        this.id_evento_subcategoria = id_evento_subcategoria;
    }

    /**
     * EventoCategoria declares no constants, so the only value this can return is null.
     */
    public EventoCategoria getEnEventoCategoria() {
        return enEventoCategoria;
    }

    public void setEnEventoCategoria(EventoCategoria enEventoCategoria) {
        this.enEventoCategoria = enEventoCategoria;
    }

    public ChavePublica getObjChavePublica() {
        return objChavePublica;
    }

    public void setObjChavePublica(ChavePublica objChavePublica) {
        this.objChavePublica = objChavePublica;
    }
}
