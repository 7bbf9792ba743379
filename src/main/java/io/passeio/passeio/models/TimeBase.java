/*
 * Four int fields with no accessors, so only same-package code reads them.
 */
package io.passeio.passeio.models;

public class TimeBase implements IModel {

    int diaIngresso;
    int  hAtual;
    int  mesAtual;
    int  minAtual;
}
