/*
 * Runs a chess practice screen where moves come from speech recognition or typed text, are checked
 * against the legal moves of the controller's board, and feedback is spoken or shown as a toast.
 * onCreate builds the dialogs, wires numbered click listeners and LiveData observers to the
 * GameController view model, restores any saved FEN position and publishes the setup.
 * onActivityResult rewrites recognized phrases into notation and posts a MoveNotation. onSetup
 * first enters voice mode, then on later calls handles Bluetooth permission, enabling and
 * discovery, with the system's answers looping back into onSetup. onDestroy releases the speech
 * engine, receivers and sockets.
 */
package com.telderia.adivinacolor.view.modulo;

import bluetooth.BluetoothService;
import bluetooth.TextToSpeechHelper;
import connection.AcceptThread;
import connection.ConnectThread;
import connection.ConnectedThread;

import app.chess.ChessWrapper;

import chess.model.CastlingRights;
import chess.model.MoveNotation;

import app.chess2.Board;

import app.chess3.Dificultad;
import app.chess3.EstadoPartida;
import app.chess3.Movimiento;
import app.chess3.ResultadoBusqueda;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.ui.BackCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import app.board.BoardView;
import app.board.FenUtils;
import app.board.MoveParser;
import app.game.GameController;
import app.peek.PeekCallback;
import app.practice.listener.BluetoothMessageHandler;
import app.practice.listener.DeviceItemClickListener;
import app.practice.listener.PracticeClickListener;
import app.practice.listener.PracticeObserver;
import app.practice.listener.DialogClickListener;
import app.preferences.StudyPreferences;
import app.puzzle.DrawableResolver;
import settings.SettingsViewModel;
import app.tasks.DispatchRunnable;
import app.ui.BaseActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

//@formatter:off
public class PracticarActivity extends BaseActivity {

    /**
     * Holds 0; INITIAL_STATE below holds the same value but is assigned in the static initializer
     * instead of inline.
     */
    public static final int state = 0;

    public static final int INITIAL_STATE;

    /**
     * Activity-scoped view model that owns the board, the preferences wrapper, the executor and
     * every LiveData this screen publishes to or observes.
     */
    public GameController gameViewModel;
    public SettingsViewModel settingsViewModel;
    public BoardView voiceInputHelper;
    public AlertDialog confirmDialog;
    public MaterialButton voiceButton;
    public MaterialButton lastMoveButton;
    public TextInputEditText manualInputField;
    public AlertDialog helpDialog;
    public Dialog deviceDialog;
    public ArrayAdapter deviceListAdapter;
    public ArrayAdapter discoveredListAdapter;
    /**
     * Becomes true only when the engine data check, launched with request code 2, passes; while
     * false, speak shows a toast and launches that check again instead of speaking.
     */
    public boolean ttsReady;
    /**
     * Created lazily on the first passed data check; onDestroy shuts its engine down only if it
     * was ever created.
     */
    public TextToSpeechHelper tts;
    public MaterialTextView statusText;
    /**
     * Created on the first onSetup call that gets past the Bluetooth checks; when non-null,
     * onDestroy unregisters its two receivers and closes its sockets.
     */
    public BluetoothService bluetoothScanner;
    public boolean ready;
    /**
     * Starts false and is only ever set to true, by the first onSetup call; startOrShowDialog,
     * listenForMove and onSetup all branch on it.
     */
    public boolean voiceModeEnabled;

    static {
        INITIAL_STATE = 0;
    }

    public PracticarActivity() {
        super(R.layout.activity_practicar);
    }

    /**
     * In voice mode shows the confirmation dialog, whose buttons answer through
     * DialogClickListener codes 0 and 1; otherwise it only asks the controller to refresh its
     * state.
     */
    public final void startOrShowDialog() {
        if (this.voiceModeEnabled) {
            this.confirmDialog.show();
        } else {
            this.gameViewModel.refreshState();
        }
    }

    /**
     * Announces the move through speak, which falls back to a toast, and mirrors the same text on
     * the last-move button with the jogador_01 icon at its start edge.
     */
    public final void showLastMove(String string) {
        this.speak(String.format(this.getResources().getString(R.string.last_move), string));
        this.lastMoveButton.setText(string);
        this.lastMoveButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jogador_01, 0, 0, 0);
    }

    /**
     * In voice mode it prompts the user, shows the loading view and hands a DispatchRunnable with
     * code 9 and the stored difficulty to the controller's executor; otherwise it only refreshes
     * the controller state.
     */
    public final void listenForMove() {
        if (this.voiceModeEnabled) {
            this.speak(this.getResources().getString(R.string.make_your_move));
            // The loading view is shown while the move is computed.
            this.loadingImage.setVisibility(View.VISIBLE);
            GameController gameViewModel = this.gameViewModel;
            Dificultad difficulty = ((StudyPreferences) gameViewModel.chess.wrapped).getDifficulty();
            DispatchRunnable task = new DispatchRunnable(gameViewModel, 9, difficulty);
            gameViewModel.executor.execute(task);
        } else {
            this.gameViewModel.refreshState();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 carries speech recognition results, 2 the TTS data check, and 8002 the
        // Bluetooth enable prompt started in onSetup; any other code is ignored.
        if (requestCode == 1) {
            // A cancelled recognition, or one with no data, does nothing at all.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                List<String> results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                // An empty result list skips parsing and falls through to the spoken no-voice
                // message and to focusing the manual input field.
                if (!results.isEmpty()) {
                    GameController gameViewModel = this.gameViewModel;
                    Board board = gameViewModel.board;
                    // Legal moves of the current position, computed once; a parse is accepted only
                    // when it yields one of these.
                    HashSet<Movimiento> hashSet = board.getAllMoves();
                    Iterator<String> iterator = results.iterator();
                    MoveNotation moveNotation;
                    // Try each recognized phrase until one is a command or a legal move
                    while (true) {
                        // Once every phrase has been tried without a match the result is
                        // NO_ENCONTRADO, still labelled with the top recognition phrase.
                        if (!iterator.hasNext()) {
                            moveNotation = new MoveNotation(results.get(0), ResultadoBusqueda.NO_ENCONTRADO, null);
                            break;
                        }
                        String spoken = iterator.next();
                        String defaultText = MoveParser.DEFAULT_TEXT;
                        // A null phrase stops the whole search with an exception instead of being
                        // skipped.
                        if (spoken == null) {
                            throw new NullPointerException("textoCompletoDeMovimiento is marked non-null but is null");
                        }
                        // The screen's own context, in the chosen language, as MoveParser's letters
                        Context context = this;
                        // Set by one of four branches: commands, two fixed notations, or a general
                        // rewrite in which the lowercased phrase goes through a chain of regex
                        // replacements that drop filler words, turn take (with or without a
                        // following pawn word) into x, map spoken names such as gustav or hector
                        // to file letters, number words to digits and piece words to uppercase
                        // piece letters.
                        Pair<ResultadoBusqueda, String> pair;
                        // Undo, move-again, replay and new-game phrases, each also matched with
                        // its spaces removed and ignoring case, all end the search at once as
                        // DESHACER_JUGADA.
                        if (spoken.equalsIgnoreCase(context.getResources().getString(R.string.undo_move)) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.move_again)) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.replay_game)) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.new_game)) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.undo_move).replaceAll(" ", "")) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.move_again).replaceAll(" ", "")) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.replay_game).replaceAll(" ", "")) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.new_game).replaceAll(" ", ""))) {
                            pair = new Pair<ResultadoBusqueda, String>(ResultadoBusqueda.DESHACER_JUGADA, null);
                        } else if (spoken.equalsIgnoreCase(context.getResources().getString(R.string.list_moves)) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.list_moves).replaceAll(" ", ""))) {
                            // The list_moves phrase becomes the literal notation 0-0-0, which
                            // still has to pass the legal-move parsing below.
                            pair = new Pair<ResultadoBusqueda, String>(ResultadoBusqueda.ENCONTRADO, "0-0-0");
                        } else if (spoken.equalsIgnoreCase(context.getResources().getString(R.string.list_moves_apple)) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.list_moves_apple).replaceAll(" ", "")) || spoken.equalsIgnoreCase(context.getResources().getString(R.string.piecee))) {
                            // The list_moves_apple and piecee phrases give 0-0 the same way.
                            pair = new Pair<ResultadoBusqueda, String>(ResultadoBusqueda.ENCONTRADO, "0-0");
                        } else {
                            // Turn the spoken phrase into move notation
                            pair = new Pair<ResultadoBusqueda, String>(ResultadoBusqueda.ENCONTRADO, spoken.toLowerCase().replaceAll(context.getResources().getString(R.string.com).toLowerCase(), "").replaceAll(context.getResources().getString(R.string.com).toLowerCase().replaceAll(" ", ""), "").replaceAll(context.getResources().getString(R.string.piece).toLowerCase(), "").replaceAll(context.getResources().getString(R.string.cross).toLowerCase(), "").replaceAll(context.getResources().getString(R.string.take).toLowerCase() + " " + context.getResources().getString(R.string.pawn).toLowerCase(), "x").replaceAll(context.getResources().getString(R.string.take).toLowerCase() + context.getResources().getString(R.string.pawn).toLowerCase(), "x").replaceAll(context.getResources().getString(R.string.take).toLowerCase(), "x").replaceAll(context.getResources().getString(R.string.destination).toLowerCase(), "").replaceAll(context.getResources().getString(R.string.from).toLowerCase(), "").replaceAll(context.getResources().getString(R.string.in).toLowerCase() + " ", "").replaceAll(" " + context.getResources().getString(R.string.to).toLowerCase() + " ", "").replaceAll("gustav", "g").replaceAll("hector", "h").replaceAll("bella", "b").replaceAll("cesar", "c").replaceAll("david", "d").replaceAll("felix", "f").replaceAll("anna", "a").replaceAll("eva", "e").replaceAll(context.getResources().getString(R.string._1).toLowerCase(), "1").replaceAll(context.getResources().getString(R.string._2).toLowerCase(), "2").replaceAll(context.getResources().getString(R.string._3).toLowerCase(), "3").replaceAll(context.getResources().getString(R.string._4).toLowerCase(), "4").replaceAll(context.getResources().getString(R.string._5).toLowerCase(), "5").replaceAll(context.getResources().getString(R.string._6).toLowerCase(), "6").replaceAll(context.getResources().getString(R.string._7).toLowerCase(), "7").replaceAll(context.getResources().getString(R.string._8).toLowerCase(), "8").replaceAll(context.getResources().getString(R.string.the).toLowerCase(), "").replaceAll(context.getResources().getString(R.string.king).toLowerCase(), context.getResources().getString(R.string.king_notation).toUpperCase()).replaceAll(context.getResources().getString(R.string.queen).toLowerCase(), context.getResources().getString(R.string.queen_notation).toUpperCase()).replaceAll(context.getResources().getString(R.string.rook).toLowerCase(), context.getResources().getString(R.string.rook_notation).toUpperCase()).replaceAll(context.getResources().getString(R.string.knight).toLowerCase(), context.getResources().getString(R.string.knight_notation).toUpperCase()).replaceAll(context.getResources().getString(R.string.bishop).toLowerCase(), context.getResources().getString(R.string.bishop_notation).toUpperCase()));
                            // Locale passes run after the general rewrite, so they see lowercase
                            // text where piece words are already uppercase letters; take plus pawn
                            // is replaced before take alone, so the pair yields a single x instead
                            // of x followed by a pawn word.
                            if (Locale.getDefault().getLanguage().equals("de")) {
                                // German pass only maps promotion and equality words to =.
                                pair = new Pair<ResultadoBusqueda, String>(pair.first, pair.second.replaceAll("gleich", "=").replaceAll("krone", "=").replaceAll("f\u00f6rdert", "=").replaceAll("bef\u00f6rderung", "=").replaceAll("f\u00f6rdern", "="));
                            } else if (Locale.getDefault().getLanguage().equals("es")) {
                                // Spanish pass adds Spanish spellings of the file names, por and
                                // equis for x, llama for the knight letter, drops peon and maps
                                // says and ceys to 6; longer words go first, so velas is replaced
                                // before vela and coronacion before corona, leaving no stray
                                // letters.
                                pair = new Pair<ResultadoBusqueda, String>(pair.first, pair.second.replaceAll("go", "g").replaceAll("h\u00e9ctor", "h").replaceAll("c\u00e9sar", "c").replaceAll("d\u00e1vid", "d").replaceAll("feliz", "f").replaceAll("f\u00e9lix", "f").replaceAll("fenix", "f").replaceAll("f\u00e9nix", "f").replaceAll("velas", "b").replaceAll("vela", "b").replaceAll("ana", "a").replaceAll("por", "x").replaceAll("equis", "x").replaceAll("igual", "=").replaceAll("coronar", "=").replaceAll("coronacion", "=").replaceAll("coronaci\u00f3n", "=").replaceAll("corona", "=").replaceAll("promocionar", "=").replaceAll("promociona", "=").replaceAll("promocion", "=").replaceAll("promoci\u00f3n", "=").replaceAll("llama", context.getResources().getString(R.string.knight_notation).toUpperCase()).replaceAll("peon", "").replaceAll("says", "6").replaceAll("ceys", "6"));
                            } else if (Locale.getDefault().getLanguage().equals("fr")) {
                                // French pass only maps promotion and equality words to =.
                                pair = new Pair<ResultadoBusqueda, String>(pair.first, pair.second.replaceAll("\u00e9gal", "=").replaceAll("couronne", "=").replaceAll("favorise", "=").replaceAll("promotion", "=").replaceAll("promouvoir", "="));
                            } else if (Locale.getDefault().getLanguage().equals("it")) {
                                // Italian pass maps per to x, and promuovere is replaced before
                                // promuove so no trailing letters remain.
                                pair = new Pair<ResultadoBusqueda, String>(pair.first, pair.second.replaceAll("per", "x").replaceAll("promouvoir", "=").replaceAll("corona", "=").replaceAll("promuovere", "=").replaceAll("promuove", "=").replaceAll("promozione", "="));
                            } else if (Locale.getDefault().getLanguage().equals("pt")) {
                                // Portuguese pass repeats most Spanish file-name spellings and por
                                // for x, and maps its own promotion words, promover before
                                // promove, to =.
                                pair = new Pair<ResultadoBusqueda, String>(pair.first, pair.second.replaceAll("go", "g").replaceAll("h\u00e9ctor", "h").replaceAll("c\u00e9sar", "c").replaceAll("d\u00e1vid", "d").replaceAll("feliz", "f").replaceAll("f\u00e9lix", "f").replaceAll("fenix", "f").replaceAll("f\u00e9nix", "f").replaceAll("velas", "b").replaceAll("vela", "b").replaceAll("ana", "a").replaceAll("por", "x").replaceAll("igual", "=").replaceAll("coroa", "=").replaceAll("promover", "=").replaceAll("promove", "=").replaceAll("promo\u00e7\u00e3o", "="));
                            } else if (Locale.getDefault().getLanguage().equals("sv")) {
                                // Swedish pass only maps promotion and equality words to =.
                                pair = new Pair<ResultadoBusqueda, String>(pair.first, pair.second.replaceAll("likv\u00e4rdig", "=").replaceAll("krona", "=").replaceAll("fr\u00e4mjar", "=").replaceAll("befordran", "=").replaceAll("fr\u00e4mja", "="));
                            } else {
                                // Any language other than de, es, fr, it, pt or sv, English
                                // included, uses this pass; replaceAll matches substrings, so for
                                // or by inside any word left over also becomes x, and promotes is
                                // replaced before promote.
                                pair = new Pair<ResultadoBusqueda, String>(pair.first, pair.second.replaceAll("for", "x").replaceAll("by", "x").replaceAll("equal", "=").replaceAll("like", "=").replaceAll("crown", "=").replaceAll("promotes", "=").replaceAll("promotion", "=").replaceAll("promote", "="));
                            }
                        }
                        // Locale passes change only the notation; the result stays ENCONTRADO
                        // unless the command branch set DESHACER_JUGADA.
                        ResultadoBusqueda resultadoBusqueda = pair.first;
                        String notation = pair.second;
                        if (ResultadoBusqueda.DESHACER_JUGADA.equals(resultadoBusqueda)) {
                            moveNotation = new MoveNotation(results.get(0), ResultadoBusqueda.DESHACER_JUGADA, null);
                            break;
                        }
                        Movimiento move = null;
                        try {
                            // parseMove is tried with argument 1 and then 2; a parse that throws
                            // on this first try leaves move null, which is then looked up in the
                            // legal set.
                            move = MoveParser.parseMove(notation, board, 1);
                        } catch (IllegalArgumentException illegalArgumentException) {}
                        if (hashSet.contains(move)) {
                            // Even when a later phrase is the one that matched, the stored text is
                            // the top phrase, results.get(0).
                            moveNotation = new MoveNotation(results.get(0), ResultadoBusqueda.ENCONTRADO, move);
                            break;
                        }
                        try {
                            // If this second parse throws, move keeps the first attempt's value,
                            // which was already rejected, so the loop goes on to the next phrase.
                            move = MoveParser.parseMove(notation, board, 2);
                        } catch (IllegalArgumentException illegalArgumentException) {}
                        if (hashSet.contains(move)) {
                            moveNotation = new MoveNotation(results.get(0), ResultadoBusqueda.ENCONTRADO, move);
                            break;
                        }
                    }
                    // The value is cleared and then set, so the notation observer
                    // (PracticeObserver code 1) receives a null before each result and has to
                    // tolerate it.
                    MutableLiveData notationResult = gameViewModel.notationResult;
                    notationResult.setValue(null);
                    notationResult.setValue(moveNotation);
                    return;
                }
                this.speak(this.getResources().getString(R.string.no_voice_detected));
                this.manualInputField.requestFocus();
            }
        } else if (requestCode == 2) {
            // A passing check marks speech ready and enables the helper, creating it first if
            // needed; any other result opens the engine's install-data activity, and ttsReady
            // stays false, so speak keeps using toasts.
            if (resultCode == 1) {
                this.ttsReady = true;
                if (this.tts == null) {
                    this.tts = new TextToSpeechHelper();
                }
                this.tts.enabled = true;
            } else {
                Intent installIntent = new Intent();
                installIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                this.startActivity(installIntent);
            }
        } else if (requestCode == 8002) {
            // On RESULT_OK setup runs again. Otherwise the activity closes.
            if (resultCode == Activity.RESULT_OK) {
                this.onSetup();
            } else {
                this.speak(this.getResources().getString(R.string.enable_bluetooth));
                this.finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both view models are scoped to this activity, so they survive configuration changes and
        // are shared with the observers registered below.
        this.gameViewModel = new ViewModelProvider(this).get(GameController.class);
        this.settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        String helpTitle = this.getResources().getString(R.string.how_to_play);
        helpBuilder.setTitle(helpTitle);
        helpBuilder.setMessage(this.getResources().getString(R.string.help_text));
        // This app.ui DialogClickListener with code 3 is a different class from the practice
        // DialogClickListener used for the confirmation dialog.
        helpBuilder.setPositiveButton(this.getResources().getString(R.string.ok), new app.ui.DialogClickListener(3));
        this.helpDialog = helpBuilder.create();
        View helpButton = (FloatingActionButton) this.findViewById(R.id.help_button);
        helpButton.bringToFront();
        helpButton.setOnClickListener(new PracticeClickListener(this, 5));
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
        String confirmTitle = this.getResources().getString(R.string.switch_mode);
        confirmBuilder.setTitle(confirmTitle);
        confirmBuilder.setMessage(this.getResources().getString(R.string.change_text));
        // Cancel plays white (0), accept plays black (1).
        confirmBuilder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogClickListener(this, 0));
        String acceptText = this.getResources().getString(R.string.accept);
        DialogClickListener acceptListener = new DialogClickListener(this, 1);
        confirmBuilder.setPositiveButton(acceptText, acceptListener);
        this.confirmDialog = confirmBuilder.create();
        (this.deviceDialog = new Dialog(this)).setContentView(R.layout.chess_device_components);
        this.deviceDialog.setTitle(this.getResources().getString(R.string.app_chess));
        ((MaterialButton) this.deviceDialog.findViewById(R.id.new_scanner_button)).setOnClickListener(new PracticeClickListener(this, 6));
        ListView pairedDevices = (ListView) this.deviceDialog.findViewById(R.id.paired_devices);
        pairedDevices.setAdapter(this.deviceListAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1));
        pairedDevices.setOnItemClickListener(new DeviceItemClickListener(this, 0));
        ListView newDevices = (ListView) this.deviceDialog.findViewById(R.id.new_devices);
        newDevices.setAdapter(this.discoveredListAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1));
        newDevices.setOnItemClickListener(new DeviceItemClickListener(this, 1));
        (this.voiceButton = (MaterialButton) this.findViewById(R.id.voice_mode_button)).setOnClickListener(new PracticeClickListener(this, 0));
        (this.lastMoveButton = (MaterialButton) this.findViewById(R.id.last_move_button)).setOnClickListener(new PracticeClickListener(this, 1));
        ((MaterialTextView) this.findViewById(R.id.title_text)).setText(this.getResources().getString(R.string.practice_title));
        // Speech stays unavailable until the data check started below comes back through
        // onActivityResult with request code 2.
        this.ttsReady = false;
        ((MaterialButton) this.findViewById(R.id.play_game_button)).setOnClickListener(new PracticeClickListener(this, 2));
        ((MaterialButton) this.findViewById(R.id.study_reset_button)).setOnClickListener(new PracticeClickListener(this, 3));
        ((MaterialButton) this.findViewById(R.id.rival_button)).setOnClickListener(new PracticeClickListener(this, 7));
        this.manualInputField = (TextInputEditText) this.findViewById(R.id.manual_text_field);
        ((MaterialButton) this.findViewById(R.id.submit_manual_moves_button)).setOnClickListener(new PracticeClickListener(this, 4));
        this.statusText = (MaterialTextView) this.findViewById(R.id.status_text);
        this.voiceInputHelper = new BoardView(this, null);
        Intent checkIntent = new Intent();
        checkIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
        this.startActivityForResult(checkIntent, 2);
        // Observers are registered before setupState is published at the end of onCreate, so the
        // setup observer (code 3) receives that first value.
        this.settingsViewModel.piezasOcultas.observe(this, new PracticeObserver(this, 0));
        this.gameViewModel.setupState.observe(this, new PracticeObserver(this, 3));
        this.gameViewModel.speechRequest.observe(this, new PracticeObserver(this, 4));
        this.gameViewModel.turnState.observe(this, new PracticeObserver(this, 5));
        this.gameViewModel.statusData.observe(this, new PracticeObserver(this, 6));
        this.gameViewModel.hiddenPiecesState.observe(this, new PracticeObserver(this, 7));
        this.gameViewModel.typedMoveRequest.observe(this, new PracticeObserver(this, 8));
        this.gameViewModel.moveRequest.observe(this, new PracticeObserver(this, 9));
        this.gameViewModel.trophyResult.observe(this, new PracticeObserver(this, 10));
        this.gameViewModel.resultData.observe(this, new PracticeObserver(this, 11));
        this.gameViewModel.notationResult.observe(this, new PracticeObserver(this, 1));
        this.gameViewModel.initState.observe(this, new PracticeObserver(this, 2));
        GameController gameViewModel = this.gameViewModel;
        ChessWrapper chessWrapper = gameViewModel.chess;
        // An empty saved FEN means no game is in progress; the game then counts as both finished
        // and empty.
        String fen = ((StudyPreferences) chessWrapper.wrapped).preferences.getString("fen_de_partida_en_curso", "");
        boolean empty = fen.isEmpty();
        boolean finished;
        if (empty) {
            finished = true;
        } else {
            // Restore the saved game and check whether it already ended in checkmate
            Board board = gameViewModel.board;
            // Loading changes the controller's board in place; a restored game counts as finished
            // only when its status is JAQUEMATE, and any other status leaves it running.
            FenUtils.loadFen(fen, board);
            EstadoPartida estadoPartida = board.getGameStatus().first;
            finished = EstadoPartida.JAQUEMATE.equals(estadoPartida);
        }
        StudyPreferences studyPreferences;
        // The setup payload carries the stored play-with-white and solo-game flags, both
        // defaulting to true, plus the finished and empty results computed above.
        CastlingRights castlingRights = new CastlingRights((studyPreferences = (StudyPreferences) chessWrapper.wrapped).preferences.getBoolean("juego_con_blancas", true),
                studyPreferences.preferences.getBoolean("juego_solo", true), finished, empty);
        MutableLiveData setupState = gameViewModel.setupState;
        // Same null-then-value update as the other controller LiveData, so the observer first sees
        // null.
        setupState.setValue(null);
        setupState.setValue(castlingRights);
        // Back presses go to BackCallback code 7, registered with this activity as lifecycle owner
        // so the dispatcher drops it when the activity is destroyed.
        BackCallback backCallback = new BackCallback(this, 7);
        this.getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TextToSpeechHelper textToSpeechHelper = this.tts;
        if (textToSpeechHelper != null) {
            textToSpeechHelper.tts.shutdown();
        }
        BluetoothService bluetoothService = this.bluetoothScanner;
        if (bluetoothService != null) {
            // Receivers are unregistered from the application context, the same one onSetup
            // registered them on; unregistering from another context would throw.
            Context context = ConfiguracionAplicacion.instance;
            context.unregisterReceiver(bluetoothService.bondReceiver);
            context.unregisterReceiver(bluetoothService.discoveryReceiver);
            BluetoothService service = this.bluetoothScanner;
            // Teardown holds the service's monitor so it cannot interleave with other code
            // synchronized on the service; each close error is ignored so the remaining threads
            // are still cleared, and the service ends in state 7000.
            synchronized (service) {
                ConnectThread connectThread = service.connectThread;
                if (connectThread != null) {
                    try {
                        connectThread.socket.close();
                    } catch (Exception exception) {}
                    service.connectThread = null;
                }
                ConnectedThread connectedThread = service.connectedThread;
                if (connectedThread != null) {
                    try {
                        connectedThread.socket.close();
                    } catch (Exception exception) {}
                    service.connectedThread = null;
                }
                AcceptThread acceptThread = service.acceptThread;
                if (acceptThread != null) {
                    try {
                        acceptThread.serverSocket.close();
                    } catch (Exception exception) {}
                    service.acceptThread = null;
                }
                service.setState(7000);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 8001 is the code onSetup uses for its permission request; an empty grant array, as on a
        // cancelled request, counts as a denial, and only the first entry is compared with 0,
        // PackageManager.PERMISSION_GRANTED. A grant re-enters onSetup, a denial only announces
        // that Bluetooth is needed.
        if (requestCode == 8001) {
            if (grantResults.length != 0 && grantResults[0] == 0) {
                this.onSetup();
            } else {
                this.speak(this.getResources().getString(R.string.enable_bluetooth));
            }
        }
    }

    @Override
    public final void onSetup() {
        // The first call only enters voice mode: it clears the status text, marks the game as solo
        // through the ChessWrapper singleton and tells the user to type moves; Bluetooth setup
        // begins with the next call.
        if (!this.voiceModeEnabled) {
            this.statusText.setText("");
            this.voiceModeEnabled = true;
            ChessWrapper.getInstance().setSoloGame(this.voiceModeEnabled);
            this.speak(this.getResources().getString(R.string.type_moves));
            return;
        }
        // A device without a Bluetooth adapter skips everything and ends at the
        // enable_bluetooth_connection message at the bottom.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            Context context = ConfiguracionAplicacion.instance;
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 31 the Bluetooth connect and scan runtime permissions are needed, earlier
            // versions need both location permissions; both of the pair must be granted (0 is
            // PERMISSION_GRANTED).
            if (sdkInt >= 31
                    ? ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_SCAN") == 0
                    : ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    // The user's answer comes back to this activity as request 8002, which calls
                    // onSetup again once the adapter is enabled, and closes the screen otherwise.
                    this.startActivityForResult(intent, 8002);
                    return;
                }
                // The service is built once and reused on later calls; its Handler wraps a
                // BluetoothMessageHandler with an AtomicReference that starts empty, and stop runs
                // right after construction, before the dialog and discovery start.
                if (this.bluetoothScanner == null) {
                    AtomicReference reference = new AtomicReference<>();
                    Handler messageHandler = new Handler(new BluetoothMessageHandler(this, reference));
                    (this.bluetoothScanner = new BluetoothService(messageHandler)).stop();
                }
                this.deviceDialog.show();
                BluetoothService bluetoothService = this.bluetoothScanner;
                BluetoothAdapter bluetoothAdapter = bluetoothService.adapter;
                // A running discovery is cancelled first, so startDiscovery always begins a fresh
                // scan.
                if (bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.cancelDiscovery();
                }
                BluetoothAdapter adapter = bluetoothService.adapter;
                adapter.startDiscovery();
                // knownDevices is rebuilt on each call from the bonded devices, each entry being
                // the name, a newline and the address.
                HashSet knownDevices = bluetoothService.knownDevices;
                knownDevices.clear();
                for (BluetoothDevice bluetoothDevice : adapter.getBondedDevices()) {
                    knownDevices.add(bluetoothDevice.getName() + "\n" + bluetoothDevice.getAddress());
                }
                Context appContext = ConfiguracionAplicacion.instance;
                IntentFilter intentFilter = new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED");
                // Receivers are registered with the application context on every call that reaches
                // this point; onDestroy unregisters them from the same context.
                appContext.registerReceiver(bluetoothService.bondReceiver, intentFilter);
                IntentFilter intentFilter2 = new IntentFilter("android.bluetooth.device.action.FOUND");
                appContext.registerReceiver(bluetoothService.discoveryReceiver, intentFilter2);
                PeekCallback peekCallback = new PeekCallback(this, 18);
                // PeekCallback code 18 is queued on handler and runs after the current message
                // finishes.
                handler.post(peekCallback);
                return;
            }
            // Asks for the missing pair with code 8001; the answer comes back through
            // onRequestPermissionsResult, which calls onSetup again on a grant.
            ActivityCompat.requestPermissions(this,
                    sdkInt >= 31 ? new String[]{"android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}
                    : new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"}, 8001);
            return;
        }
        this.speak(this.getResources().getString(R.string.enable_bluetooth_connection));
    }

    /**
     * Publishes the stored hidden-pieces flag, defaulting to false, paired with the board, using
     * the same null-then-value update as the other controller LiveData.
     */
    public final void toggleHiddenPieces() {
        GameController gameViewModel = this.gameViewModel;
        Pair pair = new Pair<>(((StudyPreferences) gameViewModel.chess.wrapped).preferences.getBoolean("juego_con_piezas_ocultas", false), gameViewModel.board);
        MutableLiveData hiddenPiecesState = gameViewModel.hiddenPiecesState;
        hiddenPiecesState.setValue(null);
        hiddenPiecesState.setValue(pair);
    }

    /**
     * Speaks only when the data check passed and the helper is both ready and enabled; if ttsReady
     * is true but the helper is not ready, the text is dropped with no toast.
     */
    public final void speak(String string2) {
        if (this.ttsReady) {
            TextToSpeechHelper textToSpeechHelper = this.tts;
            if (textToSpeechHelper.ready && textToSpeechHelper.enabled) {
                // The map uses the engine's string parameter keys for volume and stream, so speech
                // plays on the notification stream.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("volume", String.valueOf(DrawableResolver.getInstance().store.preferences.getFloat("volumen", 1.0F)));
                // The volume comes from the stored "volumen" preference and defaults to 1.0.
                hashMap.put("streamType", String.valueOf(AudioManager.STREAM_NOTIFICATION));
                // QUEUE_ADD: new text waits until earlier utterances finish.
                textToSpeechHelper.tts.speak(string2, TextToSpeech.QUEUE_ADD, hashMap);
            }
        } else {
            // Without speech the text appears as a short toast and the data check is launched
            // again, so each call made before speech is ready starts another check.
            Toast.makeText(this, string2, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
            this.startActivityForResult(intent, 2);
        }
    }

}
