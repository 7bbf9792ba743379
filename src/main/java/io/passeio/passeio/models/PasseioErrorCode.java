/*
 * Fifteen error categories as plain enum constants; reordering them changes their ordinal()
 * values.
 */
package io.passeio.passeio.models;

public enum PasseioErrorCode {
    NaoEncontrado,
    SemAutorizacao,
    Recuperacao,
    Criacao,
    Atualizacao,
    Lista,
    Parametro,
    RegraNegocio,
    EnvioEmail,
    Desconhecido,
    UserInput,
    Sincronizacao,
    Conectividade,
    Permissao,
    Invalido,
}
