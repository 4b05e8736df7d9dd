/*
 * Reads a chess move written in short algebraic form and searches for the square the moving piece
 * of the side to play could have come from. Castling strings get fixed answers. Any other move
 * must end in a square, and its prefix is scanned for the piece letters held in string resources,
 * leaving capture or disambiguation text behind. Candidate origin squares are generated around the
 * destination in a fixed order per piece, and each goes to validarMovimiento, whose first
 * non-empty answer ends the search. The static turn flag in SplashScreenActivity.configuracion
 * picks white or black identifiers and the pawn direction, so it must be current before the call.
 */
package com.telderia.adivinacolor;

import a.b.k.k;
import app.common.board.util.StringUtils;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the move-parsing code of the practice screen. The method reads shared game state through a
 * static configuration field and the string resources, and hands each square check to
 * validarMovimiento.
 */
public class PracticarActivity extends k {

    public MaterialTextView cellA8;
    public MaterialTextView cellA5;

    /**
     * Gives one of three kinds of result: a castling string starting with VALIDO; the first
     * non-empty value validarMovimiento returns for a candidate origin; or the cell string of the
     * last candidate tried when every check came back empty. An empty string is returned when the
     * move fails the format check or when no candidate falls inside the 1–8 range, as for a white
     * pawn push to rank 2. A non-empty result alone therefore does not mean a check passed. A null
     * move throws NullPointerException at the string switch.
     */
    public final String validateMove(String move) {
        //Cabecera:
        // String move
        //Pos: Dice si es un movimiento es valido o no

        String retVal = "";
        // Holds the last two characters of move, such as "f3" from "Cf3". It is set only after the
        // format check passes, and it goes unchanged to every validarMovimiento call.
        String destino = "";
        // One-letter code that only chooses the search branch below: C, A, T, D, R, or P for
        // pawns. When the format check fails it stays empty and no branch runs.
        String pieza = "";
        // Holds whatever is left of the prefix once the piece strings are removed. For a pawn
        // move, an empty value selects the straight push search and a non-empty one selects the
        // diagonal capture search.
        String captura = "";

        // Destination column, 1 to 8 for files a to h. Each candidate is compared against 1 and 8
        // so that it stays on the board.
        Integer destX;
        // Destination row, 1 to 8, taken from the rank digit. White pawn origins are looked for
        // below it and black pawn origins above it.
        Integer destY;
/*
R Rey R
D Dama D
T Torre T
A Alfil A
C Caballo C
P Peon
 */
        switch (move) {
            //Primer caso, pano corto
            case "0-0":
                // Castling written with digit zeros, as "0-0", skips every board check. It returns
                // VALIDO followed by the king's origin and destination: e1g1 for white, e8g8 for
                // black. The letter form "O-O" does not match this case. It then fails the square
                // check in the default branch and returns an empty string.
                retVal = SplashScreenActivity.configuracion.turnoBlancas ? "VALIDOe1g1" : "VALIDOe8g8";
                break;


            //Segundo caso, pano largoe
            case "0-0-0":
                // Queenside castling follows the same rule, with the king going to the c file:
                // e1c1 for white, e8c8 for black. As with short castling, the turn flag alone
                // decides the answer.
                retVal = SplashScreenActivity.configuracion.turnoBlancas ? "VALIDOe1c1" : "VALIDOe8c8";
                break;

            //Todo los caso donde el ultimo digito sea una casilla; la mayoria
            default:
                //Aqui se valida que la ultima letra sea una coordenada valida y la penultit una letra
                if ((move.length()>=2) && (move.substring(move.length() - 2, move.length() - 1).equals("a")
                        || move.substring(move.length() - 2, move.length() - 1).equals("b")
                        || move.substring(move.length() - 2, move.length() - 1).equals("c")
                        || move.substring(move.length() - 2, move.length() - 1).equals("d")
                        || move.substring(move.length() - 2, move.length() - 1).equals("e")
                        || move.substring(move.length() - 2, move.length() - 1).equals("f")
                        || move.substring(move.length() - 2, move.length() - 1).equals("g")
                        || move.substring(move.length() - 2, move.length() - 1).equals("h"))
                        && (move.substring(move.length() - 1, move.length()).equals("1")
                        || move.substring(move.length() - 1, move.length()).equals("2")
                        || move.substring(move.length() - 1, move.length()).equals("3")
                        || move.substring(move.length() - 1, move.length()).equals("4")
                        || move.substring(move.length() - 1, move.length()).equals("5")
                        || move.substring(move.length() - 1, move.length()).equals("6")
                        || move.substring(move.length() - 1, move.length()).equals("7")
                        || move.substring(move.length() - 1, move.length()).equals("8"))) {

                    // Reached only when move has at least two characters and ends in a lowercase
                    // file a–h followed by a digit 1–8. The length test runs first, so the
                    // substring calls never run on an empty or one-character string. For example,
                    // "Cf3" and "e4" pass, while "E4" and "e9" fail. "Cf3+" and "e8=D" also fail
                    // because the trailing symbol takes the place of the square, so they return an
                    // empty string.
                    destino = move.substring(move.length() - 2, move.length());

                    // A bare square such as "e4" can only be a pawn push. The piece code is fixed
                    // to P and captura stays empty, which sends the pawn branch to the
                    // straight-ahead search.
                    if (move.length() == 2){// si solo son 2 caracteres, es porque es un peon
                        captura = ""; // Sin desambiguacion
                        pieza ="P";
                    }else {


                        // Holds everything before the destination, for example "Cx" from "Cxf3" or
                        // "ex" from "exd5". Both the piece detection and captura come from this
                        // prefix.
                        String elMovimiento = move.substring(0,move.length()-2); // el movimiento sin destino

                        // Piece strings are read from the app's string resources on each call, so
                        // the accepted letters are whatever those resources hold. The tests use
                        // contains, not a prefix match, in the order knight, bishop, rook, queen,
                        // king. The first hit wins, so a prefix holding two piece strings is read
                        // as the one earlier in that order.
                        if (elMovimiento.contains(getResources().getString(R.string.spzCaballo))){
                            pieza = "C";
                        }else if(elMovimiento.contains(getResources().getString(R.string.spzAlfil))){
                            pieza = "A";
                        }else if(elMovimiento.contains(getResources().getString(R.string.spzTorre))){
                            pieza = "T";
                        }else if(elMovimiento.contains(getResources().getString(R.string.spzDama))){
                            pieza = "D";
                        }else if(elMovimiento.contains(getResources().getString(R.string.spzRey))){
                            pieza = "R";
                        }else{
                            // No piece string in the prefix means a pawn move written with a file
                            // prefix, such as "exd5" (assuming no resource string occurs in "ex").
                            // The non-empty captura this leaves sends the pawn branch to the
                            // diagonal capture search.
                            pieza = "P";
                        }
                        // captura starts as the whole prefix, and all five piece strings are
                        // stripped from it, not just the one that matched. replaceAll reads each
                        // resource string as a regular expression, so any regex metacharacters in
                        // those resources act as patterns.
                        captura = elMovimiento;
                        // When the prefix is exactly the knight resource string, as in a plain
                        // knight move, captura ends up empty. If that string were "C", then "Cxf3"
                        // would leave just "x" here for validarMovimiento.
                        captura = captura.replaceAll(getResources().getString(R.string.spzCaballo),"");
                        captura = captura.replaceAll(getResources().getString(R.string.spzAlfil),"");
                        captura = captura.replaceAll(getResources().getString(R.string.spzTorre),"");
                        captura = captura.replaceAll(getResources().getString(R.string.spzDama),"");
                        captura = captura.replaceAll(getResources().getString(R.string.spzRey),"");




                    }
                    //Calcular destino
                    switch (destino.substring(0,1).toLowerCase()){
                        // Maps the file letter to a column number counting a as 1, so "f3" gives
                        // destX 6 and "a8" gives 1.
                        case "a":
                            destX = 1;
                            break;
                        case "b":
                            destX = 2;
                            break;
                        case "c":
                            destX = 3;
                            break;
                        case "d":
                            destX = 4;
                            break;
                        case "e":
                            destX = 5;
                            break;
                        case "f":
                            destX = 6;
                            break;
                        case "g":
                            destX = 7;
                            break;
                        case "h":
                            destX = 8;
                            break;
                        default:
                            destX = 0;
                            break;
                    }
                    // The format check already proved this character is a single digit from 1 to
                    // 8. parseInt therefore cannot throw, and destY stays in 1..8; "f3" gives 3.
                    destY = Integer.parseInt(destino.substring(1,2));

                    //P.R rey
                    //D. reina
                    //T. torre
                    //A. alfil
                    //C. caballo
                    // Si ninguna casilla consultada es valida, se devuelve la ultima casilla consultada
                    switch (pieza){
                        // Every piece branch below follows one pattern. It builds a candidate
                        // origin whose column and row stay in 1–8, and passes it with a piece
                        // identifier, destino and captura to validarMovimiento. A non-empty answer
                        // is returned at once; otherwise the candidate is kept in retVal. The
                        // candidate order therefore decides which one is reported when more than
                        // one would get a non-empty answer.
                        case "P": //PEON

                            // Each piece branch reads the turn flag again. For pawns it also sets
                            // the direction: white origins lie on lower rows, black origins on
                            // higher rows.
                            if(SplashScreenActivity.configuracion.turnoBlancas){
                                //Mueven hacia arriba
                                if (captura.isEmpty()){

                                    //puede moverl 1, y con el primer movimiento, 1 o 2 hacia adelante
                                    for (int i = 1; i<= 2; i++){
                                        // A push checks one square behind the destination first
                                        // and then two behind. For white "e4" the candidates are
                                        // e3, then e2, so the nearer pawn is reported when both
                                        // would answer.
                                        Integer oy = destY - i;
                                        Integer ox = destX ;

                                        // Rows below 2 are skipped as white pawn origins. For "e3"
                                        // only e2 is tried. For "e2" or "e1" nothing is tried, and
                                        // the method returns an empty retVal.
                                        if (oy >= 2) {
                                            String keysito = "";
                                            // Each call gets its own new StringBuilder, so no
                                            // builder is shared between candidates. The resulting
                                            // string is both the key checked and the fallback
                                            // result.
                                            keysito = StringUtils.buildCellName(ox,this,new StringBuilder(),oy);
                                            // WHITE_PAWN names the piece searched for. destino and
                                            // captura go along unchanged, so validarMovimiento
                                            // sees the same destination and leftover prefix for
                                            // every candidate.
                                            retVal = validarMovimiento(keysito,"WHITE_PAWN",destino,captura);
                                            if (!retVal.isEmpty() ){
                                                return retVal;
                                            }
                                            // Storing the square tried makes it the fallback
                                            // result, and each later in-range candidate overwrites
                                            // it. If both e3 and e2 get empty answers for "e4",
                                            // the method returns the e2 string.
                                            retVal = keysito;
                                        }

                                    }

                                }else{
                                    // validar captura desde el sureste y el suroeste
                                    // sureste x+1, y-1
                                    Integer oy = destY - 1;
                                    // A white pawn captures diagonally upward, so its origin is
                                    // one row lower and one column to either side. The right-hand
                                    // column (destX + 1) is tried first: for "exd5" that is e4,
                                    // then c4.
                                    Integer ox = destX + 1 ;
                                    String keysito="";
                                    // Column 8 is the right edge. A capture onto the h file has no
                                    // right-hand origin, so the search goes straight to the left
                                    // one.
                                    if (ox <=8){
                                        // destY is at least 1, so oy here is at least 0. A capture
                                        // onto row 1 fails this test on both sides and leaves
                                        // retVal empty.
                                        if (oy >=1) {
                                            keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), oy);
                                            // Same call shape as the push search. Only the
                                            // non-empty captura sent control to this diagonal
                                            // branch.
                                            retVal = validarMovimiento(keysito, "WHITE_PAWN", destino, captura);
                                            if (!retVal.isEmpty()){
                                                return retVal;
                                            }
                                            retVal = keysito;
                                        }

                                    }
                                    // suroeste x-1, y-1

                                    ox = destX - 1 ;
                                    // Second capture origin, on the left. It reuses oy from the
                                    // right-hand check because both origins share a row. On the a
                                    // file (destX 1) the column becomes 0 and this candidate is
                                    // skipped.
                                    if (ox >=1) {
                                        if (oy >= 1) {
                                            keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), oy);
                                            retVal = validarMovimiento(keysito, "WHITE_PAWN", destino, captura);
                                            if (!retVal.isEmpty()){
                                                return retVal;
                                            }
                                            // If this left candidate also fails, retVal ends as
                                            // this square. If only the right-hand origin was in
                                            // range, retVal keeps that one.
                                            retVal = keysito;
                                        }
                                    }

                                }

                            }else{
                                //Mueven hacia abajo
                                if (captura.isEmpty()){

                                    //puede mover 1, y con el primer movimiento, 1 o 2 hacia adelante
                                    for (int i = 1; i<= 2; i++){
                                        // Black pushes look upward: for "d5" the candidates are
                                        // d6, then d7.
                                        Integer oy = destY + i;
                                        Integer ox = destX ;

                                        // Row 8 is never tried as a black pawn origin. "d6" tries
                                        // only d7, and "d7" or "d8" tries nothing and returns an
                                        // empty string.
                                        if (oy <=7) {
                                            String keysito = "";
                                            keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), oy);
                                            // BLACK_PAWN replaces the white identifier. Apart from
                                            // that and the row direction, this search mirrors the
                                            // white push.
                                            retVal = validarMovimiento(keysito,"BLACK_PAWN", destino, captura);
                                            if (!retVal.isEmpty()){
                                                return retVal;
                                            }
                                            retVal = keysito;
                                        }
                                    }


                                }else{
                                    // validar captura desde el noreste y el noroeste
                                    // noreste +1, +1
                                    Integer oy = destY + 1;
                                    // Black captures come from the row above, again trying the
                                    // right-hand column first. So "exd4" tries e5, then c5.
                                    Integer ox = destX + 1 ;
                                    String keysito="";

                                    if (ox <= 8) {
                                        // A capture onto row 8 puts oy at 9, so both origins are
                                        // skipped and retVal stays empty.
                                        if (oy <= 8) {
                                            keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), oy);
                                            retVal = validarMovimiento(keysito, "BLACK_PAWN", destino, captura);
                                            if (!retVal.isEmpty()){
                                                return retVal;
                                            }
                                            retVal = keysito;
                                        }
                                    }
                                    // noroeste -1, +1
                                    ox = destX - 1;
                                    // Left-hand origin for black. On the a file destX - 1 is 0, so
                                    // this candidate is skipped.
                                    if (ox >= 1) {
                                        if (oy <= 8) {
                                            keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), oy);
                                            retVal = validarMovimiento(keysito, "BLACK_PAWN", destino, captura);
                                            if (!retVal.isEmpty()){
                                                return retVal;
                                            }
                                            retVal = keysito;
                                        }
                                    }
                                }
                            }

                            // Ends the pawn case. Control goes to the end of the default branch,
                            // which returns whatever retVal holds.
                            break;
                        case "T": // TORRE

                            // These two variables are declared in the rook case, but Java scopes
                            // them to the whole pieza switch block. The bishop, knight, queen and
                            // king cases below therefore assign and use them too, and moving the
                            // declarations into a block local to this case would break those
                            // cases. Each case assigns before reading, which satisfies definite
                            // assignment.
                            Integer oy;
                            Integer ox;
                            // Rooks slide along rows and columns. The candidates are every square
                            // on the four straight lines out from the destination, not counting
                            // the destination itself.
                            if(SplashScreenActivity.configuracion.turnoBlancas){ // var para turno
                                // puede ser cualwuer casilla en linea vertical U horizontal excepto la misma xd
                                for (int i = 1; i<=4;i++){ // lo repito 4 veces PARA LOS 4 ALCANCES
                                    // x is the distance from the destination. Distances that leave
                                    // the board are skipped, but the loop keeps counting to 7.
                                    // Nothing here stops a ray at an occupied square, so each
                                    // in-range square on it goes to validarMovimiento until one
                                    // returns non-empty. From d4 the rook tries 14 squares: d5–d8,
                                    // e4–h4, d3–d1 and c4–a4.
                                    for (int x = 1; x <=7; x++) {// uno para cada casilla posible en una dirección
                                        String keysito = "";
                                        // i fixes the direction order: up (rows rising), right,
                                        // down, left, each walked nearest square first. This order
                                        // decides which rook is reported when two could answer.
                                        switch (i) {
                                            case 1: // Arriba
                                                oy = destY + x;
                                                if (oy <= 8) {
                                                    // Vertical candidates keep the destination column,
                                                    // so destX is passed as it is and only the row
                                                    // changes.
                                                    keysito = StringUtils.buildCellName(destX, this, new StringBuilder(), oy);
                                                    // captura may carry a disambiguating file or row,
                                                    // but this search never reads it and only passes it
                                                    // on.
                                                    retVal = validarMovimiento(keysito,"WHITE_ROOK", destino, captura);
                                                    if (!retVal.isEmpty()){
                                                        return retVal;
                                                    }
                                                    // The fallback holds the last square tried. After a
                                                    // full miss from d4, that is a4, the far end of the
                                                    // left ray.
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 2: // Derecha
                                                ox = destX + x;
                                                if (ox <= 8) {
                                                    // Horizontal candidates keep destY, so only the
                                                    // column moves.
                                                    keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), destY);
                                                    retVal = validarMovimiento(keysito,"WHITE_ROOK", destino, captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;

                                            case 3: //Abajo
                                                oy = destY - x;
                                                // The downward ray stops at row 1. From d4 it yields
                                                // d3, d2 and d1; x = 4 to 7 are skipped.
                                                if (oy >=1) {
                                                    keysito = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"WHITE_ROOK",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 4: // Izquierda
                                                ox = destX -x;
                                                if (ox>=1){
                                                    keysito = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                    retVal = validarMovimiento(keysito,"WHITE_ROOK",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                        }
                                    }
                                }

                            }else{ // Turno NEGRAS
                                // Black rooks use the same four rays in the same order. Only the
                                // identifier BLACK_ROOK differs, since sliding moves do not depend
                                // on the side.
                                for (int i = 1; i<=4;i++){ // lo repito 4 veces PARA LOS 4 ALCANCES
                                    for (int x = 1; x <=7; x++) {// uno para cada casilla posible en una dirección
                                        String keysito = "";
                                        switch (i) {
                                            case 1: // Arriba
                                                oy = destY + x;
                                                if (oy <= 8) {
                                                    keysito = StringUtils.buildCellName(destX, this, new StringBuilder(), oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_ROOK", destino, captura);
                                                    if (!retVal.isEmpty()){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 2: // Derecha
                                                ox = destX + x;
                                                if (ox <= 8) {
                                                    keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), destY);
                                                    retVal = validarMovimiento(keysito,"BLACK_ROOK", destino, captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;

                                            case 3: //Abajo
                                                oy = destY - x;
                                                if (oy >=1) {
                                                    keysito = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_ROOK",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 4: // Izquierda
                                                ox = destX -x;
                                                if (ox>=1){
                                                    keysito = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                    retVal = validarMovimiento(keysito,"BLACK_ROOK",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                        }
                                    }
                                }





                            }
                            // Leaves the rook case. Falling out of the loops means no candidate
                            // got an answer, and retVal holds the last one tried.
                            break;
                        // Bishops move diagonally, so each candidate changes row and column by the
                        // same amount x. That is the same equality of column and row distances
                        // that the note above states.
                        case "A": // ALFIL
                            // 1 si se puede si destX - la cosa X == destY- el otro

                            if (SplashScreenActivity.configuracion.turnoBlancas){ // blancas
                                //puede moverl en una diagonal hacia arriba y en una diagonal hacia abajo,
                                // una cantidad x de casillas y el alcance *
                                for(int i = 1;i<=4;i++){// uno para cada dirección
                                    // Each i picks one diagonal and x walks it outward. A
                                    // candidate is tried only if both coordinates stay within 1–8,
                                    // so from the a1 corner only the up-right ray (b2 to h8)
                                    // yields squares.
                                    for (int x = 1; x <=7; x++) {// uno para cada casilla posible en una dirección
                                        String key = "";
                                        // The cases are written in the order 2, 1, 3, 4, but the
                                        // switch runs them by the value of i. The search order is
                                        // therefore up-left, up-right, down-right, down-left.
                                        switch (i){
                                            case 2: //NE Noreste (arriba Derecha)
                                                oy = destY + x;
                                                ox = destX + x;
                                                // Both bounds are needed because a ray may leave the
                                                // board through a row or a column. From c6 going
                                                // up-right, d7 and e8 pass, and x = 3 gives row 9
                                                // while the column is still 6.
                                                if (oy <= 8 && ox<=8) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"WHITE_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    // From d4 the bishop has 13 candidates: c5 b6 a7, e5
                                                    // f6 g7 h8, e3 f2 g1, c3 b2 a1. After a full miss
                                                    // the fallback is a1.
                                                    retVal = key;
                                                }
                                                break;

                                            case 1: //NO Noroeste (arriba izquierda)
                                                oy = destY + x;
                                                ox = destX - x;
                                                if (oy <= 8 && ox>=1) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"WHITE_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = key;
                                                }
                                                break;

                                            case 3: //SE Sureste (abajo derecha)
                                                oy = destY - x;
                                                ox = destX + x;
                                                if (oy >= 1 && ox<=8) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"WHITE_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = key;
                                                }
                                                break;

                                            case 4: //SO Suroeste (abajo izquierda)
                                                oy = destY - x;
                                                ox = destX-  x;
                                                if (oy >= 1 && ox>=1) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"WHITE_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = key;
                                                }
                                                break;
                                        }

                                    }
                                }
                            }else{ // negras
                                // Black bishops search the same diagonals in the same up-left,
                                // up-right, down-right, down-left order, with BLACK_BISHOP.
                                for(int i = 1;i<=4;i++){// uno para cada dirección
                                    for (int x = 1; x <=7; x++) {// uno para cada casilla posible en una dirección
                                        String key = "";
                                        switch (i){
                                            case 2: //NE Noreste (arriba Derecha)
                                                oy = destY + x;
                                                ox = destX + x;
                                                if (oy <= 8 && ox<=8) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"BLACK_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = key;
                                                }
                                                break;

                                            case 1: //NO Noroeste (arriba izquierda)
                                                oy = destY + x;
                                                ox = destX - x;
                                                if (oy <= 8 && ox>=1) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"BLACK_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = key;
                                                }
                                                break;

                                            case 3: //SE Sureste (abajo derecha)
                                                oy = destY - x;
                                                ox = destX + x;
                                                if (oy >= 1 && ox<=8) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"BLACK_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = key;
                                                }
                                                break;

                                            case 4: //SO Suroeste (abajo izquierda)
                                                oy = destY - x;
                                                ox = destX-  x;
                                                if (oy >= 1 && ox>=1) {
                                                    key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(key,"BLACK_BISHOP",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = key;
                                                }
                                                break;
                                        }

                                    }
                                }                }

                            break;
                        // Knights jump, so each of the eight candidates is one fixed offset from
                        // the destination with no squares walked in between. A candidate is kept
                        // only if its column and row stay within 1–8.
                        case "C": //CABALLO
                            // se puede mover en L ocho opciones.

                            // 2 verticales 1 horizontal (2:1:2) (+2,-2,+1,-2y +1,-1) ((despues otro signo)) ((8 opciones))

                            // 1: noroeste +2,+1 -,+2
                            // 2: noreste +2,-1 -,+2
                            // 3: ESTE +1, +2 -,+1
                            // 4: ESE +1 -,-2 -,+2
                            // 5: S'SE +2 -,-1 -,-2
                            // 6: S'SO -1 -,-2 -,+2
                            // 7: O'SO -2 -, -1 -,-1
                            // 8: O'NO -2 -, +1 -, -2

                            if (SplashScreenActivity.configuracion.turnoBlancas){ // blancas
                                // White uses i from 0 to 7 and black uses 1 to 8, with case labels
                                // shifted to match. Both sides therefore try the same eight
                                // offsets in the same order.
                                for(int i = 0; i <8; i++){
                                    String key = "";
                                    switch (i){
                                        // Offsets as (column, row), in the order tried: (-1,+2),
                                        // (+1,+2), (+2,+1), (+2,-1), (+1,-2), (-1,-2), (-2,-1),
                                        // (-2,+1), going clockwise from up-left. For f3 (6,3) that
                                        // gives e5, g5, h4, h2, g1, e1, d2, d4. A knight on g1 is
                                        // therefore reported before one on d2.
                                        case 0: // Noroeste (+2,+1)
                                            ox = destX -1;
                                            oy = destY +2;
                                            // Near an edge some offsets fall off the board. For a3
                                            // (1,3), every offset with a negative column gives
                                            // column 0 or less and is skipped, leaving b5, c4, c2
                                            // and b1.
                                            if( ox >=1 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                // As elsewhere, the cell string stays in retVal as
                                                // the fallback. For a3 with no answer, the method
                                                // returns the b1 string.
                                                retVal = key;
                                            }
                                            break;
                                        case 1:// noreste (+2, -1)
                                            ox = destX +1;
                                            oy = destY +2;
                                            if (ox <=8 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 2: // este (+1, +2)
                                            ox = destX + 2;
                                            oy = destY + 1;
                                            if (ox <=8 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 3: // ese (+1, -2)
                                            ox = destX + 2;
                                            oy = destY - 1;
                                            if( ox <=8 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 4: // s'se (-1, -2)
                                            ox = destX +1;
                                            oy = destY - 2;
                                            if (ox <=8 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 5: // s'so ( -1 ,-2)
                                            ox = destX -1;
                                            oy = destY -2;
                                            if (ox >=1 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 6: // o'so ( -2 ,-1)
                                            ox = destX -2;
                                            oy = destY -1;
                                            if (ox >=1 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 7: // o'no ( -2, 1 )
                                            ox = destX -2;
                                            oy = destY +1;
                                            if (ox >=1 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"WHITE_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                    }
                                }

                            }else{ // negras
                                // Black knights walk the identical offset list. Only BLACK_KNIGHT
                                // and the 1-based case numbers differ from the white loop.
                                for(int i = 1; i <= 8; i++){
                                    String key = "";
                                    switch (i){
                                        case 1: // Noroeste (+2,+1)
                                            ox = destX -1;
                                            oy = destY +2;
                                            if( ox >=1 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 2:// noreste (+2, -1)
                                            ox = destX +1;
                                            oy = destY +2;
                                            if (ox <=8 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 3: // este (+1, +2)
                                            ox = destX + 2;
                                            oy = destY + 1;
                                            if (ox <=8 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 4: // ese (+1, -2)
                                            ox = destX + 2;
                                            oy = destY - 1;
                                            if( ox <=8 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 5: // s'se (-1, -2)
                                            ox = destX +1;
                                            oy = destY - 2;
                                            if (ox <=8 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 6: // s'so ( -1 ,-2)
                                            ox = destX -1;
                                            oy = destY -2;
                                            if (ox >=1 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 7: // o'so ( -2 ,-1)
                                            ox = destX -2;
                                            oy = destY -1;
                                            if (ox >=1 && oy >=1){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                        case 8: // o'no ( -2, 1 )
                                            ox = destX -2;
                                            oy = destY +1;
                                            if (ox >=1 && oy <=8){
                                                key = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(key,"BLACK_KNIGHT",destino,captura);
                                                if (!retVal.isEmpty() ){
                                                    return retVal;
                                                }
                                                retVal = key;
                                            }
                                            break;
                                    }
                                }

                            }

                            break;
                        // The queen combines the rook's straight rays and the bishop's diagonals
                        // in one loop of eight directions, each walked outward from the
                        // destination.
                        case "D": // dama xd
                            // puede ser cualwuer casilla en linea horizontal, vertical o diagonal
                            //(alcance x)
                            // como torre " "+ alfil

                            if(SplashScreenActivity.configuracion.turnoBlancas){ // var para turno
                                // Directions run clockwise from straight up: up, up-right, right,
                                // down-right, down, down-left, left, up-left. Candidates above the
                                // destination are therefore tried before any other direction. From
                                // d4 this gives 27 candidates, the rook's 14 plus the bishop's 13.
                                for (int i = 1; i<=8;i++){ // lo repito 8 veces PARA LOS 8 DIRECCIONES
                                    for (int x = 1; x <=7; x++) {// uno para cada casilla posible en una dirección
                                        String keysito = "";
                                        switch (i) {
                                            case 1: // Arriba
                                                oy = destY + x;
                                                if (oy <= 8) {
                                                    // The straight-up ray keeps destX and raises the
                                                    // row, as in the rook search.
                                                    keysito = StringUtils.buildCellName(destX, this, new StringBuilder(), oy);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN", destino, captura);
                                                    if (!retVal.isEmpty()){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 2: // NE - arr der
                                                oy = destY + x;
                                                ox = destX + x;
                                                // Diagonal rays move both coordinates by x and must
                                                // pass both bounds. From d4 going up-right, the
                                                // candidates end at h8.
                                                if (oy <= 8 && ox<=8) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 3: // Derecha
                                                ox = destX + x;
                                                if (ox <= 8) {
                                                    keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), destY);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN", destino, captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 4: //SE Sureste (abajo derecha)
                                                oy = destY - x;
                                                ox = destX + x;
                                                if (oy >= 1 && ox<=8) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 5: //Abajo
                                                oy = destY - x;
                                                if (oy >=1) {
                                                    keysito = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 6: //SO Suroeste (abajo izquierda)
                                                oy = destY - x;
                                                ox = destX-  x;
                                                if (oy >= 1 && ox>=1) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 7:// Izquierda
                                                // The left ray keeps destY. It is the seventh
                                                // direction, so from d4 it is tried after every ray
                                                // on the right side and below.
                                                ox = destX -x;
                                                if (ox>=1){
                                                    keysito = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 8: //NO Noroeste (arriba izquierda)
                                                oy = destY + x;
                                                ox = destX - x;
                                                if (oy <= 8 && ox>=1) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"WHITE_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                // After the eighth direction, control leaves both
                                                // loops. If nothing answered from d4, retVal is a7,
                                                // the far end of the up-left ray.
                                                break;
                                        }
                                    }
                                }

                            }else{ // Turno NEGRAS
                                // Black queens use the same eight rays in the same order. Only
                                // BLACK_QUEEN differs.
                                for (int i = 1; i<=8;i++){ // lo repito 8 veces PARA LOS 8 DIRECCIONES
                                    for (int x = 1; x <=7; x++) {// uno para cada casilla posible en una dirección
                                        String keysito = "";
                                        switch (i) {
                                            case 1: // Arriba
                                                oy = destY + x;
                                                if (oy <= 8) {
                                                    keysito = StringUtils.buildCellName(destX, this, new StringBuilder(), oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN", destino, captura);
                                                    if (!retVal.isEmpty()){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 2: // NE - arr der
                                                oy = destY + x;
                                                ox = destX + x;
                                                if (oy <= 8 && ox<=8) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 3: // Derecha
                                                ox = destX + x;
                                                if (ox <= 8) {
                                                    keysito = StringUtils.buildCellName(ox, this, new StringBuilder(), destY);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN", destino, captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 4: //SE Sureste (abajo derecha)
                                                oy = destY - x;
                                                ox = destX + x;
                                                if (oy >= 1 && ox<=8) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 5: //Abajo
                                                oy = destY - x;
                                                if (oy >=1) {
                                                    keysito = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 6: //SO Suroeste (abajo izquierda)
                                                oy = destY - x;
                                                ox = destX-  x;
                                                if (oy >= 1 && ox>=1) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 7:// Izquierda
                                                ox = destX -x;
                                                if (ox>=1){
                                                    keysito = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty()) {
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                            case 8: //NO Noroeste (arriba izquierda)
                                                oy = destY + x;
                                                ox = destX - x;
                                                if (oy <= 8 && ox>=1) {
                                                    keysito = StringUtils.buildCellName(ox,this, new StringBuilder(),oy);
                                                    retVal = validarMovimiento(keysito,"BLACK_QUEEN",destino,captura);
                                                    if (!retVal.isEmpty() ){
                                                        return retVal;
                                                    }
                                                    retVal = keysito;
                                                }
                                                break;
                                        }
                                    }
                                }



                            }
                            break;
                        // The king moves a single square, so each direction yields at most one
                        // candidate and there is no inner loop over distance.
                        case "R": // Rey
                            //puede ir en cualquier punto adyacente

                            if (SplashScreenActivity.configuracion.turnoBlancas){ // Blancas
                                // i walks the same clockwise order as the queen. On a1 only a2, b2
                                // and b1 are in range, so a full miss returns b1. On e4 all eight
                                // neighbours are tried, and the last one is d5.
                                for (int i = 1; i<=8;i++){ // uno para cada direccion
                                    String observado = "";
                                    switch (i){
                                        case 1:
                                            oy = destY+1;
                                            if (oy<=8){
                                                observado = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);

                                                // Castling answers come from the top of the method
                                                // without this search. A plain king move still goes
                                                // through this one-square check of its neighbours.
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 2:
                                            ox = destX+1;
                                            oy = destY+1;
                                            if (ox<=8 && oy<=8){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;


                                            }
                                            break;
                                        case 3:
                                            ox = destX + 1;
                                            if (ox<=8){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 4:
                                            ox = destX +1;
                                            oy = destY-1;
                                            if (ox<=8 && oy>=1){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 5:
                                            oy = destY-1;
                                            if (oy>=1){
                                                observado = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 6:
                                            ox = destX-1;
                                            oy = destY-1;
                                            // The down-left neighbour needs both column and row
                                            // above 1, so a king destination on column a or row 1
                                            // skips it.
                                            if (ox>=1 && oy>=1){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;
                                            }
                                            break;
                                        case 7:
                                            ox = destX-1;
                                            if (ox>=1){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 8:
                                            ox = destX-1;
                                            oy = destY+1;
                                            if (ox>=1 && oy<=8){
                                                observado = StringUtils.buildCellName(ox, this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado, "WHITE_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;
                                            }
                                            break;
                                    }
                                }

                            }else{ // Negras
                                // Black kings check the same eight neighbours in the same order,
                                // with BLACK_KING.
                                for (int i = 1; i<=8;i++){ // uno para cada direccion
                                    String observado = "";
                                    switch (i){
                                        case 1:
                                            oy = destY+1;
                                            if (oy<=8){
                                                observado = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado,"BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;
                                            }
                                            break;
                                        case 2:
                                            ox = destX+1;
                                            oy = destY+1;
                                            if (ox<=8 && oy<=8){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado,"BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;


                                            }
                                            break;
                                        case 3:
                                            ox = destX + 1;
                                            if (ox<=8){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                retVal = validarMovimiento(observado,"BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 4:
                                            ox = destX +1;
                                            oy = destY-1;
                                            if (ox<=8 && oy>=1){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado,"BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 5:
                                            oy = destY-1;
                                            if (oy>=1){
                                                observado = StringUtils.buildCellName(destX,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado,"BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 6:
                                            ox = destX-1;
                                            oy = destY-1;
                                            if (ox>=1 && oy>=1){
                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado,"BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 7:
                                            ox = destX-1;
                                            if (ox>=1){

                                                observado = StringUtils.buildCellName(ox,this,new StringBuilder(),destY);
                                                retVal = validarMovimiento(observado,"BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                        case 8:
                                            ox = destX-1;
                                            oy = destY+1;
                                            // The last neighbour is up-left. Whatever it stored is
                                            // the value returned when no neighbour got an answer.
                                            if (ox>=1 && oy<=8){

                                                observado = StringUtils.buildCellName(ox, this, new StringBuilder(),oy);
                                                retVal = validarMovimiento(observado, "BLACK_KING", destino, captura);
                                                if (!retVal.isEmpty()){
                                                    return retVal;
                                                }
                                                retVal = observado;

                                            }
                                            break;
                                    }
                                }


                            }

                            // pieza holds one of the six codes once parsing runs, so exactly one
                            // of the cases above runs for any move that passed the format check.
                            break;
                    }


                }

                // Closes the default branch for both outcomes of the format check. A move that
                // failed it arrives here with retVal still empty.
                break;
        }// fin de todo

        // Single exit for castling, a failed format and exhausted searches. The early returns
        // inside the piece branches bypass it whenever validarMovimiento answers.
        return retVal;
    }
}

//Derecha +1, izquierda -1 para las X
// Arriba +1, Abajo -1 para las Y
