/*
 * Serializable model for a bank account: bank, branch and account numbers with their check digits,
 * the holder's name and document, and two flags. The accessors store and return values unchanged,
 * with no validation.
 */
package io.passeio.passeio.models;

public class ContaBancaria implements IModel {
    /**
     * The numbers are ints, so leading zeros are not kept: a branch entered as 0123 is held as
     * 123.
     */
    int nrBanco;
    int nrAgencia;
    int dvAgencia;
    int nrContaCorrente;
    int dvContaCorrente;
    String txtNomeTitular;
    /**
     * Kept as a string, unlike the numeric fields above.
     */
    String txtDocTitular;
    /**
     * Both flags are false when never set.
     */
    boolean inPrincipal;
    boolean inAtivo;

    public int getNrBanco() {
        return nrBanco;
    }

    public void setNrBanco(int nrBanco) {
        this.nrBanco = nrBanco;
    }

    public int getNrAgencia() {
        return nrAgencia;
    }

    public void setNrAgencia(int nrAgencia) {
        this.nrAgencia = nrAgencia;
    }

    public int getDvAgencia() {
        return dvAgencia;
    }

    public void setDvAgencia(int dvAgencia) {
        this.dvAgencia = dvAgencia;
    }

    public int getNrContaCorrente() {
        return nrContaCorrente;
    }

    public void setNrContaCorrente(int nrContaCorrente) {
        this.nrContaCorrente = nrContaCorrente;
    }

    public int getDvContaCorrente() {
        return dvContaCorrente;
    }

    public void setDvContaCorrente(int dvContaCorrente) {
        this.dvContaCorrente = dvContaCorrente;
    }

    public String getTxtNomeTitular() {
        return txtNomeTitular;
    }

    public void setTxtNomeTitular(String txtNomeTitular) {
        this.txtNomeTitular = txtNomeTitular;
    }

    public String getTxtDocTitular() {
        return txtDocTitular;
    }

    public void setTxtDocTitular(String txtDocTitular) {
        this.txtDocTitular = txtDocTitular;
    }

    public boolean isInPrincipal() {
        return inPrincipal;
    }

    public void setInPrincipal(boolean inPrincipal) {
        this.inPrincipal = inPrincipal;
    }

    public boolean isInAtivo() {
        return inAtivo;
    }

    public void setInAtivo(boolean inAtivo) {
        this.inAtivo = inAtivo;
    }
}
