/*
 * Serializable model for one event date: start and end timestamps kept as strings, and an int
 * ticket count that is 0 when never set.
 */
package io.passeio.passeio.models;

public class EventoData implements IModel {
    String tsInicio;
    String tsFim;
    int qtIngressos;

    public String getTsInicio() {
        return tsInicio;
    }

    public void setTsInicio(String tsInicio) {
        this.tsInicio = tsInicio;
    }

    public String getTsFim() {
        return tsFim;
    }

    public void setTsFim(String tsFim) {
        this.tsFim = tsFim;
    }

    public int getQtIngressos() {
        return qtIngressos;
    }

    public void setQtIngressos(int qtIngressos) {
        this.qtIngressos = qtIngressos;
    }
}
