/*
 * Keeps an 8×8 memory board as 64 string fields and fills it with a random layout of numbered
 * pieces each time generateBoard runs. The piece count and the block of cells the pieces may land
 * in come from the static configuracion object in SplashScreenActivity. That object is read afresh
 * on every call, so it must be set before the first call. generateBoard clears the board, places
 * two fixed pieces plus distinct random ones on free cells, and rebuilds the whole layout until it
 * differs from the one kept in the previousCell fields. The accepted layout is then copied into
 * those fields, so each call is compared with the result of the call before it.
 */
package com.telderia.adivinacolor;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import java.util.Random;

/**
 * Board state lives in public fields, so code holding this activity can read each cell directly
 * once generateBoard has filled them.
 */
public class MemorizaPosicionActivity extends AppCompatActivity {

    public int difficulty;

    public MaterialButton button;

    /**
     * Current board. The letter names the row, with fila 1 to 8 mapped to a to h, and the digit is
     * the column (columna 1 to 8), so fila 3, columna 7 is cellC7. An empty string marks a free
     * cell, and any other value is the pieceCode result for the piece placed there. These fields
     * stay null until generateBoard first runs.
     */
    public String cellA1,cellB1,cellC1,cellD1,cellE1,cellF1,cellG1,cellH1,
            cellA2,cellB2,cellC2,cellD2,cellE2,cellF2,cellG2,cellH2,
            cellA3,cellB3,cellC3,cellD3,cellE3,cellF3,cellG3,cellH3,
            cellA4,cellB4,cellC4,cellD4,cellE4,cellF4,cellG4,cellH4,
            cellA5,cellB5,cellC5,cellD5,cellE5,cellF5,cellG5,cellH5,
            cellA6,cellB6,cellC6,cellD6,cellE6,cellF6,cellG6,cellH6,
            cellA7,cellB7,cellC7,cellD7,cellE7,cellF7,cellG7,cellH7,
            cellA8,cellB8,cellC8,cellD8,cellE8,cellF8,cellG8,cellH8;

    /**
     * Board accepted by the last generateBoard call, in the same layout as the cell fields. They
     * start as empty strings. The first generated board always holds at least two pieces, so it
     * never equals them and is accepted on its first pass.
     */
    public String previousCellA1 = "",previousCellB1 = "",previousCellC1 = "",previousCellD1 = "",previousCellE1 = "",previousCellF1 = "",previousCellG1 = "",previousCellH1 = "",
            previousCellA2 = "",previousCellB2 = "",previousCellC2 = "",previousCellD2 = "",previousCellE2 = "",previousCellF2 = "",previousCellG2 = "",previousCellH2 = "",
            previousCellA3 = "",previousCellB3 = "",previousCellC3 = "",previousCellD3 = "",previousCellE3 = "",previousCellF3 = "",previousCellG3 = "",previousCellH3 = "",
            previousCellA4 = "",previousCellB4 = "",previousCellC4 = "",previousCellD4 = "",previousCellE4 = "",previousCellF4 = "",previousCellG4 = "",previousCellH4 = "",
            previousCellA5 = "",previousCellB5 = "",previousCellC5 = "",previousCellD5 = "",previousCellE5 = "",previousCellF5 = "",previousCellG5 = "",previousCellH5 = "",
            previousCellA6 = "",previousCellB6 = "",previousCellC6 = "",previousCellD6 = "",previousCellE6 = "",previousCellF6 = "",previousCellG6 = "",previousCellH6 = "",
            previousCellA7 = "",previousCellB7 = "",previousCellC7 = "",previousCellD7 = "",previousCellE7 = "",previousCellF7 = "",previousCellG7 = "",previousCellH7 = "",
            previousCellA8 = "",previousCellB8 = "",previousCellC8 = "",previousCellD8 = "",previousCellE8 = "",previousCellF8 = "",previousCellG8 = "",previousCellH8 = "";

    /**
     * Builds a new board in the cell fields and records it in the previousCell fields. Each pass
     * of the outer do-while builds a complete candidate: reset all cells, choose the piece
     * numbers, then drop each piece on a random free cell of the allowed region. The method only
     * returns normally when the mode is "1" with level and phase both from 1 to 6, or when the
     * mode is "2" with settings that leave room for every piece. Other inputs throw or loop
     * forever, as traced below.
     */
    public final void generateBoard(){

        // Supplies the cell coordinates. The piece numbers below come from Math.random, a separate
        // source.
        Random random = new Random();

        // Stays null when the mode is neither "1" nor "2", or when mode "1" has a level outside 1
        // to 6. In those cases the first write to array[0] throws NullPointerException.
        int[] array = null;

        // The mode selects how many pieces the board gets. The array length becomes the piece
        // count for every later step, including how many times the placement loop runs.
        switch(SplashScreenActivity.configuracion.getModo()) {
            case "1":
                // In mode "1" the count depends only on the level, while the region used later
                // depends on the phase.
                switch (SplashScreenActivity.configuracion.getNivel()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // Levels 1 to 5 give four pieces: the two fixed ones plus two random ones.
                        array = new int[4];
                        break;
                    case 6:
                        // Level 6 gives eight pieces. These still fit every mode "1" region, since
                        // the smallest region holds 16 cells.
                        array = new int[8];
                        break;
                }
                break;
            case "2":
                // In mode "2" the count grows with the phase: phase 1 gives 3 pieces and phase 4
                // gives 6. The phase must be at least 0 so both fixed slots exist. It must be at
                // most 30, because the pieces are drawn without repeats from only 32 numbers.
                array = new int[SplashScreenActivity.configuracion.getFase()+2];
                break;
        }

        // Generate boards until one differs from the previously shown board
        do{
            // Every pass starts from an all-empty board. Without this reset, pieces from a
            // rejected candidate would keep their cells occupied and leak into the next candidate.
            cellA1 = "";
            cellA2 = "";
            cellA3 = "";
            cellA4 = "";
            cellA5 = "";
            cellA6 = "";
            cellA7 = "";
            cellA8 = "";
            cellB1 = "";
            cellB2 = "";
            cellB3 = "";
            cellB4 = "";
            cellB5 = "";
            cellB6 = "";
            cellB7 = "";
            cellB8 = "";
            cellC1 = "";
            cellC2 = "";
            cellC3 = "";
            cellC4 = "";
            cellC5 = "";
            cellC6 = "";
            cellC7 = "";
            cellC8 = "";
            cellD1 = "";
            cellD2 = "";
            cellD3 = "";
            cellD4 = "";
            cellD5 = "";
            cellD6 = "";
            cellD7 = "";
            cellD8 = "";
            cellE1 = "";
            cellE2 = "";
            cellE3 = "";
            cellE4 = "";
            cellE5 = "";
            cellE6 = "";
            cellE7 = "";
            cellE8 = "";
            cellF1 = "";
            cellF2 = "";
            cellF3 = "";
            cellF4 = "";
            cellF5 = "";
            cellF6 = "";
            cellF7 = "";
            cellF8 = "";
            cellG1 = "";
            cellG2 = "";
            cellG3 = "";
            cellG4 = "";
            cellG5 = "";
            cellG6 = "";
            cellG7 = "";
            cellG8 = "";
            cellH1 = "";
            cellH2 = "";
            cellH3 = "";
            cellH4 = "";
            cellH5 = "";
            cellH6 = "";
            cellH7 = "";
            cellH8 = "";

            // The first two pieces are always the same; the rest are distinct random ones
            array[0] = 5;
            // Slots 0 and 1 already hold 5 and 29. The duplicate scan below therefore also stops
            // either number from being drawn again for a later slot.
            array[1] = 29;

            // Fills slots 2 onward with numbers not already in the array. With four pieces this
            // might give, for example, [5, 29, 17, 3].
            for (int i = 2; i < array.length; i++) {
                // Math.random returns a value in [0, 1), so the product lies in [0, 32). Adding 1
                // and truncating gives an integer from 1 to 32 inclusive.
                int n = (int) (Math.random() * 32 + 1);
                boolean b = false;
                // Linear scan over the slots already filled, including the two fixed ones, looking
                // for the drawn number.
                for (int j = 0; j < i; j++) {
                    if (array[j] == n) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    // A number is stored only when the scan found no match, so all numbers in the
                    // array stay distinct.
                    array[i] = n;
                } else {
                    // On a repeat, the index steps back so the loop increment returns to the same
                    // slot and a new number is drawn. This retries without limit, so the piece
                    // count must not exceed 32.
                    i--;
                }
            }

            // Places the pieces in array order. Each piece keeps drawing coordinates until it hits
            // a cell that is still empty, so no two pieces share a cell. The allowed region must
            // hold at least as many cells as there are pieces, or the last piece never finds room
            // and the loop never ends.
            for(int i=0; i < array.length;i++){
                boolean posicionValida=false;
                // Both coordinates start at 0, which maps to no row and no column. If neither
                // switch case below assigns them, no cell can ever be chosen.
                int columna = 0;
                int fila =0;

                // Retry random positions until a free cell is found
                while(!posicionValida){
                    // The mode picks the region for the draw. In mode "1" the phase picks a
                    // four-by-four block or the whole board. In mode "2" the level sets a square
                    // that starts at row a, column 1.
                    switch(SplashScreenActivity.configuracion.getModo()){
                        case "1":
                            // nextInt(n) returns 0 to n-1, so nextInt(4) + 1 gives 1 to 4,
                            // nextInt(4) + 5 gives 5 to 8, and nextInt(4) + 3 gives 3 to 6. A
                            // phase outside 1 to 6 leaves both coordinates at 0, and the retry
                            // loop then never ends.
                            switch(SplashScreenActivity.configuracion.getFase()){
                                // Phase 1: rows a to d, columns 1 to 4, 16 cells.
                                case 1:
                                    columna = random.nextInt(8 - 4) + 1;
                                    fila = random.nextInt(8 - 4) + 1;
                                    break;
                                // Phase 2: rows e to h, columns 1 to 4.
                                case 2:
                                    columna = random.nextInt(8 - 4) + 1;
                                    fila = random.nextInt(12 - 8) + 5;
                                    break;
                                // Phase 3: rows a to d, columns 5 to 8.
                                case 3:
                                    columna = random.nextInt(12 - 8) + 5;
                                    fila = random.nextInt(8 - 4) + 1;
                                    break;
                                // Phase 4: rows e to h, columns 5 to 8.
                                case 4:
                                    columna = random.nextInt(12 - 8) + 5;
                                    fila = random.nextInt(12 - 8) + 5;
                                    break;
                                // Phase 5: rows c to f, columns 3 to 6, the central block that
                                // overlaps all four corner blocks.
                                case 5:
                                    columna = random.nextInt(10 - 6) + 3;
                                    fila = random.nextInt(10 - 6) + 3;
                                    break;
                                // Phase 6: nextInt(8) + 1 gives 1 to 8 on both axes, so any of the
                                // 64 cells can be chosen.
                                case 6:
                                    columna = random.nextInt(12 - 4) + 1;
                                    fila = random.nextInt(12 - 4) + 1;
                                    break;
                            }
                            break;
                        case "2":
                            // Both coordinates run from 1 to level+2, so level 3 gives rows a to e
                            // and columns 1 to 5, 25 cells. Level+2 must be positive, or nextInt
                            // throws IllegalArgumentException. Values above 8 only cost a retry: a
                            // row of 9 maps to no letter, and a column of 9 gives a name such as
                            // "a9" that no case matches.
                            columna = random.nextInt(SplashScreenActivity.configuracion.getNivel()+2) + 1;
                            fila = random.nextInt(SplashScreenActivity.configuracion.getNivel()+2) + 1;

                            break;
                    }

                    // Stays empty when the row is outside 1 to 8. The cell switch below then
                    // matches nothing, posicionValida stays false, and new coordinates are drawn.
                    String position = "";

                    // The row number becomes a letter and the column number is appended. For
                    // example, fila 6 and columna 2 give "f2", which the next switch routes to
                    // cellF2.
                    switch (fila) {
                        case 1:
                            position = "a" + String.valueOf(columna);
                            break;
                        case 2:
                            position = "b" + String.valueOf(columna);
                            break;
                        case 3:
                            position = "c" + String.valueOf(columna);
                            break;
                        case 4:
                            position = "d" + String.valueOf(columna);
                            break;
                        case 5:
                            position = "e" + String.valueOf(columna);
                            break;
                        case 6:
                            position = "f" + String.valueOf(columna);
                            break;
                        case 7:
                            position = "g" + String.valueOf(columna);
                            break;
                        case 8:
                            position = "h" + String.valueOf(columna);
                            break;
                    }
                    // Code for this piece's number. It is recomputed on every attempt even though
                    // it depends only on i. The empty-string tests below treat any non-empty code
                    // as an occupied cell.
                    String fichaPosicion = pieceCode(array[i]);
                    // Each case writes the piece only if its cell is still empty. An occupied cell
                    // leaves posicionValida false, and the while loop redraws both coordinates for
                    // the same piece.
                    switch (position) {
                        case "a1":
                            if(cellA1.equals("")){
                                cellA1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "a2":
                            if(cellA2.equals("")){
                                cellA2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "a3":
                            if(cellA3.equals("")){
                                cellA3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "a4":
                            if(cellA4.equals("")){
                                cellA4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "a5":
                            if(cellA5.equals("")){
                                cellA5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "a6":
                            if(cellA6.equals("")){
                                cellA6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "a7":
                            if(cellA7.equals("")){
                                cellA7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "a8":
                            if(cellA8.equals("")){
                                cellA8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b1":
                            if(cellB1.equals("")){
                                cellB1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b2":
                            if(cellB2.equals("")){
                                cellB2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b3":
                            if(cellB3.equals("")){
                                cellB3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b4":
                            if(cellB4.equals("")){
                                cellB4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b5":
                            if(cellB5.equals("")){
                                cellB5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b6":
                            if(cellB6.equals("")){
                                cellB6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b7":
                            if(cellB7.equals("")){
                                cellB7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "b8":
                            if(cellB8.equals("")){
                                cellB8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c1":
                            if(cellC1.equals("")){
                                cellC1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c2":
                            if(cellC2.equals("")){
                                cellC2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c3":
                            if(cellC3.equals("")){
                                cellC3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c4":
                            if(cellC4.equals("")){
                                cellC4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c5":
                            if(cellC5.equals("")){
                                cellC5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c6":
                            if(cellC6.equals("")){
                                cellC6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c7":
                            if(cellC7.equals("")){
                                cellC7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "c8":
                            if(cellC8.equals("")){
                                cellC8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d1":
                            if(cellD1.equals("")){
                                cellD1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d2":
                            if(cellD2.equals("")){
                                cellD2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d3":
                            if(cellD3.equals("")){
                                cellD3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d4":
                            if(cellD4.equals("")){
                                cellD4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d5":
                            if(cellD5.equals("")){
                                cellD5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d6":
                            if(cellD6.equals("")){
                                cellD6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d7":
                            if(cellD7.equals("")){
                                cellD7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "d8":
                            if(cellD8.equals("")){
                                cellD8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e1":
                            if(cellE1.equals("")){
                                cellE1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e2":
                            if(cellE2.equals("")){
                                cellE2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e3":
                            if(cellE3.equals("")){
                                cellE3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e4":
                            if(cellE4.equals("")){
                                cellE4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e5":
                            if(cellE5.equals("")){
                                cellE5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e6":
                            if(cellE6.equals("")){
                                cellE6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e7":
                            if(cellE7.equals("")){
                                cellE7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "e8":
                            if(cellE8.equals("")){
                                cellE8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f1":
                            if(cellF1.equals("")){
                                cellF1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f2":
                            if(cellF2.equals("")){
                                cellF2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f3":
                            if(cellF3.equals("")){
                                cellF3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f4":
                            if(cellF4.equals("")){
                                cellF4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f5":
                            if(cellF5.equals("")){
                                cellF5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f6":
                            if(cellF6.equals("")){
                                cellF6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f7":
                            if(cellF7.equals("")){
                                cellF7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "f8":
                            if(cellF8.equals("")){
                                cellF8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g1":
                            if(cellG1.equals("")){
                                cellG1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g2":
                            if(cellG2.equals("")){
                                cellG2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g3":
                            if(cellG3.equals("")){
                                cellG3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g4":
                            if(cellG4.equals("")){
                                cellG4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g5":
                            if(cellG5.equals("")){
                                cellG5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g6":
                            if(cellG6.equals("")){
                                cellG6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g7":
                            if(cellG7.equals("")){
                                cellG7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "g8":
                            if(cellG8.equals("")){
                                cellG8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "h1":
                            if(cellH1.equals("")){
                                cellH1 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "h2":
                            if(cellH2.equals("")){
                                cellH2 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "h3":
                            if(cellH3.equals("")){
                                cellH3 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "h4":
                            if(cellH4.equals("")){
                                cellH4 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "h5":
                            if(cellH5.equals("")){
                                cellH5 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "h6":
                            if(cellH6.equals("")){
                                cellH6 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        case "h7":
                            if(cellH7.equals("")){
                                cellH7 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                        // Last of the 64 cases. Any position name outside a1 to h8 falls through
                        // every case without a write and is simply retried.
                        case "h8":
                            if(cellH8.equals("")){
                                cellH8 = fichaPosicion;
                                posicionValida = true;
                            }
                            break;
                    }
                }
            }
        }while(previousCellA1.equals(cellA1) && previousCellA2.equals(cellA2) && previousCellA3.equals(cellA3) && previousCellA4.equals(cellA4) && previousCellA5.equals(cellA5) && previousCellA6.equals(cellA6) && previousCellA7.equals(cellA7) && previousCellA8.equals(cellA8)
                && previousCellB1.equals(cellB1) && previousCellB2.equals(cellB2) && previousCellB3.equals(cellB3) && previousCellB4.equals(cellB4) && previousCellB5.equals(cellB5) && previousCellB6.equals(cellB6) && previousCellB7.equals(cellB7) && previousCellB8.equals(cellB8)
                && previousCellC1.equals(cellC1) && previousCellC2.equals(cellC2) && previousCellC3.equals(cellC3) && previousCellC4.equals(cellC4) && previousCellC5.equals(cellC5) && previousCellC6.equals(cellC6) && previousCellC7.equals(cellC7) && previousCellC8.equals(cellC8)
                && previousCellD1.equals(cellD1) && previousCellD2.equals(cellD2) && previousCellD3.equals(cellD3) && previousCellD4.equals(cellD4) && previousCellD5.equals(cellD5) && previousCellD6.equals(cellD6) && previousCellD7.equals(cellD7) && previousCellD8.equals(cellD8)
                && previousCellE1.equals(cellE1) && previousCellE2.equals(cellE2) && previousCellE3.equals(cellE3) && previousCellE4.equals(cellE4) && previousCellE5.equals(cellE5) && previousCellE6.equals(cellE6) && previousCellE7.equals(cellE7) && previousCellE8.equals(cellE8)
                && previousCellF1.equals(cellF1) && previousCellF2.equals(cellF2) && previousCellF3.equals(cellF3) && previousCellF4.equals(cellF4) && previousCellF5.equals(cellF5) && previousCellF6.equals(cellF6) && previousCellF7.equals(cellF7) && previousCellF8.equals(cellF8)
                && previousCellG1.equals(cellG1) && previousCellG2.equals(cellG2) && previousCellG3.equals(cellG3) && previousCellG4.equals(cellG4) && previousCellG5.equals(cellG5) && previousCellG6.equals(cellG6) && previousCellG7.equals(cellG7) && previousCellG8.equals(cellG8)
                && previousCellH1.equals(cellH1) && previousCellH2.equals(cellH2) && previousCellH3.equals(cellH3) && previousCellH4.equals(cellH4) && previousCellH5.equals(cellH5) && previousCellH6.equals(cellH6) && previousCellH7.equals(cellH7) && previousCellH8.equals(cellH8));

        // Reached only once the candidate differs from the stored board in the content of at least
        // one cell. Saving it here makes the next call reject an exact repeat of this layout,
        // while rejected candidates never reach these fields.
        previousCellA1 = cellA1;
        previousCellA2 = cellA2;
        previousCellA3 = cellA3;
        previousCellA4 = cellA4;
        previousCellA5 = cellA5;
        previousCellA6 = cellA6;
        previousCellA7 = cellA7;
        previousCellA8 = cellA8;
        previousCellB1 = cellB1;
        previousCellB2 = cellB2;
        previousCellB3 = cellB3;
        previousCellB4 = cellB4;
        previousCellB5 = cellB5;
        previousCellB6 = cellB6;
        previousCellB7 = cellB7;
        previousCellB8 = cellB8;
        previousCellC1 = cellC1;
        previousCellC2 = cellC2;
        previousCellC3 = cellC3;
        previousCellC4 = cellC4;
        previousCellC5 = cellC5;
        previousCellC6 = cellC6;
        previousCellC7 = cellC7;
        previousCellC8 = cellC8;
        previousCellD1 = cellD1;
        previousCellD2 = cellD2;
        previousCellD3 = cellD3;
        previousCellD4 = cellD4;
        previousCellD5 = cellD5;
        previousCellD6 = cellD6;
        previousCellD7 = cellD7;
        previousCellD8 = cellD8;
        previousCellE1 = cellE1;
        previousCellE2 = cellE2;
        previousCellE3 = cellE3;
        previousCellE4 = cellE4;
        previousCellE5 = cellE5;
        previousCellE6 = cellE6;
        previousCellE7 = cellE7;
        previousCellE8 = cellE8;
        previousCellF1 = cellF1;
        previousCellF2 = cellF2;
        previousCellF3 = cellF3;
        previousCellF4 = cellF4;
        previousCellF5 = cellF5;
        previousCellF6 = cellF6;
        previousCellF7 = cellF7;
        previousCellF8 = cellF8;
        previousCellG1 = cellG1;
        previousCellG2 = cellG2;
        previousCellG3 = cellG3;
        previousCellG4 = cellG4;
        previousCellG5 = cellG5;
        previousCellG6 = cellG6;
        previousCellG7 = cellG7;
        previousCellG8 = cellG8;
        previousCellH1 = cellH1;
        previousCellH2 = cellH2;
        previousCellH3 = cellH3;
        previousCellH4 = cellH4;
        previousCellH5 = cellH5;
        previousCellH6 = cellH6;
        previousCellH7 = cellH7;
        previousCellH8 = cellH8;
    }
}
