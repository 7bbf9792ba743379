/*
 * A mutable record of seven String fields, each with a plain get/set pair and no checks. The uri
 * fields are plain Strings, not java.net.URI, so they are stored as given and never parsed or
 * checked for form here.
 */
package io.passeio.passeio.models;

/* Classe do Organizador */
public class Organizador implements IModel {

    /**
     * Every field starts null, so code reading any getter, the uri ones included, must handle a
     * missing value before using it.
     */
    String txtNome;
    String txtDescricao;
    String uriImagem;
    String uriSite;
    String uriFacebook;
    String uriTwitter;
    String uriInstagram;

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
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

    public String getUriSite() {
        return uriSite;
    }

    public void setUriSite(String uriSite) {
        this.uriSite = uriSite;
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
}
