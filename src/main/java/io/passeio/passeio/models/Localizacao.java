/*
 * A mutable address record with a get/set pair per field and no validation. It holds the city only
 * as a numeric idCidade, whereas ObjLocalizacao holds it as txtCidade text plus an int enEstado.
 */
package io.passeio.passeio.models;

public class Localizacao implements IModel{
    String txtNome;
    String txtEndereco;
    String txtEnderecoAdicional;
    /**
     * txtCep is text, so leading zeros and any separators are kept exactly as given.
     */
    String txtCep;
    //Não traz a cidade estado e país por enquanto, apenas o id da cidade.
    long idCidade;
    boolean inExibeMapa;

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public String getTxtEndereco() {
        return txtEndereco;
    }

    public void setTxtEndereco(String txtEndereco) {
        this.txtEndereco = txtEndereco;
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

    public long getIdCidade() {
        return idCidade;
    }

    public void setIdCidade(long idCidade) {
        this.idCidade = idCidade;
    }

    public boolean isInExibeMapa() {
        return inExibeMapa;
    }

    public void setInExibeMapa(boolean inExibeMapa) {
        this.inExibeMapa = inExibeMapa;
    }
}
