/*
 * Turns chess moves into text that is passed to executor.a, and checks proposed moves against the
 * moves listed in historial. traducirMovimiento reads the pieces on the origin and destination
 * squares from colorMap and builds algebraic text such as "exd5" or a castling phrase.
 * mostrarJugada either passes a message on unchanged or spells it out character by character with
 * resource words, depending on the shared SplashScreenActivity.configuracion.notacion setting.
 * validarMovimiento checks the origin square's piece and then looks in historial for the matching
 * coordinate move, using the shared promotion field as its suffix. Both translation and validation
 * read colorMap, so they expect it to still hold the position from before the move.
 */
package com.telderia.adivinacolor;
import androidx.appcompat.app.AppCompatActivity;
import android.bluetooth.BluetoothDevice;

import b.c.a.a.r.c;
import b.e.b.e;
import com.google.android.material.textview.MaterialTextView;
import java.util.LinkedList;

public class PracticarActivity extends AppCompatActivity {
    
    public BluetoothDevice bluetoothDevice;
    
    /**
     * Takes a cell and returns a value whose name() is a piece such as "WHITE_PAWN", or "NONE" for
     * an empty square.
     */
    public b.c.a.a.b_2 colorMap;
    
    /**
     * Each announcement built by mostrarJugada ends in one call to a(...) on this object.
     */
    public e executor;
    /**
     * Read as a LinkedList of moves by validarMovimiento; while it is null, every validation
     * returns the empty string.
     */
    public c historial;
    
    public MaterialTextView cellA4, cellA6, cellA7, cellA8;
    
    /**
     * Suffix added to the candidate move in validarMovimiento; it must be set before a promotion
     * is validated and left empty for ordinary moves.
     */
    public String promotion = "";
    
    // When true, the message is passed on as is, without translating the move notation
    public boolean lecturaDirecta = true;
    
    /**
     * With lecturaDirecta off, text is only sent when notacion is "1" or "2"; any other setting
     * sends nothing.
     */
    public final void mostrarJugada(String msg) {
        if (lecturaDirecta)
            executor.a(msg);
        else {
            // The text after "=" is kept as "=" plus that text in str1, so a promotion piece is
            // spelled out after the square; anything after a second "=" is dropped.
            String[] arr = msg.split("=");
            String str0 = arr[0], str1 = "";
            if (arr.length > 1)
                str1 = "=" + arr[1];
            
            if (SplashScreenActivity.configuracion.notacion.equals("1")) {
                // The side-to-move messages arrive in lower case, so they are compared with the
                // lower-cased resource, and the resource is announced in its own casing.
                if (str0.equals(getResources().getString(R.string.txtJueganB).toLowerCase()))
                    executor.a(getResources().getString(R.string.txtJueganB));
                else if (str0.equals(getResources().getString(R.string.txtJueganN).toLowerCase()))
                    executor.a(getResources().getString(R.string.txtJueganN));
                else if (str0.equals("0-0"))
                    executor.a(getResources().getString(R.string.txtEnroqueCorto));
                else if (str0.equals("0-0-0"))
                    executor.a(getResources().getString(R.string.txtEnroqueLargo));
                else {
                    String str = str0;
                    
                    // Two-character strings such as "e4" are plain pawn moves and get no markers.
                    if (str.length() > 2) {
                        str = str.replaceAll("x", "X");
                        
                        // When the third character from the end is not the capture mark, J (later
                        // rmpA) is put before the destination; for example, a piece letter
                        // followed by "gf3" becomes that letter followed by "gJf3".
                        if (!str.substring((str.length() - 3), (str.length() - 2)).equals("X"))
                            str = str.substring(0, (str.length() - 2)) + "J" + str.substring((str.length() - 2), (str.length()));
                        
                        // With a one-character piece letter, only a piece move that names its
                        // origin file reaches five characters here, as in "gJf3" or "gXf3" after
                        // the letter; L (later rmpDe) is then put after the letter.
                        if (str.length() == 5)
                            str = str.substring(0, 1) + "L" + str.substring(1, 5);
                    }
                    
                    // Replacing the empty pattern puts a space between every character and at both
                    // ends, so each file letter becomes a separate word. The letters a and e are
                    // replaced first, so the longer words that contain them are not expanded
                    // again. Example: "exd5" becomes "eXd5", then " e X d 5 ", then " eva "
                    // followed by the capture and rmpEn words, then " david 5 ".
                    str = (str + str1)
                            .replaceAll("", " ")
                            .replaceAll("a", "anna")
                            .replaceAll("e", "eva")
                            .replaceAll("b", "bella")
                            .replaceAll("c", "cesar")
                            .replaceAll("d", "david")
                            .replaceAll("f", "felix")
                            .replaceAll("g", "gustav")
                            .replaceAll("h", "hector")
                            .replaceAll(getResources().getString(R.string.spzCaballo).toUpperCase(), getResources().getString(R.string.pzCaballo))
                            .replaceAll(getResources().getString(R.string.spzAlfil).toUpperCase(), getResources().getString(R.string.pzAlfil))
                            .replaceAll(getResources().getString(R.string.spzTorre).toUpperCase(), getResources().getString(R.string.pzTorre))
                            .replaceAll(getResources().getString(R.string.spzDama).toUpperCase(), getResources().getString(R.string.pzDama))
                            .replaceAll(getResources().getString(R.string.spzRey).toUpperCase(), getResources().getString(R.string.pzRey))
                            .replaceAll("L", getResources().getString(R.string.rmpDe))
                            .replaceAll("J", getResources().getString(R.string.rmpA))
                            .replaceAll("X", getResources().getString(R.string.txtCaptura) + " " + getResources().getString(R.string.rmpEn))
                            .replaceAll("=", getResources().getString(R.string.txtPromocion));
                    
                    executor.a(str);
                }
            }
            else if (SplashScreenActivity.configuracion.notacion.equals("2") && str0.equals(getResources().getString(R.string.txtJueganB).toLowerCase()))
                executor.a(getResources().getString(R.string.txtJueganB));
            else if (SplashScreenActivity.configuracion.notacion.equals("2") && str0.equals(getResources().getString(R.string.txtJueganN).toLowerCase()))
                executor.a(getResources().getString(R.string.txtJueganN));
            else if (SplashScreenActivity.configuracion.notacion.equals("2")) {
                // Notation 2 expects two squares around the rmpDesde and rmpHasta words; at least
                // four characters must remain after they and the spaces are removed, or substring
                // throws.
                String str = str0
                        .replaceAll(getResources().getString(R.string.rmpDesde), "")
                        .replaceAll(getResources().getString(R.string.rmpHasta), "")
                        .replaceAll(" ", "");
                // O and H hold the places of the from and to words while the characters are
                // spelled out; for example, "e2e4" becomes "Oe2He4", which is read as rmpDesde,
                // "eva", "2", rmpHasta, "eva", "4".
                str = "O" + str.substring(0, 2) + "H" + str.substring(2, 4);
                
                str = (str + str1)
                        .replaceAll("", " ")
                        .replaceAll("a", "anna")
                        .replaceAll("e", "eva")
                        .replaceAll("b", "bella")
                        .replaceAll("c", "cesar")
                        .replaceAll("d", "david")
                        .replaceAll("f", "felix")
                        .replaceAll("g", "gustav")
                        .replaceAll("h", "hector")
                        .replaceAll("O", getResources().getString(R.string.rmpDesde))
                        .replaceAll("H", getResources().getString(R.string.rmpHasta))
                        .replaceAll(getResources().getString(R.string.spzCaballo).toUpperCase(), getResources().getString(R.string.pzCaballo))
                        .replaceAll(getResources().getString(R.string.spzAlfil).toUpperCase(), getResources().getString(R.string.pzAlfil))
                        .replaceAll(getResources().getString(R.string.spzTorre).toUpperCase(), getResources().getString(R.string.pzTorre))
                        .replaceAll(getResources().getString(R.string.spzDama).toUpperCase(), getResources().getString(R.string.pzDama))
                        .replaceAll("=", getResources().getString(R.string.txtPromocion));
                
                executor.a(str);
            }
        }
    }
    
    // Converts a coordinate move such as "e2e4" or "e7e8q" into algebraic notation
    public final String traducirMovimiento(String mov) {
        // The destination square, for example "e4" from "e2e4"; mov needs at least four
        // characters.
        String strSal = mov.substring(2, 4);
        
        String strFin = "";
        // A fifth character of n, b, r or q adds "=" and the piece abbreviation; any other fifth
        // character adds nothing.
        if (mov.length() == 5)
            switch (mov.substring(4, 5)) {
                case "n":
                    strFin = "=" + getResources().getString(R.string.spzCaballo);
                    break;
                case "b":
                    strFin = "=" + getResources().getString(R.string.spzAlfil);
                    break;
                case "r":
                    strFin = "=" + getResources().getString(R.string.spzTorre);
                    break;
                case "q":
                    strFin = "=" + getResources().getString(R.string.spzDama);
                    break;
            }
        
        // Any piece on the destination square marks a capture, so this must run before colorMap
        // shows the move as made.
        if (!colorMap.i(getCellByName(strSal.toUpperCase())).name().equals("NONE"))
            strSal = "x" + strSal;
        
        // The piece on the origin square decides the prefix; any other name, such as NONE, leaves
        // only the destination.
        switch (colorMap.i(getCellByName(mov.substring(0, 2).toUpperCase())).name()) {
            case "WHITE_PAWN":
            case "BLACK_PAWN":
                // Pawns are named only when they capture, and then by origin file: "e4d5" onto an
                // occupied d5 gives "exd5".
                if (strSal.contains("x"))
                    strSal = mov.substring(0, 1) + strSal;
                
                break;
            case "WHITE_KNIGHT":
            case "BLACK_KNIGHT":
                // Pieces always carry their origin file; for example, a knight moving from g1 to
                // f3 gives the abbreviation followed by "gf3".
                strSal = getResources().getString(R.string.spzCaballo) + mov.substring(0, 1) + strSal;
                
                break;
            case "WHITE_BISHOP":
            case "BLACK_BISHOP":
                strSal = getResources().getString(R.string.spzAlfil) + mov.substring(0, 1) + strSal;
                
                break;
            case "WHITE_ROOK":
            case "BLACK_ROOK":
                strSal = getResources().getString(R.string.spzTorre) + mov.substring(0, 1) + strSal;
                
                break;
            case "WHITE_QUEEN":
            case "BLACK_QUEEN":
                strSal = getResources().getString(R.string.spzDama) + mov.substring(0, 1) + strSal;
                
                break;
            case "WHITE_KING":
            case "BLACK_KING":
                // Castling is recognised only from the squares, e1 to g1 or e8 to g8 here and e1
                // to c1 or e8 to c8 below; other king moves get the king abbreviation.
                if ((mov.substring(0, 2).equals("e1") && mov.substring(2, 4).equals("g1")) || mov.substring(0, 2).equals("e8") && mov.substring(2, 4).equals("g8"))
                    strSal = getResources().getString(R.string.txtEnroqueCorto);
                else if ((mov.substring(0, 2).equals("e1") && mov.substring(2, 4).equals("c1")) || mov.substring(0, 2).equals("e8") && mov.substring(2, 4).equals("c8"))
                    strSal = getResources().getString(R.string.txtEnroqueLargo);
                else
                    strSal = getResources().getString(R.string.spzRey) + mov.substring(0, 1) + strSal;
                
                break;
        }
        
        return strSal + strFin;
    }
    
    /**
     * Returns "VALIDO" plus the move text when the origin square holds the piece named pzPosZero
     * and historial lists strHome+strPos+promotion; otherwise it returns the empty string.
     */
    public final String validarMovimiento(String strHome, String pzPosZero, String strPos, String t) {
        String str = "";
        if (colorMap.i(getCellByName(strHome.toUpperCase())).name().equals(pzPosZero))
            if (historial != null)
                for (b.c.a.a.r.a_2 move : (LinkedList<b.c.a.a.r.a_2>) historial)
                    if (move.toString().equals(strHome + strPos + promotion)) {
                        // The matched move text starts with strHome, so t is compared with the
                        // origin file, and an empty t accepts any file; when it doesn't match, the
                        // search goes on through the rest of the list.
                        if (t.isEmpty() || move.toString().substring(0, 1).equals(t))
                            return "VALIDO" + strHome + strPos + promotion;
                    }
        
        
        return str;
    }
}
