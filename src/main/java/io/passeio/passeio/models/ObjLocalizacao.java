/*
 * A mutable address record with a get/set pair per field and no validation. Instead of
 * Localizacao's numeric idCidade, it carries the city as txtCidade text and an int enEstado. It
 * shares txtNome, txtEndereco, txtEnderecoAdicional, txtCep and inExibeMapa with Localizacao, with
 * identical types.
 */
package io.passeio.passeio.models;

public class ObjLocalizacao implements IModel  {
    String txtNome;
    String txtEndereco;
    /**
     * This field is an int code that defaults to 0 when never set, and this class gives no mapping
     * from the number to a name.
     */
    int enEstado;
    String txtCidade;
    String txtEnderecoAdicional;
    String txtCep;
    boolean inExibeMapa;

    public String getTxtEndereco() {
        return txtEndereco;
    }

    public void setTxtEndereco(String txtEndereco) {
        this.txtEndereco = txtEndereco;
    }

    public int getEnEstado() {
        return enEstado;
    }

    public void setEnEstado(int enEstado) {
        this.enEstado = enEstado;
    }

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public String getTxtCidade() {
        return txtCidade;
    }

    public void setTxtCidade(String txtCidade) {
        this.txtCidade = txtCidade;
    }

    public String getTxtEnderecoAdicional() {
        return txtEnderecoAdicional;
    }

    public void setTxtEnderecoAdicional(String txtEnderecoAdicional) {
        this.txtEnderecoAdicional = txtEnderecoAdicional;
    }

    public String getTxtCep() {
        return txtCep;
    }

    public void setTxtCep(String txtCep) {
        this.txtCep = txtCep;
    }

    public boolean isInExibeMapa() {
        return inExibeMapa;
    }

    public void setInExibeMapa(boolean inExibeMapa) {
        this.inExibeMapa = inExibeMapa;
    }
}
