/*
 * Turns spoken chess-move candidates from speech recognition into a move that the practice board
 * accepts. processInput tries each candidate phrase in order, rewriting localized words for
 * pieces, files, numbers, castling, captures and promotion into compact notation. It then checks
 * the result with validarJugada or against the move list that n.j.W builds from colorMap,
 * depending on configuracion.inputMode. An accepted move is shown on btnTurn or btnNext according
 * to playsWhite, passed to mostrarJugada, saved as the undo snapshot and then played through
 * playTurn. An undo phrase restores that snapshot instead, and if nothing matches, the first
 * candidate is spoken back as illegal.
 */
package com.telderia.adivinacolor;

import a.b.k.k;
import a.b.k.n;
import android.bluetooth.BluetoothDevice;

import b.c.a.a.r.c;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import java.util.ArrayList;
import java.util.LinkedList;
import common.lang.text.util.StringUtils;
import common.game.audio.ResultStore;
import common.game.audio.SoundPlayer;

/**
 * Activity holding the board cells, the two move buttons, the executor used to speak replies, the
 * undo snapshot and the parsing state that processInput reads and writes.
 */
public class PracticarActivity extends k{

    /**
     * Static switch shared by every instance; when false, an undo request is answered with a
     * spoken refusal instead of restoring undoFen.
     */
    public static boolean bluetoothAllowed = true;

    public MaterialTextView cellA3;
    public MaterialTextView cellA5;
    public MaterialTextView cellB2;
    public MaterialTextView cellB3;
    public MaterialTextView cellA6;
    /**
     * Board state used by processInput: n.j.W builds the move list from it, g() yields the
     * position string stored in undoFen and configuracion.fen, and o(...) loads such a string
     * back.
     */
    public b.c.a.a.b_2 colorMap;
    /**
     * Move accepted by the latest processInput call; reset to empty at the start of each call and
     * left empty when no move is accepted.
     */
    public String lastInput;
    public ResultStore executor;
    /**
     * Rebuilt on each processInput call from n.j.W; stays null if that call throws, and then
     * coordinate input cannot match any move.
     */
    public c historial;
    public BluetoothDevice bluetoothDevice;
    public SoundPlayer dataHelper;
    public MaterialButton btnNext;
    public MaterialButton btnTurn;
    /**
     * Undo snapshot written after each accepted move and before playTurn; an empty undoFen means
     * there is nothing to undo yet.
     */
    public String undoFen = "";
    public String undoNextText = "";
    public String undoTurnText = "";
    /**
     * Promotion letter "n", "b", "r", "q" or empty, recomputed for every candidate, so after the
     * loop it belongs to the last candidate examined.
     */
    public String promotion = "";
    /**
     * Cleared when a move or an undo phrase is accepted, and set again when every candidate fails.
     */
    public boolean awaitingMove = true;

    /**
     * Precondition: list holds at least one candidate, since the failure path reads list.get(0).
     * Candidates are tried in order and the first accepted one stops the loop; an undo phrase also
     * counts as accepted.
     */
    public final void processInput(ArrayList<String> list) {
        String promotionSuffix = "";
        this.historial = null;
        try {
            // Fresh move source for this call; a b_2 from n.j.W is only printed, which leaves
            // historial null.
            this.historial = n.j.W(this.colorMap);
        }
        catch (b.c.a.a.r.b_2 e) {
            e.printStackTrace();
        }
        this.lastInput = "";
        boolean found = false;
        boolean undo = false;
        String spokenMove = "";
        String move = "";
        // Because the loop stops at the first accepted candidate, move and base afterwards hold
        // that candidate's processed form; on failure they hold the last candidate's.
        for (int index = 0; !found && index != list.size(); index++) {
            move = list.get(index).toLowerCase();
            // Undo is recognized by an exact match against any of four localized phrases, each
            // also accepted with its spaces removed; anything else goes on to move parsing.
            if (!move.equals(this.getResources().getString(R.string.txtDeshacerJugada1).toLowerCase()) && !move.equals(this.getResources().getString(R.string.txtDeshacerJugada2).toLowerCase()) && !move.equals(this.getResources().getString(R.string.txtDeshacerJugada3).toLowerCase()) && !move.equals(this.getResources().getString(R.string.txtDeshacerJugada4).toLowerCase()) && !move.equals(this.getResources().getString(R.string.txtDeshacerJugada1).toLowerCase().replaceAll(" ", "")) && !move.equals(this.getResources().getString(R.string.txtDeshacerJugada2).toLowerCase().replaceAll(" ", "")) && !move.equals(this.getResources().getString(R.string.txtDeshacerJugada3).toLowerCase().replaceAll(" ", "")) && !move.equals(this.getResources().getString(R.string.txtDeshacerJugada4).toLowerCase().replaceAll(" ", ""))) {
                // Each replaceAll treats its first argument as a regular expression. Longer
                // phrases run before the shorter ones they contain: long castling before short
                // castling before plain castling, checkmate before check, and capture-plus-"on"
                // before capture alone, so each becomes a single "0-0-0", "0-0" or "x". Names such
                // as "gustav" or "anna" become file letters, pawn words vanish, and other piece
                // names become uppercase short piece letters.
                String normalized = move.replaceAll(this.getResources().getString(R.string.txtEnroqueLargo).toLowerCase(), "0-0-0").replaceAll(this.getResources().getString(R.string.txtEnroqueLargo).toLowerCase().replaceAll(" ", ""), "0-0-0").replaceAll(this.getResources().getString(R.string.txtEnroqueCorto).toLowerCase(), "0-0").replaceAll(this.getResources().getString(R.string.txtEnroqueCorto).toLowerCase().replaceAll(" ", ""), "0-0").replaceAll(this.getResources().getString(R.string.txtEnroque).toLowerCase(), "0-0").replaceAll(this.getResources().getString(R.string.txtJaqueMate).toLowerCase(), "").replaceAll(this.getResources().getString(R.string.txtJaqueMate).toLowerCase().replaceAll(" ", ""), "").replaceAll(this.getResources().getString(R.string.txtJaque).toLowerCase(), "").replaceAll(this.getResources().getString(R.string.txtTablas).toLowerCase(), "").replaceAll(this.getResources().getString(R.string.txtCaptura).toLowerCase() + " " + this.getResources().getString(R.string.rmpEn).toLowerCase(), "x").replaceAll(this.getResources().getString(R.string.txtCaptura).toLowerCase() + this.getResources().getString(R.string.rmpEn).toLowerCase(), "x").replaceAll(this.getResources().getString(R.string.txtCaptura).toLowerCase(), "x").replaceAll(this.getResources().getString(R.string.rmpDesde).toLowerCase(), "").replaceAll(this.getResources().getString(R.string.rmpHasta).toLowerCase(), "").replaceAll(this.getResources().getString(R.string.rmpDe).toLowerCase() + " ", "").replaceAll(" " + this.getResources().getString(R.string.rmpA).toLowerCase() + " ", "").replaceAll("gustav", "g").replaceAll("hector", "h").replaceAll("bella", "b").replaceAll("cesar", "c").replaceAll("david", "d").replaceAll("felix", "f").replaceAll("anna", "a").replaceAll("eva", "e").replaceAll(this.getResources().getString(R.string.pzPeon).toLowerCase(), "").replaceAll(this.getResources().getString(R.string.pzCaballo).toLowerCase(), this.getResources().getString(R.string.spzCaballo).toUpperCase()).replaceAll(this.getResources().getString(R.string.pzAlfil).toLowerCase(), this.getResources().getString(R.string.spzAlfil).toUpperCase()).replaceAll(this.getResources().getString(R.string.pzTorre).toLowerCase(), this.getResources().getString(R.string.spzTorre).toUpperCase()).replaceAll(this.getResources().getString(R.string.pzDama).toLowerCase(), this.getResources().getString(R.string.spzDama).toUpperCase()).replaceAll(this.getResources().getString(R.string.pzRey).toLowerCase(), this.getResources().getString(R.string.spzRey).toUpperCase());
                if (StringUtils.isLanguage("de")) {
                    // Number words for the current language become rank digits; only one language
                    // branch runs, with English as the fallback.
                    normalized = normalized.replaceAll("sieben", "7").replaceAll("sechs", "6").replaceAll("eins", "1").replaceAll("zwei", "2").replaceAll("drei", "3").replaceAll("vier", "4").replaceAll("f\u00fcnf", "5").replaceAll("acht", "8");
                }
                else if (StringUtils.isLanguage("es")) {
                    normalized = normalized.replaceAll("cuatro", "4").replaceAll("cinco", "5").replaceAll("siete", "7").replaceAll("tres", "3").replaceAll("seis", "6").replaceAll("ocho", "8").replaceAll("uno", "1").replaceAll("dos", "2");
                }
                else if (StringUtils.isLanguage("fr")) {
                    normalized = normalized.replaceAll("quatre", "4").replaceAll("trois", "3").replaceAll("deux", "2").replaceAll("cinq", "5").replaceAll("sept", "7").replaceAll("huit", "8").replaceAll("six", "6").replaceAll("un", "1");
                }
                else if (StringUtils.isLanguage("it")) {
                    normalized = normalized.replaceAll("quattro", "4").replaceAll("cinque", "5").replaceAll("sette", "7").replaceAll("otto", "8").replaceAll("uno", "1").replaceAll("due", "2").replaceAll("tre", "3").replaceAll("sei", "6");
                }
                else if (StringUtils.isLanguage("pt")) {
                    normalized = normalized.replaceAll("quatro", "4").replaceAll("cinco", "5").replaceAll("dois", "2").replaceAll("tr\u00eas", "3").replaceAll("seis", "6").replaceAll("sete", "7").replaceAll("oito", "8").replaceAll("um", "1");
                }
                else if (StringUtils.isLanguage("sv")) {
                    normalized = normalized.replaceAll("fyra", "4").replaceAll("\u00e5tta", "8").replaceAll("ett", "1").replaceAll("tv\u00e5", "2").replaceAll("tre", "3").replaceAll("fem", "5").replaceAll("sex", "6").replaceAll("sju", "7");
                }
                else {
                    normalized = normalized.replaceAll("three", "3").replaceAll("seven", "7").replaceAll("eight", "8").replaceAll("four", "4").replaceAll("five", "5").replaceAll("one", "1").replaceAll("two", "2").replaceAll("six", "6");
                }
                if (StringUtils.isLanguage("es") || StringUtils.isLanguage("pt")) {
                    // Spanish and Portuguese also accept accented and misheard spellings of the
                    // file names; "velas" runs before "vela" so that no stray "s" is left.
                    normalized = normalized.replaceAll("go", "g").replaceAll("h\u00e9ctor", "h").replaceAll("c\u00e9sar", "c").replaceAll("d\u00e1vid", "d").replaceAll("feliz", "f").replaceAll("f\u00e9lix", "f").replaceAll("fenix", "f").replaceAll("f\u00e9nix", "f").replaceAll("velas", "b").replaceAll("vela", "b").replaceAll("ana", "a");
                }
                if (StringUtils.isLanguage("de")) {
                    // Promotion words become "=", which the split below uses. Longer forms come
                    // first: in the Spanish branch "promocionar" runs before "promociona",
                    // otherwise "promocionar" would leave "=r".
                    normalized = normalized.replaceAll("gleich", "=").replaceAll("krone", "=").replaceAll("f\u00f6rdert", "=").replaceAll("bef\u00f6rderung", "=").replaceAll("f\u00f6rdern", "=");
                }
                else if (StringUtils.isLanguage("es")) {
                    // The Spanish branch also maps "por" and "equis" to the capture "x", "llama"
                    // to the queen letter, and "says" or "ceys" to 6.
                    normalized = normalized.replaceAll("por", "x").replaceAll("equis", "x").replaceAll("igual", "=").replaceAll("coronar", "=").replaceAll("coronacion", "=").replaceAll("coronaci\u00f3n", "=").replaceAll("corona", "=").replaceAll("promocionar", "=").replaceAll("promociona", "=").replaceAll("promocion", "=").replaceAll("promoci\u00f3n", "=").replaceAll("llama", this.getResources().getString(R.string.spzDama).toUpperCase()).replaceAll("peon", "").replaceAll("says", "6").replaceAll("ceys", "6");
                }
                else if (StringUtils.isLanguage("fr")) {
                    normalized = normalized.replaceAll("\u00e9gal", "=").replaceAll("couronne", "=").replaceAll("favorise", "=").replaceAll("promotion", "=").replaceAll("promouvoir", "=");
                }
                else if (StringUtils.isLanguage("it")) {
                    normalized = normalized.replaceAll("per", "x").replaceAll("promouvoir", "=").replaceAll("corona", "=").replaceAll("promuovere", "=").replaceAll("promuove", "=").replaceAll("promozione", "=");
                }
                else if (StringUtils.isLanguage("pt")) {
                    normalized = normalized.replaceAll("por", "x").replaceAll("igual", "=").replaceAll("coroa", "=").replaceAll("promover", "=").replaceAll("promove", "=").replaceAll("promo\u00e7\u00e3o", "=");
                }
                else if (StringUtils.isLanguage("sv")) {
                    normalized = normalized.replaceAll("likv\u00e4rdig", "=").replaceAll("krona", "=").replaceAll("fr\u00e4mjar", "=").replaceAll("befordran", "=").replaceAll("fr\u00e4mja", "=");
                }
                else {
                    normalized = normalized.replaceAll("for", "x").replaceAll("by", "x").replaceAll("equal", "=").replaceAll("like", "=").replaceAll("crown", "=").replaceAll("promotes", "=").replaceAll("promotion", "=").replaceAll("promote", "=");
                }
                // A limit of -1 keeps a trailing empty piece, so "e8=" splits into "e8" and "",
                // and an empty or unrecognized piece leaves promotion empty.
                final String[] parts = normalized.split("=", -1);
                // Spaces are dropped so that separately spoken squares join, e.g. "e2 e4" becomes
                // "e2e4".
                String base = parts[0].replaceAll(" ", "");
                if (parts.length > 1) {
                    final String promotedPiece = parts[1].replaceAll(" ", "");
                    if (promotedPiece.equals(this.getResources().getString(R.string.spzCaballo).toUpperCase())) {
                        this.promotion = "n";
                    }
                    else if (promotedPiece.equals(this.getResources().getString(R.string.spzAlfil).toUpperCase())) {
                        this.promotion = "b";
                    }
                    else if (promotedPiece.equals(this.getResources().getString(R.string.spzTorre).toUpperCase())) {
                        this.promotion = "r";
                    }
                    else if (promotedPiece.equals(this.getResources().getString(R.string.spzDama).toUpperCase())) {
                        this.promotion = "q";
                    }
                    else {
                        this.promotion = "";
                    }
                }
                else {
                    this.promotion = "";
                }
                // "1": algebraic notation checked by validarJugada; "2": from/to squares checked against the legal moves
                switch (SplashScreenActivity.configuracion.inputMode) {
                    case "1": {
                        // Capture marks are removed before validation. An accepted result contains
                        // "VALIDO", and what remains after deleting that marker becomes the move.
                        final String validated = this.validarJugada(base.replaceAll("x", ""));
                        // The button later shows this spoken form, which still has its "x", taken
                        // before base is overwritten with the validation result.
                        spokenMove = base;
                        if (validated.contains("VALIDO")) {
                            this.lastInput = validated.replaceAll("VALIDO", "");
                            base = this.lastInput;
                            found = true;
                        }
                        else {
                            base = validated;
                        }
                        break;
                    }
                    case "2": {
                        // Coordinate mode ignores piece letters and capture marks, keeping only
                        // squares and castling marks.
                        String coordinates = base.replaceAll(this.getResources().getString(R.string.spzCaballo).toUpperCase(), "").replaceAll(this.getResources().getString(R.string.spzAlfil).toUpperCase(), "").replaceAll(this.getResources().getString(R.string.spzTorre).toUpperCase(), "").replaceAll(this.getResources().getString(R.string.spzDama).toUpperCase(), "").replaceAll(this.getResources().getString(R.string.spzRey).toUpperCase(), "").replaceAll("x", "");
                        String kingSideCastling;
                        if (SplashScreenActivity.configuracion.playsWhite) {
                            kingSideCastling = "e1g1";
                            // "0-0-0" is rewritten before "0-0", because the other order would
                            // turn "0-0-0" into "e1g1-0"; the castling squares follow the side the
                            // user plays.
                            coordinates = coordinates.replaceAll("0-0-0", "e1c1");
                        }
                        else {
                            kingSideCastling = "e8g8";
                            coordinates = coordinates.replaceAll("0-0-0", "e8c8");
                        }
                        base = coordinates.replaceAll("0-0", kingSideCastling);
                        // Requires exactly four characters in the pattern file, rank, file, rank,
                        // within a–h and 1–8, e.g. "g1f3". Anything else, or a null historial, is
                        // rejected without searching.
                        if (base.length() == 4 && (base.substring(0, 1).equals("a") || base.substring(0, 1).equals("b") || base.substring(0, 1).equals("c") || base.substring(0, 1).equals("d") || base.substring(0, 1).equals("e") || base.substring(0, 1).equals("f") || base.substring(0, 1).equals("g") || base.substring(0, 1).equals("h")) && (base.substring(1, 2).equals("1") || base.substring(1, 2).equals("2") || base.substring(1, 2).equals("3") || base.substring(1, 2).equals("4") || base.substring(1, 2).equals("5") || base.substring(1, 2).equals("6") || base.substring(1, 2).equals("7") || base.substring(1, 2).equals("8")) && (base.substring(2, 3).equals("a") || base.substring(2, 3).equals("b") || base.substring(2, 3).equals("c") || base.substring(2, 3).equals("d") || base.substring(2, 3).equals("e") || base.substring(2, 3).equals("f") || base.substring(2, 3).equals("g") || base.substring(2, 3).equals("h")) && (base.substring(3, 4).equals("1") || base.substring(3, 4).equals("2") || base.substring(3, 4).equals("3") || base.substring(3, 4).equals("4") || base.substring(3, 4).equals("5") || base.substring(3, 4).equals("6") || base.substring(3, 4).equals("7") || base.substring(3, 4).equals("8")) && this.historial != null) {
                            for (b.c.a.a.r.a_2 legalMove : (LinkedList<b.c.a.a.r.a_2>) this.historial) {
                                // Moves are compared by their string form with any promotion
                                // letter appended, e.g. "e7e8" with promotion "q" must equal
                                // "e7e8q".
                                if (legalMove.toString().equals(base + this.promotion)) {
                                    this.lastInput = base;
                                    found = true;
                                }
                            }
                        }
                        break;
                    }
                }
                // move carries the processed form out of the loop; in coordinate mode the display
                // code slices it into its two squares.
                move = base;
            }
            else {
                found = true;
                undo = true;
            }
        }
        // found alone does not mean a move was played: an undo sets it too, and undo tells the two
        // apart.
        if (found) {
            this.awaitingMove = false;
            if (undo) {
                // Undo path: restore the snapshot position, copy its string into
                // configuracion.fen, run OptionToggleTask with 3, rebuild the cells with
                // setupCells, and put back the button texts from before the undone move.
                if (PracticarActivity.bluetoothAllowed) {
                    if (this.undoFen.isEmpty()) {
                        this.executor.speak(this.getResources().getString(R.string.txtNoDeshacerJugada));
                    }
                    else {
                        this.colorMap.o(this.undoFen);
                        SplashScreenActivity.configuracion.fen = this.colorMap.g();
                        new OptionToggleTask(null).execute(Integer.valueOf(3));
                        this.setupCells();
                        this.btnTurn.setText(this.undoTurnText);
                        this.btnNext.setText(this.undoNextText);
                        this.executor.speak(this.getResources().getString(R.string.txtSiDeshacerJugada));
                    }
                }
                else {
                    this.executor.speak(this.getResources().getString(R.string.txtBluetoohDeshacerJugada));
                }
            }
            else {
                // Turns the promotion letter back into "=" plus the localized uppercase piece
                // letter for display, e.g. "q" gives "=" followed by the spzDama letter.
                switch (this.promotion) {
                    default: {
                        promotionSuffix = "";
                        break;
                    }
                    case "q": {
                        promotionSuffix = "=" + this.getResources().getString(R.string.spzDama).toUpperCase();
                        break;
                    }
                    case "r": {
                        promotionSuffix = "=" + this.getResources().getString(R.string.spzTorre).toUpperCase();
                        break;
                    }
                    case "b": {
                        promotionSuffix = "=" + this.getResources().getString(R.string.spzAlfil).toUpperCase();
                        break;
                    }
                    case "n": {
                        promotionSuffix = "=" + this.getResources().getString(R.string.spzCaballo).toUpperCase();
                        break;
                    }
                }
                // The player's move goes on btnTurn when playing white and on btnNext when playing
                // black, and that same button's text is then passed to mostrarJugada.
                if (SplashScreenActivity.configuracion.playsWhite) {
                    switch (SplashScreenActivity.configuracion.inputMode) {
                        case "1": {
                            this.btnTurn.setText(spokenMove + promotionSuffix);
                            break;
                        }
                        case "2": {
                            // rmpDesdeHasta is filled with the from and to squares, e.g. "g1f3"
                            // gives "g1" and "f3".
                            this.btnTurn.setText(String.format(this.getResources().getString(R.string.rmpDesdeHasta), move.substring(0, 2), move.substring(2, 4)) + promotionSuffix);
                            break;
                        }
                    }
                    this.btnTurn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
                    this.mostrarJugada(this.btnTurn.getText().toString());
                }
                else {
                    switch (SplashScreenActivity.configuracion.inputMode) {
                        case "1": {
                            this.btnNext.setText(spokenMove + promotionSuffix);
                            break;
                        }
                        case "2": {
                            this.btnNext.setText(String.format(this.getResources().getString(R.string.rmpDesdeHasta), move.substring(0, 2), move.substring(2, 4)) + promotionSuffix);
                            break;
                        }
                    }
                    this.btnNext.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
                    this.mostrarJugada(this.btnNext.getText().toString());
                }
                // The snapshot is taken after the move is displayed and before playTurn, so an
                // undo returns to the state and button texts saved here.
                this.undoFen = this.colorMap.g();
                this.undoTurnText = this.btnTurn.getText().toString();
                this.undoNextText = this.btnNext.getText().toString();
                try {
                    // A b_2 thrown by playTurn is only printed; the undo snapshot is already
                    // stored by then.
                    this.playTurn();
                }
                catch (b.c.a.a.r.b_2 e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            // No candidate was accepted: speak the illegal-move message with the first candidate
            // in lowercase and show it on the player's button.
            this.awaitingMove = true;
            final String spoken = list.get(0).toLowerCase();
            this.executor.speak(String.format(this.getResources().getString(R.string.txtMovimientoIlegal), spoken));
            if (SplashScreenActivity.configuracion.playsWhite) {
                this.btnTurn.setText(spoken);
                this.btnTurn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
            }
            else {
                this.btnNext.setText(spoken);
                this.btnNext.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
            }
        }
    }

}
