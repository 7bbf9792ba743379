/*
 * Holds a user's profile as plain fields: text fields, validation and status flags, social-link
 * URIs, timestamps kept as strings, and three arrays of related records. Every setter stores its
 * argument unchanged and every getter returns the stored value, with no checks or derived fields.
 * An object starts either empty or with only the email set. Every other field keeps its Java
 * default until a setter runs.
 */
package io.passeio.passeio.models;

public class Usuario implements IModel {

    /**
     * Read through isIdAdmin and written through setIdAdmin; false unless set.
     */
    boolean idAdmin;
    /**
     * This and the other ts and dt fields are plain Strings; no parsing or format check happens
     * here, so any text, null included, is accepted.
     */
    String tsRegistro;
    String idUsuario;

    /**
     * The three arrays are null until set; the getters return the stored array itself, so changing
     * its elements changes this user's data.
     */
    Organizador[] lsOrganizadores;
    ContaBancaria[] lsContaBancaria;
    Localizacao[] lsLocalizacao;


    String txtNome;
    String txtCpf;
    String txtRg;
    String txtRgOrg;
    String dtNascimento;
    /**
     * Typed as Genero rather than as a string; null until set.
     */
    Genero enGenero;
    String txtEmail;
    String tsCriacao;
    String tsAtualizacao;
    /**
     * Its accessors are isProducer and setProducer, with no extra prefix added to the field name.
     */
    boolean isProducer;

    /**
     * Independent of txtEmail: setTxtEmail does not reset this flag, so a changed email keeps
     * whatever value was last set here.
     */
    boolean inEmailValidado;
    String txtTelefone;
    String txtCelular;
    /**
     * Likewise not tied to txtCelular; setting a new number leaves this flag as it was.
     */
    boolean inCelularValidado;
    String uriImagem;
    String uriFacebook;
    String uriTwitter;
    String uriInstagram;
    /**
     * False by default, so a user built by either constructor reads as inactive until
     * setInAtivo(true) is called.
     */
    boolean inAtivo;

    /**
     * Sets only txtEmail; every other field keeps its default, so booleans read false and
     * references read null.
     */
    public Usuario(String txtEmail) {
        this.txtEmail = txtEmail;
    }

    /**
     * Leaves every field at its default, for code that fills the object through setters.
     */
    public Usuario() {

    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public String getTxtCpf() {
        return txtCpf;
    }

    public void setTxtCpf(String txtCpf) {
        this.txtCpf = txtCpf;
    }

    public String getTxtRg() {
        return txtRg;
    }

    public void setTxtRg(String txtRg) {
        this.txtRg = txtRg;
    }

    public String getTxtRgOrg() {
        return txtRgOrg;
    }

    public void setTxtRgOrg(String txtRgOrg) {
        this.txtRgOrg = txtRgOrg;
    }

    public String getDtNascimento() {
        return dtNascimento;
    }

    public void setDtNascimento(String dtNascimento) {
        this.dtNascimento = dtNascimento;
    }

    public Genero getEnGenero() {
        return enGenero;
    }

    public void setEnGenero(Genero enGenero) {
        this.enGenero = enGenero;
    }

    public String getTxtEmail() {
        return txtEmail;
    }

    public void setTxtEmail(String txtEmail) {
        this.txtEmail = txtEmail;
    }

    public boolean isInEmailValidado() {
        return inEmailValidado;
    }

    public void setInEmailValidado(boolean inEmailValidado) {
        this.inEmailValidado = inEmailValidado;
    }

    public String getTxtTelefone() {
        return txtTelefone;
    }

    public void setTxtTelefone(String txtTelefone) {
        this.txtTelefone = txtTelefone;
    }

    public String getTxtCelular() {
        return txtCelular;
    }

    public void setTxtCelular(String txtCelular) {
        this.txtCelular = txtCelular;
    }

    public boolean isInCelularValidado() {
        return inCelularValidado;
    }

    public void setInCelularValidado(boolean inCelularValidado) {
        this.inCelularValidado = inCelularValidado;
    }

    public String getUriImagem() {
        return uriImagem;
    }

    public void setUriImagem(String uriImagem) {
        this.uriImagem = uriImagem;
    }

    public String getUriFacebook() {
        return uriFacebook;
    }

    public void setUriFacebook(String uriFacebook) {
        this.uriFacebook = uriFacebook;
    }

    public String getUriTwitter() {
        return uriTwitter;
    }

    public void setUriTwitter(String uriTwitter) {
        this.uriTwitter = uriTwitter;
    }

    public String getUriInstagram() {
        return uriInstagram;
    }

    public void setUriInstagram(String uriInstagram) {
        this.uriInstagram = uriInstagram;
    }

    public boolean isInAtivo() {
        return inAtivo;
    }

    public void setInAtivo(boolean inAtivo) {
        this.inAtivo = inAtivo;
    }

    public String getTsRegistro() {
        return tsRegistro;
    }

    public void setTsRegistro(String tsRegistro) {
        this.tsRegistro = tsRegistro;
    }

    public Organizador[] getLsOrganizadores() {
        return lsOrganizadores;
    }

    public void setLsOrganizadores(Organizador[] lsOrganizadores) {
        this.lsOrganizadores = lsOrganizadores;
    }

    public ContaBancaria[] getLsContaBancaria() {
        return lsContaBancaria;
    }

    public void setLsContaBancaria(ContaBancaria[] lsContaBancaria) {
        this.lsContaBancaria = lsContaBancaria;
    }

    public Localizacao[] getLsLocalizacao() {
        return lsLocalizacao;
    }

    public void setLsLocalizacao(Localizacao[] lsLocalizacao) {
        this.lsLocalizacao = lsLocalizacao;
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

    public boolean isProducer() {
        return isProducer;
    }

    public void setProducer(boolean producer) {
        isProducer = producer;
    }

    public boolean isIdAdmin() {
        return idAdmin;
    }

    public void setIdAdmin(boolean idAdmin) {
        this.idAdmin = idAdmin;
    }
}
