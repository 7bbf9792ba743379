/*
 * Holds four timestamps as unparsed Strings with get/set pairs: tsInicio and tsFim, plus
 * tsEntradaInicio and tsEntradaFim. Each is an independent field that reads null until set, and
 * nothing checks that a start comes before its end.
 */
package io.passeio.passeio.models;

public class LsData implements IModel {
    String tsInicio;
    String tsEntradaFim;
    String tsEntradaInicio;
    String tsFim;


    public String getTsInicio() {
        return tsInicio;
    }

    public void setTsInicio(String tsInicio) {
        this.tsInicio = tsInicio;
    }

    public String getTsEntradaFim() {
        return tsEntradaFim;
    }

    public void setTsEntradaFim(String tsEntradaFim) {
        this.tsEntradaFim = tsEntradaFim;
    }

    public String getTsEntradaInicio() {
        return tsEntradaInicio;
    }

    public void setTsEntradaInicio(String tsEntradaInicio) {
        this.tsEntradaInicio = tsEntradaInicio;
    }

    public String getTsFim() {
        return tsFim;
    }

    public void setTsFim(String tsFim) {
        this.tsFim = tsFim;
    }

}
