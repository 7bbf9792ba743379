/*
 * Shows the signed-in user's active reservations as a horizontal list of tickets loaded through
 * two Lambda calls. onCreateView inflates the views, builds a Lambda invoker that deserializes
 * responses into a PurchaseList, and starts both tasks with the user id. When a task finishes
 * while the fragment is added, it hides the spinner, sets the section titles, and then either
 * shows an error dialog or stores its PurchaseList and calls filterTickets. filterTickets rebuilds
 * the tickets list that the adapter shows. Both tasks write the same purchaseList field, so the
 * last successful response decides what is shown. Tapping a ticket opens TicketDetailsActivity
 * with its ids, event name and image.
 */
package io.passeio.passeio.views.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import io.passeio.passeio.models.Reserva;
import io.passeio.passeio.utils.DateUtil;
import io.passeio.passeio.views.TicketDetailsActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EventsFragment extends Fragment implements OnItemClickCallback {

    private static final String TAG = "EventsFragment";

    /**
     * Built in onCreateView and called from both tasks' background work, so it has to be assigned
     * before either task is executed.
     */
    private LambdaInterface invoke;
    private RecyclerView destaqueList;
    private TicketAdapter ticketAdapter;
    private RecyclerView disponiveisList;
    private TextView destaqueTitle;
    private TextView disponiveisTitle;

    private ProgressBar loadingComponent;
    private AlertDialog userDialog;
    private PurchaseList purchaseList;
    /**
     * Created in the constructor so it exists before the adapter is built in onCreateView;
     * filterTickets clears and refills this same instance.
     */
    private ArrayList<IModel> tickets;
    private View view;

    public EventsFragment() {
        this.tickets = new ArrayList();
    }

    public static EventsFragment newInstance() {
        EventsFragment fragment = new EventsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_events, container, false);
        loadingComponent = (ProgressBar) view.findViewById(R.id.loading);
        // The spinner stays visible until one of the two tasks completes.
        loadingComponent.setVisibility(View.VISIBLE);


        LinearLayoutManager destaqueLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager disponiveisLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        destaqueList = (RecyclerView) view.findViewById(R.id.view);
        destaqueList.setLayoutManager(destaqueLayoutManager);
        ticketAdapter = new TicketAdapter(tickets);
        ticketAdapter.setOnItemClickCallback(this);
        destaqueList.setAdapter(ticketAdapter);
        destaqueTitle = (TextView) view.findViewById(R.id.txt1);
        disponiveisList = (RecyclerView) view.findViewById(R.id.view2);
        disponiveisList.setLayoutManager(disponiveisLayoutManager);
        disponiveisTitle = (TextView) view.findViewById(R.id.txt2);






        // Create a Lambda invoker whose responses are deserialized into a PurchaseList
        final LambdaInvokerFactory factory = new LambdaInvokerFactory(this.getActivity(),
                Regions.US_EAST_1, AppHelper.getCredentialsProvider());
        // The anonymous TypeToken subclass keeps the PurchaseList type at runtime so the binder
        // knows what to deserialize each response into.
        final Type type = new TypeToken<PurchaseList>(){}.getType();
        final LambdaCustomDataBinder deserializeBinder = new LambdaCustomDataBinder(type);
        this.invoke = factory.build(LambdaInterface.class, deserializeBinder);

        // Get the client's tickets
        final PurchaseListTickets getPurchaseListTicketsTask = new PurchaseListTickets();
        // Both tasks get the same user id, and each one replaces purchaseList when it succeeds.
        getPurchaseListTicketsTask.execute(AppHelper.getUserId());
        new PurchaseListEventos().execute(AppHelper.getUserId());


        return view;
    }


    private void filterTickets() {
        // Clearing first means a null purchaseList leaves an empty list, and the adapter is still
        // notified below.
        tickets.clear();

        if (purchaseList != null) {
            // Each active reservation is matched to its event through the reservation's event id,
            // and the event's name, image and date are copied onto the Reserva before it is added
            // to the list.
            for (PurchaseListReservation reserva : purchaseList.getReservasAtivas()) {
                // Getting event details
                final Evento evento = purchaseList.getEventos().get(reserva.getReserva().getIdEvento());
                // Converting the date to dd/MM
                final ArrayList lsDataTemp = DateUtil.eventDate(evento.getLsData()[0].getTsInicio(),
                        evento.getTxtTimezone(), "dd/MM");
                // Joins the first two entries of DateUtil's result with one space; entries "X" and
                // "12/05" would give "X 12/05".
                final String weekDate = String.format("%s %s", lsDataTemp.get(0), lsDataTemp.get(1));

                reserva.getReserva().setTxtNomeEvento(evento.getTxtNome());
                reserva.getReserva().setUrlImagemEvento(evento.getUriImagem());
                reserva.getReserva().setTxtDataEvento(weekDate);
                tickets.add(reserva.getReserva());
            }
        }

        // The adapter is notified after the whole list is rebuilt, then the list view is asked to
        // redraw.
        ticketAdapter.notifyDataSetChanged();
        destaqueList.postInvalidate();
    }
    /**
     * A simple utility to show an alert dialog
     * @param title String
     * @param message String
     */
    private void showDialogMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title).setMessage(message).setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    userDialog.dismiss();
                } catch (Exception e) {
                    Log.e(TAG, "Dialog dismiss failed");
                }
            }
        });
        userDialog = builder.create();
        userDialog.show();
    }

    @Override
    public <T extends IModel> void OnItemClick(T item) {
        Intent intent = new Intent(getActivity(), TicketDetailsActivity.class);

        // Tickets add id_ingresso and reservations id_reserva, with the event's id, name and image.
        if (item instanceof Ingresso) {
            intent.putExtra("id_ingresso", ((Ingresso)item).getIdIngresso());
            intent.putExtra("id_evento", ((Ingresso)item).getIdEvento());
            intent.putExtra("txt_nome_evento", ((Ingresso)item).getTxtNomeEvento());
            intent.putExtra("url_imagem_evento", ((Ingresso)item).getUrlImagemEvento());
        } else if (item instanceof Reserva) {
            intent.putExtra("id_reserva", ((Reserva)item).getIdReserva());
            intent.putExtra("id_evento", ((Reserva)item).getIdEvento());
            intent.putExtra("txt_nome_evento", ((Reserva)item).getTxtNomeEvento());
            intent.putExtra("url_imagem_evento", ((Reserva)item).getUrlImagemEvento());
        }

        startActivity(intent);
    }

    /**
     * Fetches the purchase list through the PurchaseListTickets Lambda method; the result comes
     * back through onPostExecute.
     */
    private class PurchaseListTickets extends AsyncLambdaTask<String, PurchaseList> {
        @Override
        protected PurchaseList doLambdaInBackground(String params) throws Exception {
            return invoke.PurchaseListTickets(params);
        }

        @Override
        protected void onPostExecute(LambdaResult<PurchaseList> lambdaResult) {
            // When the fragment is no longer added, the result is dropped, since its views and
            // context may be gone.
            if (isAdded()) {
                loadingComponent.setVisibility(View.GONE);



                // The section titles are set before the error check, so they appear even when the
                // request fails, but only when both lists report being scroll containers.
                if (destaqueList.isScrollContainer() && disponiveisList.isScrollContainer()){
                destaqueTitle.setText("Eventos em destaque!");
                disponiveisTitle.setText("Eventos disponiveis");

                }

                // On error the dialog shows the exception message and the earlier purchaseList is
                // left unchanged.
                if (lambdaResult.getError() != null) {
                    showDialogMessage("Erro", lambdaResult.getError().getMessage());
                    return;
                }


                purchaseList = lambdaResult.getResponse();
                filterTickets();


            }
        }
    }

    /**
     * Same handling as PurchaseListTickets, except it calls the PurchaseListEventos Lambda method;
     * whichever of the two succeeds last overwrites purchaseList.
     */
    private class PurchaseListEventos extends AsyncLambdaTask<String, PurchaseList> {
        @Override
        protected PurchaseList doLambdaInBackground(String params) throws Exception {
            return invoke.PurchaseListEventos(params);
        }

        @Override
        protected void onPostExecute(LambdaResult<PurchaseList> lambdaResult) {
            if (isAdded()) {
                loadingComponent.setVisibility(View.GONE);



                if (destaqueList.isScrollContainer() && disponiveisList.isScrollContainer()){
                    destaqueTitle.setText("Eventos em destaque!");
                    disponiveisTitle.setText("Eventos disponiveis");

                }

                if (lambdaResult.getError() != null) {
                    showDialogMessage("Erro", lambdaResult.getError().getMessage());
                    return;
                }


                // Replacing purchaseList here discards whatever the other task stored before
                // filterTickets rebuilds the list.
                purchaseList = lambdaResult.getResponse();
                filterTickets();


            }
        }
    }

}
