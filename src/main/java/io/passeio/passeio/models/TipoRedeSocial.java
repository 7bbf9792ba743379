/*
 * Five fixed constants; ordinal() and values() follow this declaration order.
 */
package io.passeio.passeio.models;

public enum  TipoRedeSocial {
    Facebook,
    Twitter,
    Instagram,
    Google,
    Tumblr;
}
