/*
 * Home screen with a search box that sends the typed text to the EventSearch Lambda and reports
 * the outcome in a dialog that cannot be cancelled while the search runs. The button's handler
 * rejects empty input with a toast and otherwise calls buscarEvento. buscarEvento inflates the
 * dialog layout, stores its views in fields, starts the search task and shows the dialog. The
 * task's onPostExecute hides the searching section, makes the dialog cancelable, shows a count
 * message and clears the search box. For a non-empty result, a view button switches the dialog to
 * its list section. The dialog view fields are shared between buscarEvento and the task, and each
 * new search overwrites them with the newest dialog's views.
 */
package io.passeio.passeio.views.fragments;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Regions;

import io.passeio.passeio.R;
import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.helpers.AsyncLambdaTask;
import io.passeio.passeio.helpers.LambdaInterface;
import io.passeio.passeio.helpers.LambdaResult;
import io.passeio.passeio.models.EventoList;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private EditText buscarEvento;
    private LambdaInterface invoke;




    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);



        Button btnBuscar    = (Button) view.findViewById(R.id.btn_buscar);
          buscarEvento = (EditText) view.findViewById(R.id.buscarEvento);

        // Create a Lambda invoker for the event search
       final LambdaInvokerFactory factory = new LambdaInvokerFactory(this.getActivity(),
                Regions.US_EAST_1, AppHelper.getCredentialsProvider());
      // Uses the factory's default data binder, so EventSearch results are deserialized by the
      // invoker's standard binding rather than a custom type binder.
      invoke = factory.build(LambdaInterface.class);

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            // RequiresApi is a lint annotation here and performs no runtime check; it matches the
            // one on buscarEvento.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Text made only of spaces is not empty, so it passes this check and is sent to
                // the search.
                if (buscarEvento.getText() != null && !buscarEvento.getText().toString().isEmpty()) {
                    buscarEvento(buscarEvento.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "O campo não pode está vazio!", Toast.LENGTH_SHORT).show();
                }
            }
        });




        return view;
    }

    private AlertDialog buscaDialog;
    private LinearLayout visualizar, mensagem, linearBuscando, linearLista;
    private TextView mensagemRetorno, btn_visualizar,txt_result;
    private ImageView imagem;
    /**
     * Suffixes appended directly to the result count to form the dialog message.
     */
    private String eventoEncontrado = " evento encontrado";
    private String eventosEncontrados = " eventos encontrados";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void buscarEvento(final String texto) {

        // Inflated with no parent because the dialog, not a layout, hosts this view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_busca, null);
        buscaDialog = new AlertDialog.Builder(getActivity()).create();
        linearLista = (LinearLayout) view.findViewById(R.id.listar);
        mensagem = (LinearLayout) view.findViewById(R.id.mensagem);
        linearBuscando = (LinearLayout) view.findViewById(R.id.buscando);
        visualizar = (LinearLayout) view.findViewById(R.id.visualizar);
        mensagemRetorno = (TextView) view.findViewById(R.id.txtMensagem);
        txt_result = (TextView) view.findViewById(R.id.txt_result_evento);
        btn_visualizar = (TextView) view.findViewById(R.id.btn_visulizar);
        imagem = (ImageView) view.findViewById(R.id.imageMensagem);

        ListView listView2 = (ListView) view.findViewById(R.id.ticket_list);


        final EventSearch busca = new EventSearch();

        // The task starts before the dialog is shown, and its onPostExecute fills in the view
        // fields assigned just above.
        busca.execute(texto);


        // The dialog cannot be dismissed while searching; every branch of onPostExecute makes it
        // cancelable again.
        buscaDialog.setCancelable(false);

        buscaDialog.setView(view);
        // Dialog.create() exists only from API 21, which is why this method and the click handler
        // carry RequiresApi for LOLLIPOP.
        buscaDialog.create();
        buscaDialog.show();
    }

    // Class that calls the lambda function "EventSearch"
    private class EventSearch extends AsyncLambdaTask<String, ArrayList<EventoList>> {
        @Override
        protected ArrayList<EventoList> doLambdaInBackground(String params) throws Exception {
            return invoke.EventSearch(params);
        }

        @Override
        protected void onPostExecute(final LambdaResult<ArrayList<EventoList>> lambdaResult) {
            // The error branch returns, so the response checks below run only for an answer.
            if (lambdaResult.getError() != null) {
                linearBuscando.setVisibility(View.GONE);
                buscaDialog.setCancelable(true);
                mensagem.setVisibility(View.VISIBLE);
                mensagemRetorno.setText("Error inesperado!");
                visualizar.setVisibility(View.GONE);
                // Each outcome clears the search box, including this error case.
                buscarEvento.setText("");
                return;
            }
            if (lambdaResult.getResponse() != null && !lambdaResult.getResponse().isEmpty()) {

                linearBuscando.setVisibility(View.GONE);
                buscaDialog.setCancelable(true);
                mensagem.setVisibility(View.VISIBLE);

                // A size above 1 takes the plural suffix: 3 results give "3 eventos encontrados",
                // and 1 result gives "1 evento encontrado".
                if(lambdaResult.getResponse().size() > 1 ){
                    mensagemRetorno.setText(lambdaResult.getResponse().size()+eventosEncontrados);
                }else{
                    mensagemRetorno.setText(lambdaResult.getResponse().size()+eventoEncontrado);
                }

                imagem.setImageResource(R.drawable.feliz);
                buscarEvento.setText("");

                // The listener captures this lambdaResult, so a later tap still reads this
                // search's list.
                btn_visualizar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linearBuscando.setVisibility(View.GONE);
                        visualizar.setVisibility(View.GONE);
                        mensagem.setVisibility(View.GONE);
                        // Hides the searching, message and button sections and shows the list
                        // section in their place.
                        linearLista.setVisibility(View.VISIBLE);

                        if(lambdaResult.getResponse().size() > 1 ){
                            txt_result.setText(lambdaResult.getResponse().size()+eventosEncontrados);
                        }else{
                            txt_result.setText(lambdaResult.getResponse().size()+eventoEncontrado);
                        }

                        // Each returned event is written to the debug log through String.valueOf,
                        // which calls its toString.
                        for(int i=0; i<lambdaResult.getResponse().size(); i++) {
                            Log.d("Teste: ", String.valueOf(lambdaResult.getResponse().get(i)));
                        }
                    }
                });
            } else {
                // Reached for a null or empty response, since the error case has already returned
                // above.
                linearBuscando.setVisibility(View.GONE);
                buscaDialog.setCancelable(true);

                mensagem.setVisibility(View.VISIBLE);
                // Uses a different image and hides the view button, since there is nothing to
                // list.
                imagem.setImageResource(R.drawable.pensando);
                visualizar.setVisibility(View.GONE);

                // For an empty or null list the count is 0, which takes the singular suffix: "0
                // evento encontrado".
                if(lambdaResult.getResponse() != null && lambdaResult.getResponse().size() > 1 ){
                    mensagemRetorno.setText(lambdaResult.getResponse().size()+eventosEncontrados);
                }else{
                    mensagemRetorno.setText((lambdaResult.getResponse() == null ? 0 : lambdaResult.getResponse().size())+eventoEncontrado);
                }

                buscarEvento.setText("");


            }
        }
    }
}
