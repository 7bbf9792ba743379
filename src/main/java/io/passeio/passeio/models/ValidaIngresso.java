/*
 * Carries three string ids, set together by the only constructor and readable or replaceable
 * through getters and setters.
 */
package io.passeio.passeio.models;

public class ValidaIngresso implements IModel {
     String id_usuario;
     String id_evento;
     String id_ingresso;

    public String getId_usuario() {
        return id_usuario;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public String getId_evento() {
        return id_evento;
    }

    public void setId_evento(String id_evento) {
        this.id_evento = id_evento;
    }

    public String getId_ingresso() {
        return id_ingresso;
    }

    public void setId_ingresso(String id_ingresso) {
        this.id_ingresso = id_ingresso;
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so every
     * instance starts with all three ids, stored as given, nulls included.
     */
    public ValidaIngresso(String id_usuario, String id_evento, String id_ingresso) {
        this.id_usuario = id_usuario;
        this.id_evento = id_evento;
        this.id_ingresso = id_ingresso;
    }
}
