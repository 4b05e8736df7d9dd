/*
 * Runs one practice turn: startNextMove draws a move string from the list that n.j.W builds from
 * colorMap and writes it on btnNext or btnTurn, chosen by the shared configuracion.bluetoothMode.
 * It passes that text to mostrarJugada, applies the move to colorMap and stores colorMap.g() in
 * the shared configuration. It then returns, shows dialogWaiting or starts a new game, and may
 * finally show dialog2. State is shared through the static bluetoothAllowed flag and
 * SplashScreenActivity.configuracion.
 */
package com.telderia.adivinacolor;

import a.b.k.j;
import a.b.k.k;
import a.b.k.n;
import android.widget.ImageView;

import b.c.a.a.b_2;
import b.c.a.a.l;
import b.c.a.a.r.a_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import java.util.LinkedList;
import java.util.Random;
import support.app.data.SoundPlayer;

public class PracticarActivity extends k {
    /**
     * Static, so every instance sees one value. When false, startNextMove picks no new move, so
     * currentMove keeps its previous value, and it starts a new game instead of showing
     * dialogWaiting.
     */
    public static boolean bluetoothAllowed = true;
    public j dialogWaiting;
    public MaterialButton btnTurn;
    public MaterialButton btnNext;
    public String lastInput;
    public ImageView imageView;
    /**
     * Read as coordinates: characters 0-1 are the from square, 2-3 the to square, and an optional
     * fifth letter n, b, r or q marks a promotion, e.g. "e7e8q".
     */
    public String currentMove;
    public SoundPlayer dataHelper;
    public j dialog2;

    /**
     * Both the source of the move list (through n.j.W) and the object each chosen move is handed
     * to through a.
     */
    public b_2 colorMap;
    public MaterialTextView cellA3;
    public MaterialTextView cellA2;
    public MaterialTextView cellA4;
    public MaterialTextView cellA5;
    public MaterialTextView cellB5;
    public MaterialTextView cellA6;
    public MaterialTextView cellA7;
    public MaterialTextView cellB7;
    public MaterialTextView cellC8;


    // Picks one of the board's moves (at random when allowed), shows it on the active button,
    // plays it on the board and then shows the dialog that fits the new state
    public final void startNextMove(){

        LinkedList listado = n.j.W(colorMap);
        if(canContinue()){
            Random random = new Random();
            // nextInt needs a positive bound, so listado must be non-empty here. rand is drawn
            // even when bluetoothAllowed is false, and is then unused.
            int rand = random.nextInt(listado.size());
            if(bluetoothAllowed) {
                currentMove = "";
                int contador = 0;
                // Counts positions while iterating; only the element whose position equals rand
                // sets currentMove, e.g. rand 2 takes the third move, and the loop still runs to
                // the end.
                for (Object объект: listado) {
                    a_2 jugada = (a_2) объект;
                    if (contador == rand) {currentMove = jugada.toString();}
                    contador++;
                }
            }

            // bluetoothMode only decides which button shows the move: btnNext in Bluetooth mode,
            // btnTurn otherwise. Both branches format the text the same way.
            if(SplashScreenActivity.configuracion.bluetoothMode){
                // Difficulty "1" uses traducirMovimiento and "2" shows the squares. Any other
                // value leaves the button's earlier text in place, and that text still goes to
                // mostrarJugada.
                switch (SplashScreenActivity.configuracion.difficulty){
                    case "1":
                        btnNext.setText(traducirMovimiento(currentMove));
                        break;
                    case "2":

                        // For "e2e4" the rmpDesdeHasta format receives "e2" and "e4" in lowercase;
                        // lengths other than 4 or 5 set no text.
                        if( currentMove.length() == 4){
                            btnNext.setText(String.format(getResources().getString(R.string.rmpDesdeHasta), currentMove.substring( 0, 2).toLowerCase(), currentMove.substring( 2, 4).toLowerCase()));
                        }else if( currentMove.length() == 5){
                            String promo;
                            // A promotion appends "=" and the uppercased localized piece name, so
                            // "e7e8q" becomes the from-to text plus "=" and the spzDama string in
                            // capitals; an unknown letter appends nothing.
                            switch (currentMove.substring(4, 5)){
                                case "n":
                                    promo = "" +"=" + getResources().getString(R.string.spzCaballo).toUpperCase();
                                    break;
                                case "b":
                                    promo = "" +"=" + getResources().getString(R.string.spzAlfil).toUpperCase();
                                    break;
                                case "r":
                                    promo = "" +"=" + getResources().getString(R.string.spzTorre).toUpperCase();
                                    break;
                                case "q":
                                    promo = "" +"=" + getResources().getString(R.string.spzDama).toUpperCase();
                                    break;
                                default:
                                    promo = "";
                            }
                            btnNext.setText(String.format(getResources().getString(R.string.rmpDesdeHasta), currentMove.substring( 0, 2).toLowerCase(), currentMove.substring( 2, 4).toLowerCase()) + promo);
                        }
                        break;
                }
                btnNext.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
                // Passes the text now on the button rather than currentMove, so mostrarJugada gets
                // the formatted text the player sees.
                mostrarJugada(btnNext.getText().toString());

            } else {
                switch (SplashScreenActivity.configuracion.difficulty){
                    case "1":
                        btnTurn.setText(traducirMovimiento(currentMove));
                        break;
                    case "2":

                        if( currentMove.length() == 4){
                            btnTurn.setText(String.format(getResources().getString(R.string.rmpDesdeHasta), currentMove.substring( 0, 2).toLowerCase(), currentMove.substring( 2, 4).toLowerCase()));
                        }else if( currentMove.length() == 5){
                            String promo;
                            switch (currentMove.substring(4, 5)){
                                case "n":
                                    promo = "" +"=" + getResources().getString(R.string.spzCaballo).toUpperCase();
                                    break;
                                case "b":
                                    promo = "" +"=" + getResources().getString(R.string.spzAlfil).toUpperCase();
                                    break;
                                case "r":
                                    promo = "" +"=" + getResources().getString(R.string.spzTorre).toUpperCase();
                                    break;
                                case "q":
                                    promo = "" +"=" + getResources().getString(R.string.spzDama).toUpperCase();
                                    break;
                                default:
                                    promo = "";
                            }
                            btnTurn.setText(String.format(getResources().getString(R.string.rmpDesdeHasta), currentMove.substring( 0, 2).toLowerCase(), currentMove.substring( 2, 4).toLowerCase()) + promo);
                        }

                        break;
                }
                btnTurn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_volume_up_24, 0, 0, 0);
                mostrarJugada(btnTurn.getText().toString());
            }


            // Applied after the text is set. A four-letter move builds an a_2 from the two squares
            // converted by obtenerCasilla; moves of any length other than 4 or 5 apply nothing.
            if (currentMove.length() == 4) {
                colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4))));
            }else if (currentMove.length() == 5 )
            {
                // Promotions take their squares from currentMove. The piece is
                // white outside Bluetooth mode and black in it; a fifth letter other than n, b, r
                // or q plays nothing.
                if (!SplashScreenActivity.configuracion.bluetoothMode) {
                    switch (currentMove.substring(4, 5)){
                        case "n":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.WHITE_KNIGHT));
                            break;
                        case "b":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.WHITE_BISHOP));
                            break;
                        case "r":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.WHITE_ROOK));
                            break;
                        case "q":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.WHITE_QUEEN));
                            break;
                    }
                } else {
                    switch (currentMove.substring(4, 5)){
                        case "n":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.BLACK_KNIGHT));
                            break;
                        case "b":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.BLACK_BISHOP));
                            break;
                        case "r":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.BLACK_ROOK));
                            break;
                        case "q":
                            colorMap.a(new a_2(obtenerCasilla(currentMove.substring(0, 2)), obtenerCasilla(currentMove.substring(2, 4)), l.BLACK_QUEEN));
                            break;
                    }
                }
            }

            // Stores colorMap.g() in the shared configuration after the move is applied and before
            // OptionToggleTask starts with argument 3.
            SplashScreenActivity.configuracion.savedMoves = colorMap.g();
            new OptionToggleTask().execute(3);

            // Cells are refreshed and canContinue is asked again; if play can go on, the method
            // returns here without showing dialog2.
            setupCells();
            if(canContinue()){
                return;
            }else {
                // No further play: bluetoothAllowed shows dialogWaiting, otherwise a new game
                // starts with the inverse of bluetoothMode as its argument.
                if (bluetoothAllowed) {
                    dialogWaiting.show();
                }else{
                    if (SplashScreenActivity.configuracion.bluetoothMode) {
                        startNewGame(false);
                    } else {
                        startNewGame(true);
                    }
                }
                // If finished is set, return before dialog2; otherwise execution continues to
                // dialog2.show().
                if(SplashScreenActivity.configuracion.finished){return;}
            }
        } else {
            if(bluetoothAllowed) {
                dialogWaiting.show();
            }else {
                if (SplashScreenActivity.configuracion.bluetoothMode) {
                    startNewGame(false);
                } else {
                    startNewGame(true);
                }
            }
            if(SplashScreenActivity.configuracion.finished){return;}
        }
        // Reached only after canContinue turned out false and finished was not set.
        dialog2.show();
    }
}
