/*
 * Holds a smaller set of user fields plus tokem and ensituacao, each with a plain getter and
 * setter. Unlike Usuario, it does not implement IModel and declares no constructor, so it is built
 * with Java's default constructor and filled through setters. No method here copies values to or
 * from Usuario.
 */
package io.passeio.passeio.models;

public class UsuarioToken {

    String idUsuario;
    String tsCriacao;
    String txtEmail;
    String txtNome;
    String dtNascimento;
    String txtCpf;
    String tsAtualizacao;
    /**
     * Named uriImage, while Usuario names its counterpart uriImagem, so copying between the two
     * classes cannot rely on matching names.
     */
    String uriImage;
    /**
     * Stored and returned unchanged; nothing here creates, checks or expires it.
     */
    String tokem;
    /**
     * An int with no range check; 0 until set.
     */
    int ensituacao;
    boolean inAtivo;
    /**
     * Accessed as isProducer and setProducer, the same as in Usuario.
     */
    boolean isProducer;
    boolean inCelularValidado;
    boolean inEmailValidado;
    /**
     * Usuario keeps its similar flag in idAdmin, so a copy based on names would not carry this one
     * across.
     */
    boolean admin;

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

    public String getTxtEmail() {
        return txtEmail;
    }

    public void setTxtEmail(String txtEmail) {
        this.txtEmail = txtEmail;
    }

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public String getDtNascimento() {
        return dtNascimento;
    }

    public void setDtNascimento(String dtNascimento) {
        this.dtNascimento = dtNascimento;
    }

    public String getTxtCpf() {
        return txtCpf;
    }

    public void setTxtCpf(String txtCpf) {
        this.txtCpf = txtCpf;
    }

    public String getTsAtualizacao() {
        return tsAtualizacao;
    }

    public void setTsAtualizacao(String tsAtualizacao) {
        this.tsAtualizacao = tsAtualizacao;
    }

    public String getUriImage() {
        return uriImage;
    }

    public void setUriImage(String uriImage) {
        this.uriImage = uriImage;
    }

    public String getTokem() {
        return tokem;
    }

    public void setTokem(String tokem) {
        this.tokem = tokem;
    }

    public int getEnsituacao() {
        return ensituacao;
    }

    public void setEnsituacao(int ensituacao) {
        this.ensituacao = ensituacao;
    }

    public boolean isInAtivo() {
        return inAtivo;
    }

    public void setInAtivo(boolean inAtivo) {
        this.inAtivo = inAtivo;
    }

    public boolean isInCelularValidado() {
        return inCelularValidado;
    }

    public void setInCelularValidado(boolean inCelularValidado) {
        this.inCelularValidado = inCelularValidado;
    }

    public boolean isInEmailValidado() {
        return inEmailValidado;
    }

    public void setInEmailValidado(boolean inEmailValidado) {
        this.inEmailValidado = inEmailValidado;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isProducer() {
        return isProducer;
    }

    public void setProducer(boolean producer) {
        isProducer = producer;
    }
}
