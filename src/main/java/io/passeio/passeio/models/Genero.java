/*
 * Enumeration with two constants whose ordinals follow declaration order: Feminino is 0 and
 * Masculino is 1.
 */
package io.passeio.passeio.models;

public enum Genero {
    Feminino,
    Masculino
}
