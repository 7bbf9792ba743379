/*
 * Shows either one ticket or all tickets of a reservation as ViewPager pages, each a card that
 * flips between a front with a QR code and a back with event details. The launch extras pick the
 * path: a ticket id leads to a ticket lookup, a reservation id to a ticket-list lookup, and both
 * then fetch the event before bindModel builds the QR bitmaps and the pager. The page fragments
 * keep no data of their own; they read the ticket list, the event and the bitmaps from public
 * fields of the host activity by page index. Over NFC the code of the ticket on screen is pushed
 * as a text record, and a finished push reloads everything.
 */
package io.passeio.passeio.views;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Regions;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;

import io.passeio.passeio.R;
import io.passeio.passeio.animations.DepthPageTransformer;
import io.passeio.passeio.animations.ZoomOutPageTransformer;
import io.passeio.passeio.helpers.AppHelper;
import io.passeio.passeio.helpers.AsyncLambdaTask;
import io.passeio.passeio.helpers.LambdaCustomDataBinder;
import io.passeio.passeio.helpers.LambdaInterface;
import io.passeio.passeio.helpers.LambdaResult;
import io.passeio.passeio.models.Evento;
import io.passeio.passeio.models.Ingresso;
import io.passeio.passeio.models.IngressoSimplificado;
import io.passeio.passeio.models.Reserva;
import io.passeio.passeio.models.Usuario;
import io.passeio.passeio.utils.CalendarUtil;
import io.passeio.passeio.utils.DateUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * The activity is its own NFC callback and page-change listener; nfcSimulation and setTicketPager
 * register it as each.
 */
public class TicketDetailsActivity extends AppCompatActivity implements NfcAdapter.CreateNdefMessageCallback,
        NfcAdapter.OnNdefPushCompleteCallback, ViewPager.OnPageChangeListener {
    private static final String TAG = "TicketDetailsActivity";

    private ImageView img;
    private TextView titleView;
    private String url_imagem_evento;
    private String txt_nome_evento;

    /**
     * Proxy with the default binder, used for the single-ticket and event lookups.
     */
    private LambdaInterface invoke;
    /**
     * This proxy's binder is given the full ArrayList<Ingresso> type through a Gson TypeToken, so
     * the reservation reply is read as a list of tickets and the element type is not lost to
     * erasure.
     */
    private LambdaInterface invokeReservation;

    // Página exibida na activity
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    /**
     * dotsCount equals dots.length and the adapter count, because onPageSelected indexes dots with
     * the page position.
     */
    private int dotsCount;
    private ImageView[] dots;
    private LinearLayout pagerIndicator;

    // Progress bar
    private View progressBar;

    // Modal de confirmação/Erro
    private AlertDialog userDialog;

    // Reserva e evento de incialização são globais para passarem para a lista de ingressos
    public Reserva reservation;
    /**
     * Set only when EventDetailsTask succeeds; the page fragments read it, which is why the pager
     * is built only after it is set.
     */
    public Evento event;
    public Ingresso ingresso;
    public RelativeLayout ticketListQty;
    /**
     * One bitmap per ticket, in the same order as the reservation's ticket list, so page n shows
     * entry n; refilled on each bindModel.
     */
    public ArrayList<Bitmap> qrCodeTicket = new ArrayList<>();
    /**
     * The current hour, the current minute and their combined text. Every
     * TicketFrontFragment.onCreate writes them and its avaliacao reads them; being static, they
     * are shared by all pages.
     */
    static int hAtual;
    static int minAtual;
    static String  dataCombinadaAtual;
    /**
     * True only when the extras hold id_reserva and no id_ingresso; updateModel uses it to choose
     * the lookup.
     */
    private boolean isReservation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved page fragments are not restored: they read the ticket and event, which are
        // loaded again below, and setTicketPager builds new pages once they are.
        super.onCreate(null);

        setContentView(R.layout.activity_ticket_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // A Reserva is built even for a single ticket, so every later step reads the tickets, name
        // and image from the same object.
        reservation = new Reserva();
        // Pega o item que chamou a atividade - deve ser uma reserva ou um ingresso
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // id_ingresso is checked first, so an intent holding both ids takes the single-ticket
            // path.
            if (bundle.containsKey("id_ingresso")) {
                Ingresso ing = new Ingresso();
                ArrayList<Ingresso> lsIngresso = new ArrayList<>();
                ing.setIdIngresso(bundle.getString("id_ingresso"));

                if (bundle.containsKey("txt_nome_evento")) {
                    reservation.setTxtNomeEvento(bundle.getString("txt_nome_evento"));
                    // Name and image are also kept in fields because both lookup tasks copy them
                    // back onto the reservation after loading.
                    txt_nome_evento = bundle.getString("txt_nome_evento");
                }
                if (bundle.containsKey("url_imagem_evento")) {
                    reservation.setUrlImagemEvento(bundle.getString("url_imagem_evento"));
                    url_imagem_evento = bundle.getString("url_imagem_evento");
                }
                if (bundle.containsKey("id_evento")) {
                    reservation.setIdEvento(bundle.getString("id_evento"));
                }
                lsIngresso.add(ing);

                // The list holds a stub with only the ticket id; TicketDetailsTask later replaces
                // it with the full ticket.
                reservation.setLsIngresso(lsIngresso);
            } else if (bundle.containsKey("id_reserva")) {
                isReservation = true;

                reservation.setIdReserva(bundle.getString("id_reserva"));

                if (bundle.containsKey("txt_nome_evento")) {
                    reservation.setTxtNomeEvento(bundle.getString("txt_nome_evento"));
                    txt_nome_evento = bundle.getString("txt_nome_evento");
                }
                if (bundle.containsKey("url_imagem_evento")) {
                    reservation.setUrlImagemEvento(bundle.getString("url_imagem_evento"));
                    url_imagem_evento = bundle.getString("url_imagem_evento");
                }
                // The event id matters on this path, where ReservationDetailsTask fetches the
                // event with it; the ticket path takes the id from the loaded ticket instead.
                if (bundle.containsKey("id_evento")) {
                    reservation.setIdEvento(bundle.getString("id_evento"));
                }
            }
        }

        progressBar = this.findViewById(R.id.loading_component);
        // Stays visible until EventDetailsTask finishes or one of the two lookups fails.
        progressBar.setVisibility(View.VISIBLE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        img = (ImageView) findViewById(R.id.bkg_event_details);
        titleView = (TextView) findViewById(R.id.name_event_details);

        // Inicializa os serviços AWS Lambda (API de consulta de dados)
        LambdaInvokerFactory syncFactory = new LambdaInvokerFactory(this.getApplicationContext(),
                Regions.US_EAST_1,
                AppHelper.getCredentialsProvider());
        // Both proxies come from the same factory, so they share the region and the credentials
        // provider.
        this.invoke = syncFactory.build(LambdaInterface.class);
        this.invokeReservation = syncFactory.build(LambdaInterface.class, new LambdaCustomDataBinder(new TypeToken<ArrayList<Ingresso>>() {}.getType()));

        ticketListQty = (RelativeLayout) this.findViewById(R.id.view_pager_indicator);

        // Starts the asynchronous chain; the screen is filled in later by bindModel, not here.
        updateModel();
        // NFC is registered before any ticket has loaded; until the pager exists,
        // createNdefMessage returns null.
        nfcSimulation();
    }

    /**
     * Picks the lookup from isReservation; both paths end in EventDetailsTask and bindModel. It
     * also runs after each NFC push, so it can run more than once in the life of the activity.
     */
    private void updateModel() {
        if(isReservation) {
            new ReservationDetailsTask().execute(reservation.getIdReserva());
        } else {
            // On this path the list holds the single stub made in onCreate, which carries just the
            // ticket id.
            new TicketDetailsTask().execute(reservation.getLsIngresso().get(0));
        }

    }

    /**
     * Runs on the main thread once the event has loaded. The order matters: the QR bitmaps must
     * exist before setTicketPager, because each front page reads qrCodeTicket at its own index
     * when its view is created.
     */
    private void bindModel() {
        // Carregando a imagem do evento
        if (reservation.getUrlImagemEvento() != null) {
            // Picasso loads in the background, shows the default background meanwhile, and crops
            // the image to fill the view.
            Picasso.with(this.getApplicationContext()).load(reservation.getUrlImagemEvento())
                    .placeholder(R.drawable.event_default_bkg).fit().centerCrop().into(img);
        }

        // Adicionando a descrição curta do evento
        if (reservation.getTxtNomeEvento() != null) {
            titleView.setText(reservation.getTxtNomeEvento());
        } else {
            titleView.setText("SEM NOME");
        }

        // Gera o QR code individual de cada ingresso
        generateQrCode();

        // Construindo o ViewPager
        setTicketPager(reservation.getLsIngresso().size());
    }

    /**
     * Clearing first keeps bitmap n aligned with ticket n when bindModel runs again after an NFC
     * reload.
     */
    private void generateQrCode() {
        // Gera o QR Code correspondente ao numero de ingressos da reserva e guarda num array para exibição
        qrCodeTicket.clear();
        for (Ingresso ingresso : reservation.getLsIngresso()) {
            // Each bitmap is 231 pixels square and encodes the ticket's criptograma.
            Bitmap imgQrCode = generateQRCodeBitmap(ingresso.getTxtCriptograma(), 231, 231);
            qrCodeTicket.add(imgQrCode);
        }
    }

    /**
     * Returns a width by height bitmap with set modules black and the rest white, or null if ZXing
     * cannot encode the text. That null is stored in the list like any bitmap, and the front page
     * then shows no image.
     */
    private Bitmap generateQRCodeBitmap(String url, int width, int height){
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap bmp = null;

        try {
            Map<EncodeHintType, Object> encodingHints = new EnumMap<>(EncodeHintType.class);
            // ZXing counts the margin in modules, so the quiet zone around the code is one module
            // wide.
            encodingHints.put(EncodeHintType.MARGIN, 1);

            // The text is percent-escaped with Uri.encode before encoding, so the code holds the
            // escaped form and not the raw criptograma.
            String encodedUrl = Uri.encode(url, "ISO-8859-1");
            // The writer renders at least the requested size, so indexes up to width and height
            // are valid in bm.
            BitMatrix bm = writer.encode(encodedUrl, BarcodeFormat.QR_CODE, width, height,
                    encodingHints);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            for (int i = 0; i < width; i++) {//width
                for (int j = 0; j < height; j++) {//height
                    // BitMatrix.get takes column then row, the same order as setPixel's x then y,
                    // so the image is not transposed. At 231 by 231 this makes 53,361 setPixel
                    // calls per ticket.
                    bmp.setPixel(i, j, bm.get(i, j) ? Color.BLACK: Color.WHITE);
                }
            }

            return bmp;

        } catch (WriterException e){
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * Registers this activity for NFC push (Android Beam): the system calls createNdefMessage when
     * a device comes near and onNdefPushComplete after a send. A device without NFC has no adapter
     * and skips this, and any exception during registration is dropped.
     */
    @SuppressWarnings("deprecation")
    private void nfcSimulation(){
        try {
            NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(this);

            // Check if the device supports NFC
            if (mAdapter == null) {
                return;
            }
            mAdapter.setNdefPushMessageCallback(this, this);
            mAdapter.setOnNdefPushCompleteCallback(this, this);
        } catch(Exception error){

        }
    }


    /**
     * Waits four seconds on the calling thread and ignores an interrupt, then reloads the ticket
     * or reservation so the pages are rebuilt from the server after a push.
     */
    @Override
    public void onNdefPushComplete(NfcEvent arg0) {
        try {
            Thread.sleep(4000);
        } catch (Exception e) { }

        updateModel();
    }


    /**
     * Sends the ticket of the page on screen. Before setTicketPager has run, pager is null; that
     * exception, like any other, yields null, which leaves nothing to push.
     */
    @Override
    public NdefMessage createNdefMessage(NfcEvent event) {
        NdefMessage msg;
        try {
            msg = new NdefMessage(
                    createTextRecord(null, reservation.getLsIngresso().get(pager.getCurrentItem()).getTxtCriptograma()));
        }catch (Exception e){
            msg = null;
        }
        return msg;
    }

    /**
     * Builds an NFC Forum Text record: one status byte, the language code, then the UTF-8 text. A
     * null language becomes en, so for the text abc the payload is the six bytes 0x02, e, n, a, b,
     * c.
     */
    public NdefRecord createTextRecord(String language, String text) {
        byte[] languageBytes;
        byte[] textBytes;
        try {
            language = language==null?"en":language;

            languageBytes = language.getBytes("US-ASCII");
            textBytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires both of these charsets on every platform, so this branch is not
            // expected to run.
            throw new AssertionError(e);
        }
        // The status byte leaves bit 7 clear, which marks UTF-8 text, and its low six bits hold
        // the language length. Masking with 0x3F caps that length at 63, and both copies use the
        // same masked length so their offsets agree.
        char status = (char) (languageBytes.length);
        byte[] data = new byte[1 + (languageBytes.length&0x3F) + textBytes.length];
        data[0] = (byte) (status&0x3F);
        System.arraycopy(languageBytes, 0, data, 1, languageBytes.length&0x3F);
        System.arraycopy(textBytes, 0, data, 1 + (languageBytes.length&0x3F), textBytes.length);

        // TNF_WELL_KNOWN with RTD_TEXT marks the payload as a text record; no record id is set.
        return new NdefRecord(
                NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, null, data);
    }

    /**
     * Cria uma tela de alerta com uma caixa de texto de acordo com os parâmetros passados
     * @param title Titulo da caixa de texto
     * @param message Mensagem que será apresentada em seguida com a ação do usuário
     */
    private void showDialogMessage(String title, String message) {
        // The dialog is kept in a field so the OK listener can dismiss it. TicketBackFragment also
        // calls this method to report calendar results.
        userDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            userDialog.dismiss();
                        } catch (Exception e) {
                            Log.e(TAG, "Dialog dismiss failed");
                        }
                    }
                }).create();

        userDialog.show();
    }

    /**
     * Recebe todos os clicks da página para suportar a navegação de volta
     * @param item Item de menu selecionado
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow arrives as android.R.id.home and closes the screen; super
            // still runs afterwards for every item.
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }



    //*****************************************************//
    // INICIALIZA O OBJETO RESPONSÁVEL POR USAR NO PAGER   //
    //*****************************************************//
    public void setTicketPager(int qtdIngressos){
        // Instantiate a ViewPager and a PagerAdapter.
        pager = (ViewPager) findViewById(R.id.pager_ticket);
        // Registering here makes onPageSelected move the dot indicator as the user swipes.
        pager.setOnPageChangeListener(this);
        // Framework fragment manager because the pages are android.app.Fragment; a new adapter is
        // made on each call, with a page count equal to the ticket count.
        pagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager(), qtdIngressos);
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        pagerIndicator = (LinearLayout) findViewById(R.id.view_pager_count_dots);

        // Must follow setAdapter, because the dots are sized from the adapter count.
        setUiPageViewController();
    }

    /**
     * Monta os indicadores de página, um por ingresso, marcando o primeiro como selecionado
     */
    private void setUiPageViewController() {

        dotsCount = pagerAdapter.getCount();
        dots = new ImageView[dotsCount];
        // Removes the dots of an earlier load, so a reload after an NFC push does not add a second
        // row.
        pagerIndicator.removeAllViews();

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable( R.drawable.ticket_bullet_default));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // setMargins takes pixels, not dp.
            params.setMargins(12, 0, 12, 0);
            pagerIndicator.addView(dots[i], params);
        }

        // The pager opens on page 0, so the first dot starts selected; this indexing needs at
        // least one ticket.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.ticket_bullet_selected));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot and then marks the selected one, so one dot is highlighted. With 3
        // tickets and position 2, dots 0 and 1 get the default drawable and dot 2 the selected
        // one.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.ticket_bullet_default));
        }

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.ticket_bullet_selected));
    }

    /**
     * Resgata os detalhes completos do ingresso, que é necessário pra trabalhar na activity
     */
    private class TicketDetailsTask extends AsyncLambdaTask<Ingresso, Ingresso> {
        /**
         * Runs off the main thread; the request carries only the ticket id set in onCreate.
         */
        @Override
        protected Ingresso doLambdaInBackground(Ingresso request) throws Exception {
            return invoke.TicketDetails(request);
        }

        @Override
        protected void onPostExecute(final LambdaResult<Ingresso> result) {

            // On failure the chain stops here: the progress view is hidden and no event is
            // fetched, so no pages are built.
            if (result.getError() != null) {
                progressBar.setVisibility(View.GONE);
                showDialogMessage("Erro", "Erro ao recuperar informações do ingresso");

                return;
            }

            // Name and image are copied from the launch extras held in fields, so bindModel has
            // them whatever the ticket reply holds.
            reservation.setTxtNomeEvento(txt_nome_evento);
            reservation.setUrlImagemEvento(url_imagem_evento);
            // The front page asks for a rating only while this flag is false, as on the
            // reservation path.
            reservation.setifAvaliacao(result.getResponse().isifAvaliacao());

            // A new one-item list replaces the stub, so page 0 uses the full ticket with its
            // criptograma.
            ArrayList<Ingresso> lsIngresso = new ArrayList<>();
            lsIngresso.add(result.getResponse());
            reservation.setLsIngresso(lsIngresso);

            Evento evento = new Evento();
            // On this path the event id comes from the loaded ticket, not from the extras.
            evento.setIdEvento(result.getResponse().getIdEvento());
            new EventDetailsTask().execute(evento);
        }
    }

    /**
     * Resgata o evento para montar a activity
     */
    private class EventDetailsTask extends AsyncLambdaTask<Evento, Evento> {
        @Override
        protected Evento doLambdaInBackground(Evento request) throws Exception {
            return invoke.EventDetails(request);
        }

        @Override
        protected void onPostExecute(final LambdaResult<Evento> result) {

            // The loading view is hidden here before the error check, and by the two earlier
            // tasks when they fail.
            progressBar.setVisibility(View.GONE);

            // The response is read only when no error is set; on error no pages are built.
            if (result.getError() != null) {
                showDialogMessage("Erro", "Erro ao recuperar informações do evento");

                return;
            }

            // Stored before bindModel because the pages built there read the event from this
            // field.
            event = result.getResponse();
            bindModel();
        }
    }

    /**
     * Resgata os detalhes completos da reserva, que é necessário pra trabalhar na activity
     */
    private class ReservationDetailsTask extends AsyncLambdaTask<String, ArrayList<Ingresso>> {
        @Override
        protected ArrayList<Ingresso> doLambdaInBackground(String request) throws Exception {
            // Asks for every ticket of the reservation by its id; the list binder set in onCreate
            // turns the reply into Ingresso objects.
            return invokeReservation.TicketListFromIdReserva(request);
        }

        @Override
        protected void onPostExecute(final LambdaResult<ArrayList<Ingresso>> result) {

            // On failure the progress view is hidden and no event is fetched.
            if (result.getError() != null) {

                progressBar.setVisibility(View.GONE);
                showDialogMessage("Erro", "Erro ao recuperar informações da reserva");
                return;
            }

            // The order of this list sets the order of the pages, the QR bitmaps and the dots.
            reservation.setLsIngresso(result.getResponse());
            reservation.setTxtNomeEvento(txt_nome_evento);
            reservation.setUrlImagemEvento(url_imagem_evento);
            // The rated flag is taken from the first ticket only and applies to the whole
            // reservation; this read needs a non-empty list.
            boolean status = result.getResponse().get(0).isifAvaliacao();
            reservation.setifAvaliacao(status);


            Evento evento = new Evento();
            // Unlike the ticket path, the event id here comes from the id_evento launch extra.
            evento.setIdEvento(reservation.getIdEvento());
            new EventDetailsTask().execute(evento);

        }
    }

    //******************************************************************//
    // CONTROLA AS PÁGINAS MOSTRADAS DENTRO DA ACTIVITY                 //
    // Classes referentes ao pager e paginas responsáveis para o número //
    // de ingressos usados por um usuário em uma reserva                //
    //******************************************************************//
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed when the adapter is built; setTicketPager makes a new adapter on each load.
         */
        private int count;

        ScreenSlidePagerAdapter(FragmentManager fm, int qtdIngressos) {
            super(fm);
            count = qtdIngressos;
        }

        @Override
        public Fragment getItem(int position) {
            // Only the page index is passed; the fragment finds its ticket in the activity.
            // FragmentStatePagerAdapter may destroy off-screen pages and create them again as the
            // user swipes.
            return ScreenSlidePageFragment.create(position);
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    /**
     * Holds one ticket card in a child container and swaps its front and back when the floating
     * button is tapped.
     */
    public static class ScreenSlidePageFragment extends Fragment implements View.OnClickListener {

        private FloatingActionButton fab;

        public static final String ARG_PAGE = "page";

        private int mPageNumber;

        /**
         * The page number is put in the arguments so it is still there when the system recreates
         * the fragment through the empty constructor.
         */
        public static ScreenSlidePageFragment create(int pageNumber) {
            ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, pageNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The framework needs this public no-argument constructor to recreate the fragment.
         */
        public ScreenSlidePageFragment() {
        }

        /**
         * Tracks which side is on screen; the flag lives only in memory.
         */
        private boolean mShowingBack = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            mPageNumber = getArguments().getInt(ARG_PAGE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The page layout is only a frame: each new view gets the front side through the child
            // fragment manager, so the card belongs to this page.
            ViewGroup rootView = (ViewGroup) inflater
                    .inflate(R.layout.fragment_screen_slide_ticket, container, false);

            // Inicaliza com o conteúdo fixo novamente para a nova instância
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container_ticket, TicketFrontFragment.create(mPageNumber))
                    .commit();

            fab = (FloatingActionButton) rootView.findViewById(R.id.fab_details);
            fab.setOnClickListener(this);

            return rootView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fab_details:
                    flipCard();
                    break;
            }
        }

        /*
         * Flip animation
         */
        private void flipCard() {
            // Toggles the flag, builds the other side for the same page, and replaces the current
            // side in the container with the card flip animators.
            Fragment fragment;

            if (mShowingBack) {
                fragment = TicketFrontFragment.create(mPageNumber);
                mShowingBack = false;
            } else {
                fragment = TicketBackFragment.create(mPageNumber);
                mShowingBack = true;
            }

            // Flip para a direita - animação padrão
            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                            R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                    .replace(R.id.container_ticket, fragment)
                    .commit();
        }
    }

    /**
     * Front of a ticket card: QR code, date, hour, holder, place, type, number and status.
     * Creating its view may also open the rating dialog once the event is over.
     */
    public static class TicketFrontFragment extends Fragment {
        public static final String ARG_PAGE = "page";
        private int mPageNumber;
        private TextView date;
        private TextView hh;
        private TextView holder;
        private TextView local;
        private TextView type;
        private TextView ticketNumber;
        private TextView status;
        private LinearLayout containerStatus;
        private ImageView qrCodeTicket;
        private Ingresso ticket;
        private Evento event;
        private RatingBar rtAvaliacao;
        private TextView txtAvaliacao;
        private android.app.AlertDialog.Builder builder;
        private android.app.AlertDialog avaliacaoDialog;
        private IngressoSimplificado ingresso;
        private LambdaInterface invoke;
        private Button btnAvaliar;
        private Reserva reservation;
        private ProgressBar progress;
        private LinearLayout linear;


        public static TicketFrontFragment create(int pageNumber) {
            TicketFrontFragment fragment = new TicketFrontFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, pageNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public TicketFrontFragment() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            mPageNumber = getArguments().getInt(ARG_PAGE);


            // Captures the current time as text for avaliacao. At 9:05 the text ends in 9:5,
            // because the ints are not padded; SimpleDateFormat still parses that as 09:05.
            Date agora = new Date(System.currentTimeMillis());
            String datem = new SimpleDateFormat("dd/MM/yyyy").format(agora);
            hAtual = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            minAtual = Calendar.getInstance().get(Calendar.MINUTE);
            String horac = hAtual+":"+minAtual;
            dataCombinadaAtual = datem+" "+horac;

            // Each front page builds its own proxy, bound to IngressoSimplificado, for sending a
            // rating.
            LambdaInvokerFactory syncFactory = new LambdaInvokerFactory(getActivity().getApplicationContext(),
                    Regions.US_EAST_1,
                    AppHelper.getCredentialsProvider());
            this.invoke = syncFactory.build(LambdaInterface.class, new LambdaCustomDataBinder(new TypeToken<IngressoSimplificado>() {}.getType()));

        }

        @SuppressLint("NewApi")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Needs the activity to have loaded both the ticket list and the event; page n reads
            // ticket n.
            ticket = ((TicketDetailsActivity)getActivity()).reservation.getLsIngresso().get(mPageNumber); // Pega a página atual e reseva da Activity que está chamando;
            event = ((TicketDetailsActivity)getActivity()).event; // Pega o evento da activity chamando o fragment
            reservation = ((TicketDetailsActivity)getActivity()).reservation;

            View rootView = inflater
                    .inflate(R.layout.fragment_ticket_front, container, false);

            // Trabalhando na data do evento para separar a data do horário
            ArrayList<String> eventDate = DateUtil.eventDate(event.getLsData()[0].getTsInicio(), event.getTxtTimezone(), "dd' de 'MMMM");
            // Both calls use the first date of the event. In each result, index 0 is used as the
            // date text and index 1 as the hour text; the end date uses dd/MM/yyyy so avaliacao
            // can parse it.
            ArrayList<String> eventEndDate = DateUtil.eventDate(event.getLsData()[0].getTsFim(), event.getTxtTimezone(), "dd/MM/yyyy");

            // Runs while the view is still being built, so the rating dialog can appear as the
            // page is first shown.
            avaliacao(reservation.getTxtNomeEvento(),eventEndDate.get(0),eventEndDate.get(1));

            qrCodeTicket = (ImageView) rootView.findViewById(R.id.qr_code_ticket);
            // Bitmap n of the activity's list, built in bindModel in ticket order.
            qrCodeTicket.setImageBitmap(((TicketDetailsActivity)getActivity()).qrCodeTicket.get(mPageNumber));

            date = (TextView) rootView.findViewById(R.id.txt_event_date);
            date.setText(eventDate.get(0));

            hh = (TextView) rootView.findViewById(R.id.txt_event_hour);
            hh.setText(eventDate.get(1));

            holder = (TextView) rootView.findViewById(R.id.txt_ticket_user_name);
            Usuario usuario = AppHelper.getUsuario();
            // The holder name is the signed-in user from AppHelper, not a field of the ticket.
            holder.setText(usuario.getTxtNome());

            local = (TextView) rootView.findViewById(R.id.txt_ticket_local);
            local.setText(event.getObjLocalizacao().getTxtNome());

            type = (TextView) rootView.findViewById(R.id.txt_ticket_type);
            // cdIngressoBase is used as an index into the event's base-ticket array to get the
            // type name.
            type.setText(event.getLsIngressoBase()[ticket.getCdIngressoBase()].getTxtNome());

            ticketNumber = (TextView) rootView.findViewById(R.id.txt_ticket_number);
            String ticketId = ticket.getIdIngresso();
            ticketNumber.setText(ticketId);

            containerStatus = (LinearLayout) rootView.findViewById(R.id.container_ticket_status);
            status = (TextView) rootView.findViewById(R.id.txt_ticket_status);
            if(ticket.getEnSituacao() == 1) {  // Ingresso ativo
                status.setText(R.string.txt_ticket_active_status);
                containerStatus.setBackgroundColor(getResources().getColor(R.color.active_ticket));
            } else {    // Ingresso usado
                status.setText(R.string.txt_ticket_used_status);
                containerStatus.setBackgroundColor(getResources().getColor(R.color.alert_ticket));
                // setImageAlpha takes 0 to 255, so 58 leaves the QR about 23 percent opaque; the
                // ticket number drops to 20 percent.
                qrCodeTicket.setImageAlpha(58);
                ticketNumber.setAlpha(0.20f);
            }

            return rootView;

        }


        /**
         * The end hour must be hours and minutes joined by h. For 22h30 the parts give 22 and 30,
         * which become 22:30 and are appended to the end date for parsing. Text without an h part,
         * or with a non-numeric part, throws out of this method before the try.
         */
        private void avaliacao(String nome,String dateFim,String horaFim){

            String[] horaMinuto = horaFim.split("h");

            int h = Integer.parseInt(horaMinuto[0]);
            int m = Integer.parseInt(horaMinuto[1]);
            String horax = h+":"+m;
            String dataCombinada = dateFim+" "+horax;

            // Both sides use the same pattern and minute precision, so seconds never affect the
            // comparison.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            SimpleDateFormat formatterAvaliacao = new SimpleDateFormat("dd/MM/yyyy HH:mm");

            try {
                Date dFim = formatter.parse(dataCombinada);
                Date dataAtual = formatterAvaliacao.parse(dataCombinadaAtual);

                // The parsed end and current times are compared as dates.
                int comparacao = dataAtual.compareTo(dFim);


                // The rating dialog opens only once the event has ended, the reservation has no
                // rating yet and the ticket's situation is 2.
                if(comparacao<=0){
                   //Evento Ocorrendo
                }
                else if(reservation.isifAvaliacao() == false) {

                    if (ticket.getEnSituacao() == 2) {
                        dialog_avaliacao(nome);

                    }
                }

            } catch (ParseException e) {
                // A parse failure only prints the trace, and no dialog opens.
                e.printStackTrace();
            }

        }

        @SuppressLint("NewApi")
        private void dialog_avaliacao(String nome) {

            // Inflated with a null parent because the view is handed to the dialog through setView
            // below.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View newView = inflater.inflate(R.layout.layout_avaliacao, null);

            builder = new android.app.AlertDialog.Builder(getActivity());
            // The dialog comes from an empty builder; its content is only the view set before
            // show.
            avaliacaoDialog = builder.create();

            rtAvaliacao = (RatingBar) newView.findViewById(R.id.rtAvaliacao);
            txtAvaliacao = (TextView) newView.findViewById(R.id.txtNomeEventoAvaliacao);
            progress = (ProgressBar) newView.findViewById(R.id.progress);
            linear = (LinearLayout) newView.findViewById(R.id.linear);
            btnAvaliar = (Button) newView.findViewById(R.id.btn_finalizar);

            String avaliacao = "O quanto você gostou do evento " + nome + "?";

            txtAvaliacao.setText(avaliacao);

            // One IngressoSimplificado per dialog; the rating listener fills it and the Finalizar
            // button sends it.
            ingresso = new IngressoSimplificado();

            rtAvaliacao.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float curRating, boolean fromUser) {
                    // A zero rating only shows a toast, and Finalizar sends nothing while the stars
                    // stay at zero.
                    if(curRating == 0){
                        Toast.makeText(getContext(), "A nota não pode ser 0", Toast.LENGTH_SHORT).show();
                    }else {
                        // Each non-zero change copies the ticket's ids and codes again and stores
                        // the latest note with the rated flag set, so the object sent carries the
                        // last rating chosen.
                        ingresso.setIdIngresso(ticket.getIdIngresso());
                        ingresso.setCdEventoData(ticket.getCdEventoData());
                        ingresso.setCdIngressoBase(ticket.getCdIngressoBase());
                        ingresso.setCdReservaItem(ticket.getCdReservaItem());
                        ingresso.setEnSituacao(ticket.getEnSituacao());
                        ingresso.setIdEvento(ticket.getIdEvento());
                        ingresso.setIdReserva(ticket.getIdReserva());
                        ingresso.setIdUsuario(ticket.getIdUsuario());
                        ingresso.setTsCriacao(ticket.getTsCriacao());
                        ingresso.setNumNota(curRating);
                        ingresso.setifAvaliacao(true);

                    }
                }
            });

            btnAvaliar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the bar again here blocks a send when the stars never moved, since
                    // ingresso would then hold no ticket data.
                    if (rtAvaliacao.getRating() == 0) {
                        Toast.makeText(getContext(), "A nota não pode ser 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The form is hidden and a spinner shown while the update runs; IngressoUpdate
                    // closes the dialog on success and on failure.
                    linear.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    IngressoUpdate updates = new IngressoUpdate();
                    updates.execute(ingresso);
                }
            });


            // Not cancelable, so the back key and outside taps do not close it; only
            // IngressoUpdate dismisses it.
            avaliacaoDialog.setCancelable(false);
            avaliacaoDialog.setView(newView);
            avaliacaoDialog.create();
            avaliacaoDialog.show();

        }

        /**
         * Envia a avaliação do ingresso
         */
        @SuppressLint("StaticFieldLeak")
        private class IngressoUpdate extends AsyncLambdaTask<IngressoSimplificado, IngressoSimplificado> {
            /**
             * Sends the note through this fragment's own proxy; the reply is checked only for an
             * error.
             */
            @Override
            protected IngressoSimplificado doLambdaInBackground(IngressoSimplificado request) throws Exception {
                return invoke.atualizarIngresso(request);
            }

            @Override
            protected void onPostExecute(final LambdaResult<IngressoSimplificado> result) {

                // Skipped when the fragment is no longer attached, because getActivity would then
                // return null. On error the dialog closes and a toast says the note was not saved.
                if (isAdded()) {
                    if (result.getError() != null) {
                        avaliacaoDialog.dismiss();
                        Log.d("Erro","Não foi possivel salvar sua nota!");
                        Toast.makeText(getActivity(), "Não foi possivel salvar sua nota!", Toast.LENGTH_SHORT).show();

                    }
                    else {

                        avaliacaoDialog.dismiss();
                        // Later front pages of this reservation ask for no new rating.
                        reservation.setifAvaliacao(true);
                        Toast.makeText(getActivity(), "Nota salva com sucesso!", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
    }

    /**
     * Back of a ticket card: event name, address, customer, order number and status, with buttons
     * that open a map or add the event to the calendar.
     */
    public static class TicketBackFragment extends Fragment implements View.OnClickListener {
        public static final String ARG_PAGE = "page";

        private int mPageNumber;

        private TextView eventName;
        private TextView localAddress;
        private TextView customer;
        private TextView orderNumber;
        private TextView value;
        private TextView status;
        private LinearLayout btnTicketDetailsCalendar;
        private LinearLayout btnTicketDetailsMap;
        private LinearLayout containerStatus;

        private Ingresso ticket;
        private Evento event;

        public static TicketBackFragment create(int pageNumber) {
            TicketBackFragment fragment = new TicketBackFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, pageNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public TicketBackFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            mPageNumber = getArguments().getInt(ARG_PAGE);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Reads the same activity fields as the front side, so the event must already be
            // loaded.
            ticket = ((TicketDetailsActivity)getActivity()).reservation.getLsIngresso().get(mPageNumber); // Pega a página atual e reseva da Activity que está chamando;
            event = ((TicketDetailsActivity)getActivity()).event; // Pega o evento da activity chamando o fragment

            // Infla o layout para o este pager
            View rootView = inflater
                    .inflate(R.layout.fragment_ticket_back, container, false);

            eventName = (TextView) rootView.findViewById(R.id.txt_ticket_event_name);
            eventName.setText(event.getTxtNome());

            localAddress = (TextView) rootView.findViewById(R.id.txt_ticket_local);
            // The lines are the place name, the street address and, only when present, the postal
            // code.
            String endereco = event.getObjLocalizacao().getTxtNome() + "\n" +
                    event.getObjLocalizacao().getTxtEndereco() +
                    (event.getObjLocalizacao().getTxtCep() != null ? "\n" + event.getObjLocalizacao().getTxtCep() : "");
            localAddress.setText(endereco);

            customer = (TextView) rootView.findViewById(R.id.txt_ticket_customer);
            customer.setText(AppHelper.getUsuario().getTxtNome());

            orderNumber = (TextView) rootView.findViewById(R.id.txt_ticket_order_number);
            orderNumber.setText("#2016" + ticket.getIdReserva());

            value = (TextView) rootView.findViewById(R.id.txt_ticket_value);

            containerStatus = (LinearLayout) rootView.findViewById(R.id.container_ticket_status);
            status = (TextView) rootView.findViewById(R.id.txt_ticket_status);
            // Same status rule as the front, but nothing is dimmed here.
            if(ticket.getEnSituacao() == 1) {  // Ingresso ativo
                status.setText(R.string.txt_ticket_active_status);
                containerStatus.setBackgroundColor(getResources().getColor(R.color.active_ticket));
            } else {    // Ingresso usado
                status.setText(R.string.txt_ticket_used_status);
                containerStatus.setBackgroundColor(getResources().getColor(R.color.alert_ticket));
            }

            btnTicketDetailsCalendar = (LinearLayout) rootView.findViewById(R.id.btn_ticket_details_calendar);
            btnTicketDetailsCalendar.setOnClickListener(this);
            btnTicketDetailsMap = (LinearLayout)  rootView.findViewById(R.id.btn_ticket_details_map);
            btnTicketDetailsMap.setOnClickListener(this);

            return rootView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ticket_details_map:
                    // Send the user to a map
                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(event.getObjLocalizacao().getTxtEndereco() +
                            (event.getObjLocalizacao().getTxtEnderecoAdicional() != null ? " " + event.getObjLocalizacao().getTxtEnderecoAdicional() : "")));
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(mapIntent);
                    break;
                case R.id.btn_ticket_details_calendar:
                    // Adds the event to the user's calendar
                    addEventToCalendar(0);
                    break;
            }
        }

        /**
         * Adiciona o evento ao calendário do usuário
         */
        private void addEventToCalendar(int position) {
            // CalendarUtil returns a long: a value above zero is taken as success, anything else
            // shows the failure message through the activity's dialog.
            long eventOk = CalendarUtil.addEvent(this.getActivity(), this.event, position);
            if(eventOk > 0) {
                ((TicketDetailsActivity)this.getActivity()).showDialogMessage("Passeio - Calendário", "Evento adicionado ao seu calendário!");
            } else {
                ((TicketDetailsActivity)this.getActivity()).showDialogMessage("Passeio - Calendário", "Não foi possível adicionar o evento ao seu calendário. Tente novamente.");
            }
        }
    }
}
