/*
 * A mutable record with get/set pairs that shares several names with IngressoBase but not their
 * types. Here vlPreco and vlTaxa are int where IngressoBase has double, and qtMaxCompra is a
 * String where IngressoBase has int. Copying between the two therefore needs conversions, not
 * direct assignment.
 */
package io.passeio.passeio.models;

public class LsIngressoBase implements IModel{
    int qtMaximaIngressos;
    int qtMinCompra;
    /**
     * No setter derives this count from qtMaximaIngressos; each quantity is stored exactly as
     * passed in.
     */
    int qtIngressosRestantes;
    boolean inTaxaIncluida;
    int vlTaxa;
    String txtNome;
    String tsInicioVendas;
    /**
     * Because this value is kept as text, comparing it with qtMinCompra needs Integer.parseInt
     * first. That call throws NumberFormatException on null or non-numeric input.
     */
    String qtMaxCompra;
    int vlPreco;

    public int getQtMaximaIngressos() {
        return qtMaximaIngressos;
    }

    public void setQtMaximaIngressos(int qtMaximaIngressos) {
        this.qtMaximaIngressos = qtMaximaIngressos;
    }

    public int getQtMinCompra() {
        return qtMinCompra;
    }

    public void setQtMinCompra(int qtMinCompra) {
        this.qtMinCompra = qtMinCompra;
    }

    public int getQtIngressosRestantes() {
        return qtIngressosRestantes;
    }

    public void setQtIngressosRestantes(int qtIngressosRestantes) {
        this.qtIngressosRestantes = qtIngressosRestantes;
    }

    public boolean isInTaxaIncluida() {
        return inTaxaIncluida;
    }

    public void setInTaxaIncluida(boolean inTaxaIncluida) {
        this.inTaxaIncluida = inTaxaIncluida;
    }

    public int getVlTaxa() {
        return vlTaxa;
    }

    public void setVlTaxa(int vlTaxa) {
        this.vlTaxa = vlTaxa;
    }

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public String getTsInicioVendas() {
        return tsInicioVendas;
    }

    public void setTsInicioVendas(String tsInicioVendas) {
        this.tsInicioVendas = tsInicioVendas;
    }

    public String getQtMaxCompra() {
        return qtMaxCompra;
    }

    public void setQtMaxCompra(String qtMaxCompra) {
        this.qtMaxCompra = qtMaxCompra;
    }

    public int getVlPreco() {
        return vlPreco;
    }

    public void setVlPreco(int vlPreco) {
        this.vlPreco = vlPreco;
    }
}
