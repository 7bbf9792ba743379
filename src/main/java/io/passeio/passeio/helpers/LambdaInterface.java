/*
 * Declares the backend's Lambda functions as Java methods. The AWS Lambda invoker builds a proxy
 * of this interface that sends each argument as the request payload and turns the reply into the
 * declared return type.
 */
package io.passeio.passeio.helpers;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;

import io.passeio.passeio.models.Evento;
import io.passeio.passeio.models.EventoList;
import io.passeio.passeio.models.Ingresso;
import io.passeio.passeio.models.IngressoSimplificado;
import io.passeio.passeio.models.PurchaseList;
import io.passeio.passeio.models.Usuario;

import java.util.ArrayList;

/**
 * The backend's Lambda functions; each method invokes the function of its own name.
 */
public interface LambdaInterface {
    /**
     * The elements come back as EventoList only if the binder reads the full generic type, as
     * LambdaCustomDataBinder does with its Type.
     */
    @LambdaFunction
    ArrayList<EventoList> EventSearch(String texto);

    @LambdaFunction
    PurchaseList PurchaseListTickets(String idUsuario);

    @LambdaFunction
    PurchaseList PurchaseListEventos(String idUsuario);

    @LambdaFunction
    Usuario UserUpdate(Usuario usuario);

    @LambdaFunction
    Ingresso TicketDetails(Ingresso ingresso);

    @LambdaFunction
    Evento EventDetails(Evento evento);

    /**
     * This generic list return type also needs a binder that keeps the element type.
     */
    @LambdaFunction
    ArrayList<Ingresso> TicketListFromIdReserva(String idReserva);

    /**
     * The invoked name is the method name exactly, so the lowercase first letter here has to match
     * the deployed function.
     */
    @LambdaFunction
    IngressoSimplificado atualizarIngresso(IngressoSimplificado ingresso);
}
