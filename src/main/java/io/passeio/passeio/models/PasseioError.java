package io.passeio.passeio.models;

/**
 * The backend's error object, as LambdaError carries it under errorMessage.
 */
public class PasseioError implements IModel {
}
