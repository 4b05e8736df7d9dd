/*
 * Drives a chess board built from 64 buttons and eight text views taken from an activity's layout.
 * It binds each button to a Square according to the board's orientation, paints pieces and empty
 * squares from a Board, and fills the side texts from that board's settings and en passant square.
 * The EnumMap squareButtons links these parts: setWhiteAtBottom rebuilds it through squareOf, and
 * showBoard and resetSquareBackgrounds read it, so it must be filled before either one paints.
 * Click listeners and clickability are set up only when a presenter is given. startCountdown runs
 * a five-second display in the turn indicators, and setSquaresBackgroundColor covers every button
 * with one theme color.
 */
package app.board;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.configuracion.ConfiguracionAplicacion;

import app.chess2.Board;
import app.chess2.Piece;
import app.chess2.Square;
import app.board.handlers.MemorizaPosicionObserver;
import lombok.NonNull;
import chess.model.BoardSettings;
import notation.NotationKind;
import app.puzzle.DrawableResolver;
import app.ui.BaseActivity;
import util.StringHelper;

import java.util.EnumMap;

/**
 * Expects the activity's content view to be set before construction, because every view is looked
 * up with findViewById. An id missing from the current layout leaves its field null, and the first
 * call that touches that field fails with a NullPointerException. Every painting method reads
 * ConfiguracionAplicacion.appContext, which must be non-null by the time it runs.
 */
public final class BoardView {
  /**
   * Prefix for the message of the exception thrown by squareOf. showBoard builds its own message
   * with DrawableResolver.TAG instead.
   */
  public static final String TAG = StringHelper.concat("[", BoardView.class.getSimpleName(), "]");
  /**
   * May be null, and then the view is display-only: the constructor and setSquaresClickable leave
   * clickability untouched, and setWhiteAtBottom installs no click listeners. Nothing in this
   * class calls a method on it; it acts only as that on/off switch.
   */
  public final MemorizaPosicionObserver presenter;
  /**
   * The 64 buttons stay fixed on screen. squareN is bound to the Square returned by squareOf(N,
   * whiteAtBottom), so the Square a button stands for changes when the orientation flips.
   */
  public final MaterialButton square1;
  public final MaterialButton square2;
  public final MaterialButton square3;
  public final MaterialButton square4;
  public final MaterialButton square5;
  public final MaterialButton square6;
  public final MaterialButton square7;
  public final MaterialButton square8;
  public final MaterialButton square9;
  public final MaterialButton square10;
  public final MaterialButton square11;
  public final MaterialButton square12;
  public final MaterialButton square13;
  public final MaterialButton square14;
  public final MaterialButton square15;
  public final MaterialButton square16;
  public final MaterialButton square17;
  public final MaterialButton square18;
  public final MaterialButton square19;
  public final MaterialButton square20;
  public final MaterialButton square21;
  public final MaterialButton square22;
  public final MaterialButton square23;
  public final MaterialButton square24;
  public final MaterialButton square25;
  public final MaterialButton square26;
  public final MaterialButton square27;
  public final MaterialButton square28;
  public final MaterialButton square29;
  public final MaterialButton square30;
  public final MaterialButton square31;
  public final MaterialButton square32;
  public final MaterialButton square33;
  public final MaterialButton square34;
  public final MaterialButton square35;
  public final MaterialButton square36;
  public final MaterialButton square37;
  public final MaterialButton square38;
  public final MaterialButton square39;
  public final MaterialButton square40;
  public final MaterialButton square41;
  public final MaterialButton square42;
  public final MaterialButton square43;
  public final MaterialButton square44;
  public final MaterialButton square45;
  public final MaterialButton square46;
  public final MaterialButton square47;
  public final MaterialButton square48;
  public final MaterialButton square49;
  public final MaterialButton square50;
  public final MaterialButton square51;
  public final MaterialButton square52;
  public final MaterialButton square53;
  public final MaterialButton square54;
  public final MaterialButton square55;
  public final MaterialButton square56;
  public final MaterialButton square57;
  public final MaterialButton square58;
  public final MaterialButton square59;
  public final MaterialButton square60;
  public final MaterialButton square61;
  public final MaterialButton square62;
  public final MaterialButton square63;
  public final MaterialButton square64;
  /**
   * showBoard sets the border backgrounds of this pair from the orientation, and startCountdown
   * writes its countdown text into both.
   */
  public final MaterialTextView turnIndicatorTop;
  public final MaterialTextView turnIndicatorBottom;
  /**
   * showBoard fills these four from four castling strings, and whiteAtBottom decides which string
   * goes to which view.
   */
  public final MaterialTextView castlingTextTop;
  public final MaterialTextView castlingTextBottom;
  public final MaterialTextView castlingTextLeft;
  public final MaterialTextView castlingTextRight;
  /**
   * Both are reset to "-" on every showBoard. At most one of them then receives the en passant
   * square's label, chosen from whiteTurn and whiteAtBottom.
   */
  public final MaterialTextView moveTextPrimary;
  public final MaterialTextView moveTextSecondary;
  /**
   * Lookup from a Square to the button that currently shows it. It is the only way showBoard and
   * resetSquareBackgrounds reach a button. Each setWhiteAtBottom call rebuilds it from scratch. It
   * is public and mutable, so the next repaint uses any entry changed elsewhere.
   */
  public final EnumMap<Square, MaterialButton> squareButtons;
  /**
   * Orientation flag passed to squareOf; true selects the mapping in which index 0 is A8 and index
   * 63 is H1. Assigning it directly changes how showBoard places the turn borders, castling texts
   * and en passant text, but leaves squareButtons in the old orientation. setWhiteAtBottom updates
   * both together.
   */
  public boolean whiteAtBottom;

  /**
   * Order matters here. presenter is assigned first because setSquaresClickable and
   * setWhiteAtBottom test it. squareButtons is created before setWhiteAtBottom(true) because that
   * call clears and refills it; calling it earlier would throw a NullPointerException on the
   * still-null map. Each new instance therefore starts in the orientation where squareOf gives A8
   * for index 0.
   */
  public BoardView(final BaseActivity activity,
            final MemorizaPosicionObserver presenter) {

    this.presenter = presenter;

    whiteAtBottom = true;

    // The number N of each squareN field is the value setWhiteAtBottom later passes to squareOf
    // for that button. Keeping field, id and number in step is what ties a button to its Square.
    square1 = activity.findViewById(R.id.uno);
    square2 = activity.findViewById(R.id.dos);
    square3 = activity.findViewById(R.id.tres);
    square4 = activity.findViewById(R.id.cuatro);
    square5 = activity.findViewById(R.id.cinco);
    square6 = activity.findViewById(R.id.seis);
    square7 = activity.findViewById(R.id.siete);
    square8 = activity.findViewById(R.id.ocho);

    square9 = activity.findViewById(R.id.nueve);
    square10 = activity.findViewById(R.id.diez);
    square11 = activity.findViewById(R.id.once);
    square12 = activity.findViewById(R.id.doce);
    square13 = activity.findViewById(R.id.trece);
    square14 = activity.findViewById(R.id.catorce);
    square15 = activity.findViewById(R.id.quince);
    square16 = activity.findViewById(R.id.dieciseis);

    square17 = activity.findViewById(R.id.diecisiete);
    square18 = activity.findViewById(R.id.dieciocho);
    square19 = activity.findViewById(R.id.diecinueve);
    square20 = activity.findViewById(R.id.veinte);
    square21 = activity.findViewById(R.id.veintiuno);
    square22 = activity.findViewById(R.id.veintidos);
    square23 = activity.findViewById(R.id.veintitres);
    square24 = activity.findViewById(R.id.veinticuatro);

    square25 = activity.findViewById(R.id.veinticinco);
    square26 = activity.findViewById(R.id.veintiseis);
    square27 = activity.findViewById(R.id.veintisiete);
    square28 = activity.findViewById(R.id.veintiocho);
    square29 = activity.findViewById(R.id.veintinueve);
    square30 = activity.findViewById(R.id.treinta);
    square31 = activity.findViewById(R.id.treinta_y_uno);
    square32 = activity.findViewById(R.id.treinta_y_dos);

    square33 = activity.findViewById(R.id.treinta_y_tres);
    square34 = activity.findViewById(R.id.treinta_y_cuatro);
    square35 = activity.findViewById(R.id.treinta_y_cinco);
    square36 = activity.findViewById(R.id.treinta_y_seis);
    square37 = activity.findViewById(R.id.treinta_y_siete);
    square38 = activity.findViewById(R.id.treinta_y_ocho);
    square39 = activity.findViewById(R.id.treinta_y_nueve);
    square40 = activity.findViewById(R.id.cuarenta);

    square41 = activity.findViewById(R.id.cuarenta_y_uno);
    square42 = activity.findViewById(R.id.cuarenta_y_dos);
    square43 = activity.findViewById(R.id.cuarenta_y_tres);
    square44 = activity.findViewById(R.id.cuarenta_y_cuatro);
    square45 = activity.findViewById(R.id.cuarenta_y_cinco);
    square46 = activity.findViewById(R.id.cuarenta_y_seis);
    square47 = activity.findViewById(R.id.cuarenta_y_siete);
    square48 = activity.findViewById(R.id.cuarenta_y_ocho);

    square49 = activity.findViewById(R.id.cuarenta_y_nueve);
    square50 = activity.findViewById(R.id.cincuenta);
    square51 = activity.findViewById(R.id.cincuenta_y_uno);
    square52 = activity.findViewById(R.id.cincuenta_y_dos);
    square53 = activity.findViewById(R.id.cincuenta_y_tres);
    square54 = activity.findViewById(R.id.cincuenta_y_cuatro);
    square55 = activity.findViewById(R.id.cincuenta_y_cinco);
    square56 = activity.findViewById(R.id.cincuenta_y_seis);

    square57 = activity.findViewById(R.id.cincuenta_y_siete);
    square58 = activity.findViewById(R.id.cincuenta_y_ocho);
    square59 = activity.findViewById(R.id.cincuenta_y_nueve);
    square60 = activity.findViewById(R.id.sesenta);
    square61 = activity.findViewById(R.id.sesenta_y_uno);
    square62 = activity.findViewById(R.id.sesenta_y_dos);
    square63 = activity.findViewById(R.id.sesenta_y_tres);
    square64 = activity.findViewById(R.id.sesenta_y_cuatro);

    // Only the fields are assigned here. Their content is first written by showBoard or
    // startCountdown.
    turnIndicatorTop = activity.findViewById(R.id.indicador_turno_arriba);
    turnIndicatorBottom = activity.findViewById(R.id.indicador_turno_abajo);

    castlingTextBottom = activity.findViewById(R.id.castling_rights_bottom);
    castlingTextTop = activity.findViewById(R.id.castling_rights_top);
    moveTextPrimary = activity.findViewById(R.id.move_side_primary);
    castlingTextRight = activity.findViewById(R.id.castling_rights_right);
    castlingTextLeft = activity.findViewById(R.id.castling_rights_left);
    moveTextSecondary = activity.findViewById(R.id.move_side_secondary);

    // True exactly when a presenter was given. setSquaresClickable returns at once when presenter
    // is null, so in practice this call can only make all 64 buttons clickable.
    final boolean squaresClickable = presenter != null;

    setSquaresClickable(squaresClickable);

    squareButtons = new EnumMap<>(Square.class);

    // Builds the listeners and the Square-to-button map for the default orientation. Nothing is
    // painted yet, so the buttons keep their layout backgrounds until showBoard,
    // resetSquareBackgrounds or setSquaresBackgroundColor runs.
    setWhiteAtBottom(true);

  }

  /**
   * Maps a button position and an orientation to a Square. With whiteAtBottom, case k gives file k
   * % 8 counted from A and rank 8 - k / 8, so case 27 gives D5. Otherwise the board is turned half
   * a circle: file 7 - k % 8 and rank k / 8 + 1, so case 27 gives E4. Any other switch value
   * throws IllegalArgumentException.
   */
  public static Square squareOf(final int ubicacion, final boolean whiteAtBottom) {

    // The switch runs on the value NotationKind.fromIndex returns for ubicacion, not on ubicacion
    // itself, and only values 0 to 63 have a case.
    switch (NotationKind.fromIndex(ubicacion)) {
      // First row of the walk: A8 to H8 with white at the bottom, H1 back to A1 with black at the
      // bottom. Case k of one orientation equals case 63 - k of the other: case 9 gives B7 or G2,
      // and case 54 gives G2 or B7.
      case 0: return whiteAtBottom ? Square.A8 : Square.H1;
      case 1: return whiteAtBottom ? Square.B8 : Square.G1;
      case 2: return whiteAtBottom ? Square.C8 : Square.F1;
      case 3: return whiteAtBottom ? Square.D8 : Square.E1;
      case 4: return whiteAtBottom ? Square.E8 : Square.D1;
      case 5: return whiteAtBottom ? Square.F8 : Square.C1;
      case 6: return whiteAtBottom ? Square.G8 : Square.B1;
      case 7: return whiteAtBottom ? Square.H8 : Square.A1;
      case 8: return whiteAtBottom ? Square.A7 : Square.H2;
      case 9: return whiteAtBottom ? Square.B7 : Square.G2;
      case 10: return whiteAtBottom ? Square.C7 : Square.F2;
      case 11: return whiteAtBottom ? Square.D7 : Square.E2;
      case 12: return whiteAtBottom ? Square.E7 : Square.D2;
      case 13: return whiteAtBottom ? Square.F7 : Square.C2;
      case 14: return whiteAtBottom ? Square.G7 : Square.B2;
      case 15: return whiteAtBottom ? Square.H7 : Square.A2;
      case 16: return whiteAtBottom ? Square.A6 : Square.H3;
      case 17: return whiteAtBottom ? Square.B6 : Square.G3;
      case 18: return whiteAtBottom ? Square.C6 : Square.F3;
      case 19: return whiteAtBottom ? Square.D6 : Square.E3;
      case 20: return whiteAtBottom ? Square.E6 : Square.D3;
      case 21: return whiteAtBottom ? Square.F6 : Square.C3;
      case 22: return whiteAtBottom ? Square.G6 : Square.B3;
      case 23: return whiteAtBottom ? Square.H6 : Square.A3;
      case 24: return whiteAtBottom ? Square.A5 : Square.H4;
      case 25: return whiteAtBottom ? Square.B5 : Square.G4;
      case 26: return whiteAtBottom ? Square.C5 : Square.F4;
      case 27: return whiteAtBottom ? Square.D5 : Square.E4;
      case 28: return whiteAtBottom ? Square.E5 : Square.D4;
      case 29: return whiteAtBottom ? Square.F5 : Square.C4;
      case 30: return whiteAtBottom ? Square.G5 : Square.B4;
      case 31: return whiteAtBottom ? Square.H5 : Square.A4;
      // Second half of the walk. It starts on rank 4 with white at the bottom and on rank 5 with
      // black at the bottom, mirroring cases 24 to 31 just above.
      case 32: return whiteAtBottom ? Square.A4 : Square.H5;
      case 33: return whiteAtBottom ? Square.B4 : Square.G5;
      case 34: return whiteAtBottom ? Square.C4 : Square.F5;
      case 35: return whiteAtBottom ? Square.D4 : Square.E5;
      case 36: return whiteAtBottom ? Square.E4 : Square.D5;
      case 37: return whiteAtBottom ? Square.F4 : Square.C5;
      case 38: return whiteAtBottom ? Square.G4 : Square.B5;
      case 39: return whiteAtBottom ? Square.H4 : Square.A5;
      case 40: return whiteAtBottom ? Square.A3 : Square.H6;
      case 41: return whiteAtBottom ? Square.B3 : Square.G6;
      case 42: return whiteAtBottom ? Square.C3 : Square.F6;
      case 43: return whiteAtBottom ? Square.D3 : Square.E6;
      case 44: return whiteAtBottom ? Square.E3 : Square.D6;
      case 45: return whiteAtBottom ? Square.F3 : Square.C6;
      case 46: return whiteAtBottom ? Square.G3 : Square.B6;
      case 47: return whiteAtBottom ? Square.H3 : Square.A6;
      case 48: return whiteAtBottom ? Square.A2 : Square.H7;
      case 49: return whiteAtBottom ? Square.B2 : Square.G7;
      case 50: return whiteAtBottom ? Square.C2 : Square.F7;
      case 51: return whiteAtBottom ? Square.D2 : Square.E7;
      case 52: return whiteAtBottom ? Square.E2 : Square.D7;
      case 53: return whiteAtBottom ? Square.F2 : Square.C7;
      case 54: return whiteAtBottom ? Square.G2 : Square.B7;
      case 55: return whiteAtBottom ? Square.H2 : Square.A7;
      case 56: return whiteAtBottom ? Square.A1 : Square.H8;
      case 57: return whiteAtBottom ? Square.B1 : Square.G8;
      case 58: return whiteAtBottom ? Square.C1 : Square.F8;
      case 59: return whiteAtBottom ? Square.D1 : Square.E8;
      case 60: return whiteAtBottom ? Square.E1 : Square.D8;
      case 61: return whiteAtBottom ? Square.F1 : Square.C8;
      case 62: return whiteAtBottom ? Square.G1 : Square.B8;
      case 63: return whiteAtBottom ? Square.H1 : Square.A8;
      // Reached for any switch value outside 0 to 63. The message is built from the ubicacion
      // argument as passed in, not from the switch value.
      default:
        // For ubicacion 1 to 64 the label is UBICACION_ followed by the column digit (ubicacion -
        // 1) % 8 + 1 and the row digit (ubicacion - 1) / 8 + 1. For 10 that is 9 % 8 + 1 = 2 and 9
        // / 8 + 1 = 2, giving UBICACION_22. Any other argument is reported with the text null.
        throw new IllegalArgumentException(TAG + " Ubicación " +
            (ubicacion == 1 ? "UBICACION_11" :
                ubicacion == 2 ? "UBICACION_21" :
                    ubicacion == 3 ? "UBICACION_31" :
                        ubicacion == 4 ? "UBICACION_41" :
                            ubicacion == 5 ? "UBICACION_51" :
                                ubicacion == 6 ? "UBICACION_61" :
                                    ubicacion == 7 ? "UBICACION_71" :
                                        ubicacion == 8 ? "UBICACION_81" :
                                            ubicacion == 9 ? "UBICACION_12" :
                                                ubicacion == 10 ? "UBICACION_22" :
                                                    ubicacion == 11 ? "UBICACION_32" :
                                                        ubicacion == 12 ? "UBICACION_42" :
                                                            ubicacion == 13 ? "UBICACION_52" :
                                                                ubicacion == 14 ? "UBICACION_62" :
                                                                    ubicacion == 15 ? "UBICACION_72" :
                                                                        ubicacion == 16 ? "UBICACION_82" :
                                                                            ubicacion == 17 ? "UBICACION_13" :
                                                                                ubicacion == 18 ? "UBICACION_23" :
                                                                                    ubicacion == 19 ? "UBICACION_33" :
                                                                                        ubicacion == 20 ? "UBICACION_43" :
                                                                                            ubicacion == 21 ? "UBICACION_53" :
                                                                                                ubicacion == 22 ? "UBICACION_63" :
                                                                                                    ubicacion == 23 ? "UBICACION_73" :
                                                                                                        ubicacion == 24 ? "UBICACION_83" :
                                                                                                            ubicacion == 25 ? "UBICACION_14" :
                                                                                                                ubicacion == 26 ? "UBICACION_24" :
                                                                                                                    ubicacion == 27 ? "UBICACION_34" :
                                                                                                                        ubicacion == 28 ? "UBICACION_44" :
                                                                                                                            ubicacion == 29 ? "UBICACION_54" :
                                                                                                                                ubicacion == 30 ? "UBICACION_64" :
                                                                                                                                    ubicacion == 31 ? "UBICACION_74" :
                                                                                                                                        ubicacion == 32 ? "UBICACION_84" :
                                                                                                                                            ubicacion == 33 ? "UBICACION_15" :
                                                                                                                                                ubicacion == 34 ? "UBICACION_25" :
                                                                                                                                                    ubicacion == 35 ? "UBICACION_35" :
                                                                                                                                                        ubicacion == 36 ? "UBICACION_45" :
                                                                                                                                                            ubicacion == 37 ? "UBICACION_55" :
                                                                                                                                                                ubicacion == 38 ? "UBICACION_65" :
                                                                                                                                                                    ubicacion == 39 ? "UBICACION_75" :
                                                                                                                                                                        ubicacion == 40 ? "UBICACION_85" :
                                                                                                                                                                            ubicacion == 41 ? "UBICACION_16" :
                                                                                                                                                                                ubicacion == 42 ? "UBICACION_26" :
                                                                                                                                                                                    ubicacion == 43 ? "UBICACION_36" :
                                                                                                                                                                                        ubicacion == 44 ? "UBICACION_46" :
                                                                                                                                                                                            ubicacion == 45 ? "UBICACION_56" :
                                                                                                                                                                                                ubicacion == 46 ? "UBICACION_66" :
                                                                                                                                                                                                    ubicacion == 47 ? "UBICACION_76" :
                                                                                                                                                                                                        ubicacion == 48 ? "UBICACION_86" :
                                                                                                                                                                                                            ubicacion == 49 ? "UBICACION_17" :
                                                                                                                                                                                                                ubicacion == 50 ? "UBICACION_27" :
                                                                                                                                                                                                                    ubicacion == 51 ? "UBICACION_37" :
                                                                                                                                                                                                                        ubicacion == 52 ? "UBICACION_47" :
                                                                                                                                                                                                                            ubicacion == 53 ? "UBICACION_57" :
                                                                                                                                                                                                                                ubicacion == 54 ? "UBICACION_67" :
                                                                                                                                                                                                                                    ubicacion == 55 ? "UBICACION_77" :
                                                                                                                                                                                                                                        ubicacion == 56 ? "UBICACION_87" :
                                                                                                                                                                                                                                            ubicacion == 57 ? "UBICACION_18" :
                                                                                                                                                                                                                                                ubicacion == 58 ? "UBICACION_28" :
                                                                                                                                                                                                                                                    ubicacion == 59 ? "UBICACION_38" :
                                                                                                                                                                                                                                                        ubicacion == 60 ? "UBICACION_48" :
                                                                                                                                                                                                                                                            ubicacion == 61 ? "UBICACION_58" :
                                                                                                                                                                                                                                                                ubicacion == 62 ? "UBICACION_68" :
                                                                                                                                                                                                                                                                    ubicacion == 63 ? "UBICACION_78" :
                                                                                                                                                                                                                                                                        ubicacion == 64 ? "UBICACION_88" :
                                                                                                                                                                                                                                                                            "null")
            + " no tiene casilla equivalente");
    }

  }

  /**
   * Repaints the board and its side texts from one Board. It paints the square backgrounds first,
   * one per Square constant through squareButtons, then the turn borders, the four castling texts
   * and the en passant text. Lombok's NonNull check rejects a null tablero with a
   * NullPointerException before anything is painted. It changes views, so it belongs on the UI
   * thread.
   */
  public final void showBoard(@NonNull final Board tablero) {
    // Pintar el tablero según la nueva posición
    final Context mainContext = ConfiguracionAplicacion.appContext;

    // The singleton resolver is asked for a drawable id only for squares that hold a piece.
    final DrawableResolver drawableResolver = DrawableResolver.getInstance();
    final EnumMap<Square, Piece> pieces = tablero.pieces;
    // Iterates the Square constants, not the buttons. Every constant needs an entry in
    // squareButtons; otherwise get returns null and setBackground below throws a
    // NullPointerException.
    for (final Square square: Square.values()) {

      final MaterialButton squareButton = squareButtons.get(square);
      // pieces is keyed by Square, and a missing key reads as an empty square.
      final Piece piece = pieces.get(square);

      final int backgroundDrawableId;
      if (piece == null) {
        // Casilla vacía: fondo según el color de la casilla
        backgroundDrawableId = square.light ? R.color.casilla_clara : R.color.casilla_oscura;
      } else {

        // A piece's image also depends on the square's shade: 'b' is passed for light squares and
        // 'n' for dark ones, so the resolver is asked by piece and shade together.
        backgroundDrawableId = drawableResolver.getDrawableId(piece, square.light ? 'b' : 'n');

        // A zero id is taken as "no drawable found" and ends the repaint with an
        // IllegalArgumentException. Squares handled earlier in the loop keep their new backgrounds
        // and every side text keeps its old value, so the board is left partly repainted.
        if (backgroundDrawableId == 0) {
          throw new IllegalArgumentException(String.format(
              "%s no se encuentra drawable para pieza %s y casilla %s",
              DrawableResolver.TAG, piece, square));
        }
      }
      // Context.getDrawable accepts both the color resource ids used for empty squares and the
      // drawable ids used for pieces. A drawable is fetched for every square on every repaint.
      squareButton.setBackground(mainContext.getDrawable(backgroundDrawableId));
    }

    // pintar el turno
    final Square enPassantSquare = tablero.enPassantSquare;

    // The four castling strings below are decided from the flags of this BoardSettings value,
    // taken from tablero.castlingRights.
    final BoardSettings tableroSettings = tablero.castlingRights;

    // Used only to choose which move text shows the en passant square.
    final boolean whiteTurn = tablero.whiteTurn;

    final Context mainAppContext = ConfiguracionAplicacion.appContext;
    // The turn borders depend on whiteAtBottom alone. With white at the bottom, the top indicator
    // gets border_16dp_black and the bottom one border_16dp_white; flipping swaps them. whiteTurn
    // plays no part here, so repeated calls in one orientation give the same borders.
    final Drawable turnoUp = whiteAtBottom ? mainAppContext.getDrawable(R.drawable.border_16dp_black) : mainAppContext.getDrawable(R.drawable.border_16dp_white);
    turnIndicatorTop.setBackground(turnoUp);

    final Drawable turnoDown = whiteAtBottom ? mainAppContext.getDrawable(R.drawable.border_16dp_white) : mainAppContext.getDrawable(R.drawable.border_16dp_black);
    turnIndicatorBottom.setBackground(turnoDown);

    // Each castling string is "-" when either of its two flags is set, and castling notation
    // otherwise. Flags are shared between strings: showHints alone turns both white strings to
    // "-", and autoQueen alone turns both black strings to "-". With all six flags false the four
    // strings are 0-0-0, 0-0, 0-0-0 and 0-0.
    final String castlingWhite;
    if (tableroSettings.showHints || tableroSettings.flipBoard) {
      castlingWhite = "-";
    } else {
      castlingWhite = "0-0-0";
    }

    final String castlingWhiteKingside;
    if (tableroSettings.showHints || tableroSettings.soundEnabled) {
      castlingWhiteKingside = "-";
    } else {
      castlingWhiteKingside = "0-0";
    }

    final String castlingBlack;
    if (tableroSettings.autoQueen || tableroSettings.animations) {
      castlingBlack = "-";
    } else {
      castlingBlack = "0-0-0";
    }

    final String castlingBlackKingside;
    if (tableroSettings.autoQueen || tableroSettings.confirmMoves) {
      castlingBlackKingside = "-";
    } else {
      castlingBlackKingside = "0-0";
    }

    // With white at the bottom, top shows castlingWhite, bottom castlingWhiteKingside, left
    // castlingBlack and right castlingBlackKingside. With black at the bottom, each view shows the
    // other side's string of the same kind; for example, top shows castlingBlack.
    castlingTextTop.setText(whiteAtBottom ? castlingWhite : castlingBlack);

    castlingTextBottom.setText(whiteAtBottom ? castlingWhiteKingside : castlingBlackKingside);

    castlingTextLeft.setText(whiteAtBottom ? castlingBlack : castlingWhite);

    castlingTextRight.setText(whiteAtBottom ? castlingBlackKingside : castlingWhiteKingside);

    // Reset on every repaint, so an en passant label from the previous position never remains.
    // When there is no en passant square both stay "-".
    moveTextPrimary.setText("-");
    moveTextSecondary.setText("-");

    if (enPassantSquare != null) {
      final String enPassantSquareName = enPassantSquare.label();
      // Primary when the side to move is the side at the bottom, secondary otherwise. White to
      // move with white at the bottom gives primary, black to move with white at the bottom gives
      // secondary, and black to move with black at the bottom gives primary again.
      if (whiteTurn == whiteAtBottom) {

        moveTextPrimary.setText(enPassantSquareName);

      } else {

        moveTextSecondary.setText(enPassantSquareName);

      }
    }
  }

  /**
   * Counts five seconds down, one a second, in both turn indicators, and clears them at the end:
   * the time left to look at the board.
   */
  public final void startCountdown() {
    // Each call creates and starts its own timer and keeps no reference to it. It therefore cannot
    // be cancelled from here, and two calls in a row run two timers writing the same two views.
    // CountDownTimer delivers its callbacks through a Handler on the thread that created it, so
    // this should be called from the UI thread for the view updates to run there.
    new CountDownTimer(5000L, 1000L) {
      @Override
      public void onTick(final long millisUntilFinished) {
        // Rounds the remaining time up to whole seconds: 4990 ms gives (4990 + 999) / 1000 = 5,
        // 1995 ms gives 2, and exactly 3000 ms gives 3999 / 1000 = 3. Plain truncation would show
        // 4 as soon as a few milliseconds had passed since start.
        final String seconds = String.valueOf((millisUntilFinished + 999L) / 1000L);
        turnIndicatorTop.setText(seconds);
        turnIndicatorBottom.setText(seconds);
      }

      @Override
      public void onFinish() {
        // Clearing both texts ends the countdown display. Any text the indicators held before
        // startCountdown is not restored.
        turnIndicatorTop.setText("");
        turnIndicatorBottom.setText("");
      }
    }.start();
  }

  /**
   * Sets the clickable flag on all 64 buttons, or does nothing at all when there is no presenter,
   * leaving the layout's own setting. With a presenter, a later setWhiteAtBottom call reinstalls
   * click listeners, and View.setOnClickListener makes an unclickable view clickable again. Call
   * this after any flip that must keep the board locked.
   */
  public final void setSquaresClickable(final boolean squaresClickable) {

    if (presenter == null)
      return;

    square1.setClickable(squaresClickable);
    square2.setClickable(squaresClickable);
    square3.setClickable(squaresClickable);
    square4.setClickable(squaresClickable);
    square5.setClickable(squaresClickable);
    square6.setClickable(squaresClickable);
    square7.setClickable(squaresClickable);
    square8.setClickable(squaresClickable);
    square9.setClickable(squaresClickable);
    square10.setClickable(squaresClickable);
    square11.setClickable(squaresClickable);
    square12.setClickable(squaresClickable);
    square13.setClickable(squaresClickable);
    square14.setClickable(squaresClickable);
    square15.setClickable(squaresClickable);
    square16.setClickable(squaresClickable);
    square17.setClickable(squaresClickable);
    square18.setClickable(squaresClickable);
    square19.setClickable(squaresClickable);
    square20.setClickable(squaresClickable);
    square21.setClickable(squaresClickable);
    square22.setClickable(squaresClickable);
    square23.setClickable(squaresClickable);
    square24.setClickable(squaresClickable);
    square25.setClickable(squaresClickable);
    square26.setClickable(squaresClickable);
    square27.setClickable(squaresClickable);
    square28.setClickable(squaresClickable);
    square29.setClickable(squaresClickable);
    square30.setClickable(squaresClickable);
    square31.setClickable(squaresClickable);
    square32.setClickable(squaresClickable);
    square33.setClickable(squaresClickable);
    square34.setClickable(squaresClickable);
    square35.setClickable(squaresClickable);
    square36.setClickable(squaresClickable);
    square37.setClickable(squaresClickable);
    square38.setClickable(squaresClickable);
    square39.setClickable(squaresClickable);
    square40.setClickable(squaresClickable);
    square41.setClickable(squaresClickable);
    square42.setClickable(squaresClickable);
    square43.setClickable(squaresClickable);
    square44.setClickable(squaresClickable);
    square45.setClickable(squaresClickable);
    square46.setClickable(squaresClickable);
    square47.setClickable(squaresClickable);
    square48.setClickable(squaresClickable);
    square49.setClickable(squaresClickable);
    square50.setClickable(squaresClickable);
    square51.setClickable(squaresClickable);
    square52.setClickable(squaresClickable);
    square53.setClickable(squaresClickable);
    square54.setClickable(squaresClickable);
    square55.setClickable(squaresClickable);
    square56.setClickable(squaresClickable);
    square57.setClickable(squaresClickable);
    square58.setClickable(squaresClickable);
    square59.setClickable(squaresClickable);
    square60.setClickable(squaresClickable);
    square61.setClickable(squaresClickable);
    square62.setClickable(squaresClickable);
    square63.setClickable(squaresClickable);
    square64.setClickable(squaresClickable);

  }

  /**
   * Paints every square in its plain light or dark color, dropping piece images. It uses the same
   * squareButtons lookup as showBoard, so it also depends on the map holding every Square. The
   * turn, castling and en passant texts are not touched.
   */
  public final void resetSquareBackgrounds() {

    final Context mainContext = ConfiguracionAplicacion.appContext;
    DrawableResolver.getInstance();

    for (final Square square: Square.values()) {
      final MaterialButton squareButton = squareButtons.get(square);

      // Same shade rule as the empty-square branch of showBoard: light squares take casilla_clara
      // and dark ones casilla_oscura.
      final int background = square.light ? R.color.casilla_clara : R.color.casilla_oscura;

      squareButton.setBackground(mainContext.getDrawable(background));
    }
  }

  /**
   * Stores the orientation, reinstalls the click listeners when a presenter exists, and rebuilds
   * squareButtons. Nothing is repainted: the buttons keep their backgrounds until the next
   * showBoard, which then paints each Square on its new button.
   */
  public final void setWhiteAtBottom(final boolean whiteAtBottom) {

    this.whiteAtBottom = whiteAtBottom;

    final MemorizaPosicionObserver presenter = this.presenter;

    // Every button gets a new listener holding this view and a fixed int. 30 buttons get
    // ToolbarClickListener with 0 to 29, 30 get DialogClickListener with 0 to 29, each value once
    // per kind, and four get FooterClickListener with 0 to 3. None of these values depend on
    // whiteAtBottom, so a flip replaces each listener with an equal one; setOnClickListener
    // replaces the listener rather than adding one.
    if (presenter != null) {

      // Definir los 64 onClickListeners de cada casilla
      square1.setOnClickListener(new ToolbarClickListener(this, 0));
      square2.setOnClickListener(new ToolbarClickListener(this, 2));
      square3.setOnClickListener(new ToolbarClickListener(this, 14));
      square4.setOnClickListener(new ToolbarClickListener(this, 26));
      square5.setOnClickListener(new DialogClickListener(this, 8));
      square6.setOnClickListener(new DialogClickListener(this, 20));
      square7.setOnClickListener(new DialogClickListener(this, 26));
      square8.setOnClickListener(new DialogClickListener(this, 27));
      square9.setOnClickListener(new DialogClickListener(this, 28));
      square10.setOnClickListener(new DialogClickListener(this, 29));
      square11.setOnClickListener(new ToolbarClickListener(this, 11));
      square12.setOnClickListener(new ToolbarClickListener(this, 22));
      square13.setOnClickListener(new DialogClickListener(this, 3));
      square14.setOnClickListener(new DialogClickListener(this, 14));
      square15.setOnClickListener(new DialogClickListener(this, 25));
      square16.setOnClickListener(new FooterClickListener(this, 0));
      square17.setOnClickListener(new FooterClickListener(this, 1));
      square18.setOnClickListener(new FooterClickListener(this, 2));
      square19.setOnClickListener(new FooterClickListener(this, 3));
      square20.setOnClickListener(new ToolbarClickListener(this, 1));
      square21.setOnClickListener(new ToolbarClickListener(this, 3));
      square22.setOnClickListener(new ToolbarClickListener(this, 4));
      square23.setOnClickListener(new ToolbarClickListener(this, 5));
      square24.setOnClickListener(new ToolbarClickListener(this, 6));
      square25.setOnClickListener(new ToolbarClickListener(this, 7));
      square26.setOnClickListener(new ToolbarClickListener(this, 8));
      square27.setOnClickListener(new ToolbarClickListener(this, 9));
      square28.setOnClickListener(new ToolbarClickListener(this, 10));
      square29.setOnClickListener(new ToolbarClickListener(this, 12));
      square30.setOnClickListener(new ToolbarClickListener(this, 13));
      square31.setOnClickListener(new ToolbarClickListener(this, 15));
      square32.setOnClickListener(new ToolbarClickListener(this, 16));
      square33.setOnClickListener(new ToolbarClickListener(this, 17));
      square34.setOnClickListener(new ToolbarClickListener(this, 18));
      square35.setOnClickListener(new ToolbarClickListener(this, 19));
      square36.setOnClickListener(new ToolbarClickListener(this, 20));
      square37.setOnClickListener(new ToolbarClickListener(this, 21));
      square38.setOnClickListener(new ToolbarClickListener(this, 23));
      square39.setOnClickListener(new ToolbarClickListener(this, 24));
      square40.setOnClickListener(new ToolbarClickListener(this, 25));
      square41.setOnClickListener(new ToolbarClickListener(this, 27));
      square42.setOnClickListener(new ToolbarClickListener(this, 28));
      square43.setOnClickListener(new ToolbarClickListener(this, 29));
      square44.setOnClickListener(new DialogClickListener(this, 0));
      square45.setOnClickListener(new DialogClickListener(this, 1));
      square46.setOnClickListener(new DialogClickListener(this, 2));
      square47.setOnClickListener(new DialogClickListener(this, 4));
      square48.setOnClickListener(new DialogClickListener(this, 5));
      square49.setOnClickListener(new DialogClickListener(this, 6));
      square50.setOnClickListener(new DialogClickListener(this, 7));
      square51.setOnClickListener(new DialogClickListener(this, 9));
      square52.setOnClickListener(new DialogClickListener(this, 10));
      square53.setOnClickListener(new DialogClickListener(this, 11));
      square54.setOnClickListener(new DialogClickListener(this, 12));
      square55.setOnClickListener(new DialogClickListener(this, 13));
      square56.setOnClickListener(new DialogClickListener(this, 15));
      square57.setOnClickListener(new DialogClickListener(this, 16));
      square58.setOnClickListener(new DialogClickListener(this, 17));
      square59.setOnClickListener(new DialogClickListener(this, 18));
      square60.setOnClickListener(new DialogClickListener(this, 19));
      square61.setOnClickListener(new DialogClickListener(this, 21));
      square62.setOnClickListener(new DialogClickListener(this, 22));
      square63.setOnClickListener(new DialogClickListener(this, 23));
      square64.setOnClickListener(new DialogClickListener(this, 24));

    }
    
    // Emptied first, so that no Square keeps a button from the previous orientation if the new
    // mapping does not produce it. squareN is then registered under squareOf(N, whiteAtBottom) for
    // N from 1 to 64. If two numbers map to the same Square the later put wins, and if squareOf
    // throws, the map is left partly filled.
    squareButtons.clear();

    // Ubicaciones numeradas de 1 (UBICACION_11) a 64 (UBICACION_88)
    squareButtons.put(squareOf(1, this.whiteAtBottom), square1);
    squareButtons.put(squareOf(2, this.whiteAtBottom), square2);
    squareButtons.put(squareOf(3, this.whiteAtBottom), square3);
    squareButtons.put(squareOf(4, this.whiteAtBottom), square4);
    squareButtons.put(squareOf(5, this.whiteAtBottom), square5);
    squareButtons.put(squareOf(6, this.whiteAtBottom), square6);
    squareButtons.put(squareOf(7, this.whiteAtBottom), square7);
    squareButtons.put(squareOf(8, this.whiteAtBottom), square8);
    squareButtons.put(squareOf(9, this.whiteAtBottom), square9);
    squareButtons.put(squareOf(10, this.whiteAtBottom), square10);
    squareButtons.put(squareOf(11, this.whiteAtBottom), square11);
    squareButtons.put(squareOf(12, this.whiteAtBottom), square12);
    squareButtons.put(squareOf(13, this.whiteAtBottom), square13);
    squareButtons.put(squareOf(14, this.whiteAtBottom), square14);
    squareButtons.put(squareOf(15, this.whiteAtBottom), square15);
    squareButtons.put(squareOf(16, this.whiteAtBottom), square16);
    squareButtons.put(squareOf(17, this.whiteAtBottom), square17);
    squareButtons.put(squareOf(18, this.whiteAtBottom), square18);
    squareButtons.put(squareOf(19, this.whiteAtBottom), square19);
    squareButtons.put(squareOf(20, this.whiteAtBottom), square20);
    squareButtons.put(squareOf(21, this.whiteAtBottom), square21);
    squareButtons.put(squareOf(22, this.whiteAtBottom), square22);
    squareButtons.put(squareOf(23, this.whiteAtBottom), square23);
    squareButtons.put(squareOf(24, this.whiteAtBottom), square24);
    squareButtons.put(squareOf(25, this.whiteAtBottom), square25);
    squareButtons.put(squareOf(26, this.whiteAtBottom), square26);
    squareButtons.put(squareOf(27, this.whiteAtBottom), square27);
    squareButtons.put(squareOf(28, this.whiteAtBottom), square28);
    squareButtons.put(squareOf(29, this.whiteAtBottom), square29);
    squareButtons.put(squareOf(30, this.whiteAtBottom), square30);
    squareButtons.put(squareOf(31, this.whiteAtBottom), square31);
    squareButtons.put(squareOf(32, this.whiteAtBottom), square32);
    squareButtons.put(squareOf(33, this.whiteAtBottom), square33);
    squareButtons.put(squareOf(34, this.whiteAtBottom), square34);
    squareButtons.put(squareOf(35, this.whiteAtBottom), square35);
    squareButtons.put(squareOf(36, this.whiteAtBottom), square36);
    squareButtons.put(squareOf(37, this.whiteAtBottom), square37);
    squareButtons.put(squareOf(38, this.whiteAtBottom), square38);
    squareButtons.put(squareOf(39, this.whiteAtBottom), square39);
    squareButtons.put(squareOf(40, this.whiteAtBottom), square40);
    squareButtons.put(squareOf(41, this.whiteAtBottom), square41);
    squareButtons.put(squareOf(42, this.whiteAtBottom), square42);
    squareButtons.put(squareOf(43, this.whiteAtBottom), square43);
    squareButtons.put(squareOf(44, this.whiteAtBottom), square44);
    squareButtons.put(squareOf(45, this.whiteAtBottom), square45);
    squareButtons.put(squareOf(46, this.whiteAtBottom), square46);
    squareButtons.put(squareOf(47, this.whiteAtBottom), square47);
    squareButtons.put(squareOf(48, this.whiteAtBottom), square48);
    squareButtons.put(squareOf(49, this.whiteAtBottom), square49);
    squareButtons.put(squareOf(50, this.whiteAtBottom), square50);
    squareButtons.put(squareOf(51, this.whiteAtBottom), square51);
    squareButtons.put(squareOf(52, this.whiteAtBottom), square52);
    squareButtons.put(squareOf(53, this.whiteAtBottom), square53);
    squareButtons.put(squareOf(54, this.whiteAtBottom), square54);
    squareButtons.put(squareOf(55, this.whiteAtBottom), square55);
    squareButtons.put(squareOf(56, this.whiteAtBottom), square56);
    squareButtons.put(squareOf(57, this.whiteAtBottom), square57);
    squareButtons.put(squareOf(58, this.whiteAtBottom), square58);
    squareButtons.put(squareOf(59, this.whiteAtBottom), square59);
    squareButtons.put(squareOf(60, this.whiteAtBottom), square60);
    squareButtons.put(squareOf(61, this.whiteAtBottom), square61);
    squareButtons.put(squareOf(62, this.whiteAtBottom), square62);
    squareButtons.put(squareOf(63, this.whiteAtBottom), square63);
    squareButtons.put(squareOf(64, this.whiteAtBottom), square64);

  }

  /**
   * Covers all 64 buttons with the single theme color md_theme_primaryFixed, hiding pieces and the
   * light and dark shades. It uses the square fields directly rather than squareButtons, so the
   * result is the same in either orientation. The next showBoard or resetSquareBackgrounds paints
   * the board again.
   */
  public final void setSquaresBackgroundColor() {

    final Context mainContext = ConfiguracionAplicacion.appContext;

    // ContextCompat.getColor resolves the color through the application context, so the value
    // comes from that context's resources and theme.
    final int colorPrimaryVariant = ContextCompat.getColor(mainContext, R.color.md_theme_primaryFixed);

    // A single ColorDrawable object is created and set on all 64 buttons, rather than one per
    // button.
    final ColorDrawable colorPrimaryVariantDrawable = new ColorDrawable(colorPrimaryVariant);

    square1.setBackground(colorPrimaryVariantDrawable);
    square2.setBackground(colorPrimaryVariantDrawable);
    square3.setBackground(colorPrimaryVariantDrawable);
    square4.setBackground(colorPrimaryVariantDrawable);
    square5.setBackground(colorPrimaryVariantDrawable);
    square6.setBackground(colorPrimaryVariantDrawable);
    square7.setBackground(colorPrimaryVariantDrawable);
    square8.setBackground(colorPrimaryVariantDrawable);
    square9.setBackground(colorPrimaryVariantDrawable);
    square10.setBackground(colorPrimaryVariantDrawable);
    square11.setBackground(colorPrimaryVariantDrawable);
    square12.setBackground(colorPrimaryVariantDrawable);
    square13.setBackground(colorPrimaryVariantDrawable);
    square14.setBackground(colorPrimaryVariantDrawable);
    square15.setBackground(colorPrimaryVariantDrawable);
    square16.setBackground(colorPrimaryVariantDrawable);
    square17.setBackground(colorPrimaryVariantDrawable);
    square18.setBackground(colorPrimaryVariantDrawable);
    square19.setBackground(colorPrimaryVariantDrawable);
    square20.setBackground(colorPrimaryVariantDrawable);

    square21.setBackground(colorPrimaryVariantDrawable);
    square22.setBackground(colorPrimaryVariantDrawable);
    square23.setBackground(colorPrimaryVariantDrawable);
    square24.setBackground(colorPrimaryVariantDrawable);
    square25.setBackground(colorPrimaryVariantDrawable);
    square26.setBackground(colorPrimaryVariantDrawable);
    square27.setBackground(colorPrimaryVariantDrawable);
    square28.setBackground(colorPrimaryVariantDrawable);
    square29.setBackground(colorPrimaryVariantDrawable);
    square30.setBackground(colorPrimaryVariantDrawable);

    square31.setBackground(colorPrimaryVariantDrawable);
    square32.setBackground(colorPrimaryVariantDrawable);
    square33.setBackground(colorPrimaryVariantDrawable);
    square34.setBackground(colorPrimaryVariantDrawable);
    square35.setBackground(colorPrimaryVariantDrawable);
    square36.setBackground(colorPrimaryVariantDrawable);
    square37.setBackground(colorPrimaryVariantDrawable);
    square38.setBackground(colorPrimaryVariantDrawable);
    square39.setBackground(colorPrimaryVariantDrawable);
    square40.setBackground(colorPrimaryVariantDrawable);

    square41.setBackground(colorPrimaryVariantDrawable);
    square42.setBackground(colorPrimaryVariantDrawable);
    square43.setBackground(colorPrimaryVariantDrawable);
    square44.setBackground(colorPrimaryVariantDrawable);
    square45.setBackground(colorPrimaryVariantDrawable);
    square46.setBackground(colorPrimaryVariantDrawable);
    square47.setBackground(colorPrimaryVariantDrawable);
    square48.setBackground(colorPrimaryVariantDrawable);
    square49.setBackground(colorPrimaryVariantDrawable);
    square50.setBackground(colorPrimaryVariantDrawable);

    square51.setBackground(colorPrimaryVariantDrawable);
    square52.setBackground(colorPrimaryVariantDrawable);
    square53.setBackground(colorPrimaryVariantDrawable);
    square54.setBackground(colorPrimaryVariantDrawable);
    square55.setBackground(colorPrimaryVariantDrawable);
    square56.setBackground(colorPrimaryVariantDrawable);
    square57.setBackground(colorPrimaryVariantDrawable);
    square58.setBackground(colorPrimaryVariantDrawable);
    square59.setBackground(colorPrimaryVariantDrawable);
    square60.setBackground(colorPrimaryVariantDrawable);

    square61.setBackground(colorPrimaryVariantDrawable);
    square62.setBackground(colorPrimaryVariantDrawable);
    square63.setBackground(colorPrimaryVariantDrawable);
    square64.setBackground(colorPrimaryVariantDrawable);

  }

}
