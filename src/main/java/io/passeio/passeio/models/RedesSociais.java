/*
 * Pairs a TipoRedeSocial with a uriRede String, reachable only from the same package.
 */
package io.passeio.passeio.models;

public class RedesSociais implements IModel{

    TipoRedeSocial cdTipoRede;
    String uriRede;
}
