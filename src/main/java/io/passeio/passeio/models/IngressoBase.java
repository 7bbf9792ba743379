/*
 * A mutable record of sale settings held as package-private fields, each with a plain get/set
 * pair. No relation between fields is checked here: qtMinCompra may be set above qtMaxCompra,
 * tsFimVendas before tsInicioVendas, and idIngressoLoteAnterior to any string, so callers keep
 * those consistent. Nothing is set by a constructor, so ints and doubles read 0, booleans false
 * and Strings null until assigned.
 */
package io.passeio.passeio.models;

public class IngressoBase implements IModel {
    String idIngressoBase;
    String txtNome;
    int qtMaximaIngressos;
    /**
     * Prices are doubles, so decimal amounts are not exact in binary. Sums of vlPreco and vlTaxa
     * can carry rounding error; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    double vlPreco;
    double vlTaxa;
    String txtDescricao;
    boolean inExibeDescricao;
    boolean inVendasOnline;
    boolean inVendasBilheteria;
    int qtMinCompra;
    int qtMaxCompra;
    /**
     * The sale window bounds are plain Strings; this class never parses them, so their format is
     * whatever the producer wrote and no ordering between them is checked here.
     */
    String tsInicioVendas;
    String tsFimVendas;
    /**
     * This flag is stored independently of idIngressoLoteAnterior: setting one neither sets nor
     * clears the other.
     */
    boolean inInicioVendasAposLote;
    String idIngressoLoteAnterior;
    boolean inOculto;
    /**
     * Unlike the String ids above, this id is an int, so it reads 0 rather than null when never
     * set.
     */
    int idIngressoTipo;

    public String getIdIngressoBase() {
        return idIngressoBase;
    }

    public void setIdIngressoBase(String idIngressoBase) {
        this.idIngressoBase = idIngressoBase;
    }

    public String getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(String txtNome) {
        this.txtNome = txtNome;
    }

    public int getQtMaximaIngressos() {
        return qtMaximaIngressos;
    }

    public void setQtMaximaIngressos(int qtMaximaIngressos) {
        this.qtMaximaIngressos = qtMaximaIngressos;
    }

    public double getVlPreco() {
        return vlPreco;
    }

    public void setVlPreco(double vlPreco) {
        this.vlPreco = vlPreco;
    }

    public double getVlTaxa() {
        return vlTaxa;
    }

    public void setVlTaxa(double vlTaxa) {
        this.vlTaxa = vlTaxa;
    }

    public String getTxtDescricao() {
        return txtDescricao;
    }

    public void setTxtDescricao(String txtDescricao) {
        this.txtDescricao = txtDescricao;
    }

    /**
     * The booleans in this class are read through get-prefixed methods, not the is-prefixed ones
     * used in Localizacao and LsIngressoBase.
     */
    public boolean getInExibeDescricao() {
        return inExibeDescricao;
    }

    public void setInExibeDescricao(boolean inExibeDescricao) {
        this.inExibeDescricao = inExibeDescricao;
    }

    public boolean getInVendasOnline() {
        return inVendasOnline;
    }

    public void setInVendasOnline(boolean inVendasOnline) {
        this.inVendasOnline = inVendasOnline;
    }

    public boolean getInVendasBilheteria() {
        return inVendasBilheteria;
    }

    public void setInVendasBilheteria(boolean inVendasBilheteria) {
        this.inVendasBilheteria = inVendasBilheteria;
    }

    public int getQtMinCompra() {
        return qtMinCompra;
    }

    public void setQtMinCompra(int qtMinCompra) {
        this.qtMinCompra = qtMinCompra;
    }

    public int getQtMaxCompra() {
        return qtMaxCompra;
    }

    public void setQtMaxCompra(int qtMaxCompra) {
        this.qtMaxCompra = qtMaxCompra;
    }

    public String getTsInicioVendas() {
        return tsInicioVendas;
    }

    public void setTsInicioVendas(String tsInicioVendas) {
        this.tsInicioVendas = tsInicioVendas;
    }

    public String getTsFimVendas() {
        return tsFimVendas;
    }

    public void setTsFimVendas(String tsFimVendas) {
        this.tsFimVendas = tsFimVendas;
    }

    public boolean getInInicioVendasAposLote() {
        return inInicioVendasAposLote;
    }

    public void setInInicioVendasAposLote(boolean inInicioVendasAposLote) {
        this.inInicioVendasAposLote = inInicioVendasAposLote;
    }

    public String getIdIngressoLoteAnterior() {
        return idIngressoLoteAnterior;
    }

    public void setIdIngressoLoteAnterior(String idIngressoLoteAnterior) {
        this.idIngressoLoteAnterior = idIngressoLoteAnterior;
    }

    public boolean getInOculto() {
        return inOculto;
    }

    public void setInOculto(boolean inOculto) {
        this.inOculto = inOculto;
    }

    public int getIdIngressoTipo() {
        return idIngressoTipo;
    }

    public void setIdIngressoTipo(int idIngressoTipo) {
        this.idIngressoTipo = idIngressoTipo;
    }
}
