/*
 * Shows the signed-in user's reservations and tickets in a list with two tabs, one for upcoming
 * and one for past entries. onCreateView builds the views and an AWS Lambda proxy, then starts a
 * background task that fetches a PurchaseList for the user id. When that task succeeds, it stores
 * the result in purchaseList and calls filterTickets(ACTIVE_TICKETS). filterTickets refills the
 * shared tickets list from purchaseList, fills in each entry's event name, image and date, and
 * refreshes the adapter. The tab buttons call filterTickets again on the cached purchaseList,
 * while tapping an entry opens TicketDetailsActivity with its ids as extras.
 */
package io.passeio.passeio.views.fragments;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Regions;
import com.google.gson.reflect.TypeToken;

import io.passeio.passeio.R;
import io.passeio.passeio.adapters.TicketAdapter;
import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.helpers.AsyncLambdaTask;
import io.passeio.passeio.helpers.LambdaCustomDataBinder;
import io.passeio.passeio.helpers.LambdaInterface;
import io.passeio.passeio.helpers.LambdaResult;
import io.passeio.passeio.interfaces.OnItemClickCallback;
import io.passeio.passeio.models.Evento;
import io.passeio.passeio.models.IModel;
import io.passeio.passeio.models.Ingresso;
import io.passeio.passeio.models.PurchaseList;
import io.passeio.passeio.models.PurchaseListReservation;
import io.passeio.passeio.models.PurchaseListTicket;
import io.passeio.passeio.models.Reserva;
import io.passeio.passeio.utils.DateUtil;
import io.passeio.passeio.views.TicketDetailsActivity;

import java.util.ArrayList;

public class TicketsFragment extends Fragment implements OnItemClickCallback, View.OnClickListener {
    //Constantes e atributos
    private static final int ACTIVE_TICKETS = 0;
    private static final int INACTIVE_TICKETS = 1;
    /**
     * filterTickets clears and refills this same instance, which is the one handed to
     * TicketAdapter in onCreateView, then notifies the adapter.
     */
    private ArrayList<IModel> tickets = new ArrayList<>();
    private TicketAdapter ticketAdapter;
    /**
     * Created once in onCreateView and reused by every sendNotification call, which overwrites its
     * title, text, time and content intent each time.
     */
    private NotificationCompat.Builder notification;
    /**
     * A fixed id means each notify replaces the previous notification, so when several ended,
     * unrated events are processed in one pass, only the last one stays visible.
     */
    private static final int NOTIFICATION_ID = 1234;
    //Lambda
    private LambdaInterface invoke;
    /**
     * Stays null until the fetch succeeds; before that, filterTickets only restyles the buttons
     * and shows an empty list.
     */
    private PurchaseList purchaseList;
    //Component
    private TextView noTicketsMsg, btnNextEvents, btnOldEvents;
    private ProgressBar loadingComponent;
    private RecyclerView ticketList;

    public static TicketsFragment newInstance() {
        TicketsFragment fragment = new TicketsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tickets, container, false);

        //Notificação
        notification = new NotificationCompat.Builder(getActivity());
        notification.setAutoCancel(true);
        //Component
        loadingComponent = view.findViewById(R.id.loading_component);
        // The spinner stays visible until onPostExecute hides it, on success and on error alike.
        loadingComponent.setVisibility(View.VISIBLE);

        btnNextEvents = view.findViewById(R.id.btn_next_events);
        btnNextEvents.setOnClickListener(this);

        btnOldEvents = view.findViewById(R.id.btn_old_events);
        btnOldEvents.setOnClickListener(this);

        noTicketsMsg = view.findViewById(R.id.no_tickets_msg);

        ticketList = view.findViewById(R.id.ticket_list);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        ticketList.setLayoutManager(layout);

        ticketAdapter = new TicketAdapter(tickets);
        ticketAdapter.setOnItemClickCallback(this);
        ticketList.setAdapter(ticketAdapter);

        //Lambda
        LambdaInvokerFactory factory = new LambdaInvokerFactory(getActivity(),
                Regions.US_EAST_1, AppHelper.getCredentialsProvider());

        // The anonymous TypeToken subclass captures the full generic type, so the data binder can
        // decode the Lambda response into a PurchaseList.
        TypeToken<PurchaseList> lambdaReturnType = new TypeToken<PurchaseList>() {};
        // Calls on invoke are sent as Lambda invocations in US_EAST_1 with the app's credentials
        // provider, and each result is decoded by LambdaCustomDataBinder.
        invoke = factory.build(LambdaInterface.class, new LambdaCustomDataBinder(lambdaReturnType.getType()));

        //Iniciando o processo de busca dos ingressos
        new PurchaseListTickets().execute(AppHelper.getUserId());
        Log.d("Id ", AppHelper.getUserId());
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both tabs reuse the purchaseList already loaded; neither click refetches from the
        // backend.
        switch (v.getId()) {
            case R.id.btn_next_events:
                filterTickets(ACTIVE_TICKETS);
                break;
            case R.id.btn_old_events:
                filterTickets(INACTIVE_TICKETS);
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class PurchaseListTickets extends AsyncLambdaTask<String, PurchaseList> {

        @Override
        protected PurchaseList doLambdaInBackground(String id) {
            // This runs off the main thread because the proxy call blocks until the Lambda
            // response arrives.
            return invoke.PurchaseListTickets(id);
        }

        @Override
        protected void onPostExecute(LambdaResult<PurchaseList> result) {
            // The fragment may have been detached while the request ran; without this check,
            // touching views or calling getResources in filterTickets could fail.
            if (isAdded()) {
                loadingComponent.setVisibility(View.GONE);
                // On error, purchaseList is left as it was (null on a first load), so later tab
                // clicks still show an empty list.
                if (result.getError() != null) {
                    noTicketsMsg.setVisibility(View.VISIBLE);
                    Log.d("Result ", result.toString());
                } else {
                    purchaseList = result.getResponse();
                    // After a successful load the active tab is always selected, no matter which
                    // tab was shown before.
                    filterTickets(ACTIVE_TICKETS);
                }
            }
        }
    }

    /**
     * params must be in this order: reservation id, event id, event name, image URL. For ticket
     * entries, params[0] is the ticket's reservation id, so the extras carry id_reserva rather
     * than id_ingresso, unlike OnItemClick.
     */
    public void sendNotification(String evento, String[] params) {

        notification.setSmallIcon(R.drawable.ic_passeio_logo_white);
        notification.setWhen(System.currentTimeMillis());
        notification.setContentTitle("Você gostou do evento " + evento + "?");
        notification.setContentText("Clique no ingresso e ajude, sua opnião é importante!");
        Intent intent = new Intent(getActivity(), TicketDetailsActivity.class);
        intent.putExtra("id_reserva", params[0]);
        intent.putExtra("id_evento", params[1]);
        intent.putExtra("txt_nome_evento", params[2]);
        intent.putExtra("url_imagem_evento", params[3]);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent, so its
        // extras are replaced by those of the latest call.
        notification.setContentIntent(PendingIntent.getActivity(getActivity(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        // This needs the fragment to be attached, because getActivity() must be non-null; both
        // callers reach it through filterTickets.
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notification.build());
    }
    @SuppressLint("WrongConstant")
    private void filterTickets(int type) {

        // Removendo os itens antigos do array
        tickets.clear();

        // Each branch first highlights its own button in the primary color and bold, and dims the
        // other one.
        switch(type) {
            case ACTIVE_TICKETS:
                btnNextEvents.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnNextEvents.setTypeface(null, Typeface.BOLD);

                btnOldEvents.setTextColor(getResources().getColor(R.color.colorFieldTextAccent));
                btnOldEvents.setTypeface(null, Typeface.NORMAL);

                if ( purchaseList != null) {
                    boolean isNullReservations = true;

                    //Carregando as reservas ativas
                    for(PurchaseListReservation model : purchaseList.getReservasAtivas()) {
                        // The event is looked up in the eventos map by the entry's event id; the
                        // loop assumes every referenced event is present.
                        Evento evento = purchaseList.getEventos().get(model.getReserva().getIdEvento());

                        // Only the event's first scheduled date is used, and the first two strings
                        // returned by DateUtil.eventDate are joined with a single space.
                        ArrayList<String> dateList = DateUtil.eventDate(evento.getLsData()[0].getTsInicio(),
                                evento.getTxtTimezone(), "dd/MM");
                        String eventDate = String.format("%s %s", dateList.get(0), dateList.get(1));

                        // The event's display fields are written onto the reservation itself, so
                        // the adapter and OnItemClick can read them without the event map.
                        model.getReserva().setTxtNomeEvento(evento.getTxtNome());
                        model.getReserva().setUrlImagemEvento(evento.getUriImagem());
                        model.getReserva().setTxtDataEvento(eventDate);

                        tickets.add(model.getReserva());

                        // A notification is posted for an entry only when its event's situation
                        // code is 2 and the entry has not been rated. Because this check sits in
                        // the active branch, a notification is posted each time the active tab is
                        // filled.
                        if(evento.getEnSituacao() == 2 && !model.getReserva().isifAvaliacao()) {

                            String[] params = {model.getReserva().getIdReserva(),
                                               model.getReserva().getIdEvento(),
                                               model.getReserva().getTxtNomeEvento(),
                                               model.getReserva().getUrlImagemEvento()};

                            sendNotification(evento.getTxtNome(), params);
                        }

                        // This flag turns false as soon as any reservation or ticket is added, so
                        // the message appears only when both active lists are empty.
                        isNullReservations = false;
                    }

                    //Carregando os ingressos ativos
                    for(PurchaseListTicket model : purchaseList.getIngressosAtivos()) {
                        // Active tickets go through the same enrichment and notification check as
                        // reservations and are added after them, so reservations appear first in
                        // the list.
                        Evento evento = purchaseList.getEventos().get(model.getIngresso().getIdEvento());

                        ArrayList<String> dateList = DateUtil.eventDate(evento.getLsData()[0].getTsInicio(),
                                evento.getTxtTimezone(), "dd/MM");
                        String eventDate = String.format("%s %s", dateList.get(0), dateList.get(1));

                        model.getIngresso().setTxtNomeEvento(evento.getTxtNome());
                        model.getIngresso().setUrlImagemEvento(evento.getUriImagem());
                        model.getIngresso().setTxtDataEvento(eventDate);

                        tickets.add(model.getIngresso());

                        if(evento.getEnSituacao() == 2 && !model.getIngresso().isifAvaliacao()) {

                            String[] params = {model.getIngresso().getIdReserva(),
                                               model.getIngresso().getIdEvento(),
                                               model.getIngresso().getTxtNomeEvento(),
                                               model.getIngresso().getUrlImagemEvento()};

                            sendNotification(evento.getTxtNome(), params);
                        }

                        isNullReservations = false;
                    }

                    // Shown when the tab has nothing, hidden otherwise.
                    noTicketsMsg.setVisibility(isNullReservations ? View.VISIBLE : View.GONE);
                }

                break;
            case INACTIVE_TICKETS:
                btnOldEvents.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnOldEvents.setTypeface(null, Typeface.BOLD);

                btnNextEvents.setTextColor(getResources().getColor(R.color.colorFieldTextAccent));
                btnNextEvents.setTypeface(null, Typeface.NORMAL);

                if ( purchaseList != null) {
                    // The inactive branch fills the list the same way but never posts
                    // notifications.
                    boolean isNullTickets = true;
                    //Carregando as reservas inativas
                    for(PurchaseListReservation model : purchaseList.getReservasInativas()) {
                        Evento evento = purchaseList.getEventos().get(model.getReserva().getIdEvento());

                        ArrayList<String> dateList = DateUtil.eventDate(evento.getLsData()[0].getTsInicio(),
                                evento.getTxtTimezone(), "dd/MM");
                        String eventDate = String.format("%s %s", dateList.get(0), dateList.get(1));

                        model.getReserva().setTxtNomeEvento(evento.getTxtNome());
                        model.getReserva().setUrlImagemEvento(evento.getUriImagem());
                        model.getReserva().setTxtDataEvento(eventDate);

                        tickets.add(model.getReserva());

                        isNullTickets = false;
                    }

                    //Carregando os ingressos inativos
                    for(PurchaseListTicket model : purchaseList.getIngressosInativos()) {
                        // Inactive tickets follow inactive reservations in the list, in the same
                        // order used by the active tab.
                        Evento evento = purchaseList.getEventos().get(model.getIngresso().getIdEvento());

                        ArrayList<String> dateList = DateUtil.eventDate(evento.getLsData()[0].getTsInicio(),
                                evento.getTxtTimezone(), "dd/MM");
                        String eventDate = String.format("%s %s", dateList.get(0), dateList.get(1));

                        model.getIngresso().setTxtNomeEvento(evento.getTxtNome());
                        model.getIngresso().setUrlImagemEvento(evento.getUriImagem());
                        model.getIngresso().setTxtDataEvento(eventDate);

                        tickets.add(model.getIngresso());

                        isNullTickets = false;
                    }

                    noTicketsMsg.setVisibility(isNullTickets ? View.VISIBLE : View.GONE);
                }


                break;
        }

        //Notificando o adptador que houve alterações
        ticketAdapter.notifyDataSetChanged();
        // The adapter is told that the whole data set changed, because the list was cleared and
        // rebuilt rather than edited item by item.
        ticketList.postInvalidate();
    }

    @Override
    public <T extends IModel> void OnItemClick(T item) {
        // The extras depend on the item's type: an Ingresso sends id_ingresso and a Reserva sends
        // id_reserva. Any other IModel opens the activity with no extras.
        Intent intent = new Intent(getActivity(), TicketDetailsActivity.class);

        if (item instanceof Ingresso) {
            Ingresso model = (Ingresso)item;
            intent.putExtra("id_ingresso", model.getIdIngresso());
            intent.putExtra("id_evento", model.getIdEvento());
            intent.putExtra("txt_nome_evento", model.getTxtNomeEvento());
            intent.putExtra("url_imagem_evento", model.getUrlImagemEvento());
            intent.putExtra("enSituacao", model.getEnSituacao());
        } else if (item instanceof Reserva) {
            Reserva model = (Reserva)item;
            intent.putExtra("id_reserva", model.getIdReserva());
            intent.putExtra("id_evento", model.getIdEvento());
            intent.putExtra("txt_nome_evento", model.getTxtNomeEvento());
            intent.putExtra("url_imagem_evento", model.getUrlImagemEvento());
            intent.putExtra("enSituacao", model.getEnSituacao());
        }

        //abrindo nova atividade
        TicketsFragment.this.startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
