/*
 * LiveData observer for DimeMovimientoActivity whose kind selects the value type. Kind 0 takes an
 * Integer length that shows rows and enables inputs, and kind 1 takes a MoveHistory that loads the
 * board image, movesText and the fixed cells. Kind 2 takes a Boolean result passed to showResult,
 * and any other kind takes a List of Square that rewrites all nine inputs. Every branch ignores
 * null. The handled lengths run from 4 to 9, the same range of list sizes that kind 1 accepts.
 */
package app.board.handlers;

import android.inputmethodservice.KeyboardView;
import android.view.View;

import androidx.lifecycle.Observer;

import app.board.KeyboardHelper;
import app.chess2.Square;

import chess.model.MoveHistory;

import com.telderia.adivinacolor.R;
import com.telderia.adivinacolor.view.modulo.estudiar.DimeMovimientoActivity;

import java.util.List;

public final class MovimientoObserver implements Observer {
    public final int kind;
    public final DimeMovimientoActivity activity;

    public MovimientoObserver(DimeMovimientoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object input) {
        DimeMovimientoActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Integer movementLength = (Integer) input;

                if (movementLength == null) {
                    break;
                } else {
                    // Each threshold shows a layout or enables an input once the length reaches
                    // it; cellInput k is enabled when the length exceeds k. For length 6,
                    // rowLayout0 and rowLayout1 show and rowInputLayout0 to 2 show. cellInput3 to
                    // 5 are enabled and cellInput6 to 8 are disabled.
                    activity.rowLayout0.setVisibility((movementLength >= 4) ? View.VISIBLE : View.GONE);
                    activity.rowLayout1.setVisibility((movementLength >= 6) ? View.VISIBLE : View.GONE);
                    activity.rowLayout2.setVisibility((movementLength >= 8) ? View.VISIBLE : View.GONE);
                    activity.rowInputLayout0.setVisibility((movementLength >= 4) ? View.VISIBLE : View.GONE);
                    activity.rowInputLayout1.setVisibility((movementLength >= 5) ? View.VISIBLE : View.GONE);
                    activity.rowInputLayout2.setVisibility((movementLength >= 6) ? View.VISIBLE : View.GONE);
                    activity.rowInputLayout3.setVisibility((movementLength >= 7) ? View.VISIBLE : View.GONE);
                    activity.rowInputLayout4.setVisibility((movementLength >= 8) ? View.VISIBLE : View.GONE);
                    // cellInput0 to cellInput2 are not touched here, and a length below 4 hides
                    // every row and disables cellInput3 onward.
                    activity.cellInput3.setEnabled(movementLength >= 4);
                    activity.cellInput4.setEnabled(movementLength >= 5);
                    activity.cellInput5.setEnabled(movementLength >= 6);
                    activity.cellInput6.setEnabled(movementLength >= 7);
                    activity.cellInput7.setEnabled(movementLength >= 8);
                    activity.cellInput8.setEnabled(movementLength >= 9);
                    break;
                }
            }
            case 1: {
                MoveHistory square2 = (MoveHistory) input;
                if (square2 == null) {
                    break;
                } else {
                    // The index field serves as a drawable resource id.
                    activity.boardImage.setImageResource(square2.index);
                    activity.movesText.setText(square2.name);
                    // Only the first and last moves are written. The cells between are not set
                    // here, and MovimientoClickListener requires text in them before submitting.
                    activity.cellInput0.setText(((Square) square2.moves.get(0)).label());
                    int size = square2.moves.size();
                    // The size picks the input that gets the last move, cellInput(size − 1); for
                    // example, size 6 puts moves.get(5) into cellInput5. Sizes outside 4 to 9
                    // throw IllegalArgumentException naming the size, after the image and
                    // cellInput0 have already changed.
                    switch (size) {
                        case 4: {
                            activity.cellInput3.setText(((Square) square2.moves.get(3)).label());
                            break;
                        }
                        case 9: {
                            activity.cellInput8.setText(((Square) square2.moves.get(8)).label());
                            break;
                        }
                        case 8: {
                            activity.cellInput7.setText(((Square) square2.moves.get(7)).label());
                            break;
                        }
                        case 7: {
                            activity.cellInput6.setText(((Square) square2.moves.get(6)).label());
                            break;
                        }
                        case 6: {
                            activity.cellInput5.setText(((Square) square2.moves.get(5)).label());
                            break;
                        }
                        case 5: {
                            activity.cellInput4.setText(((Square) square2.moves.get(4)).label());
                            break;
                        }
                        default: {
                            throw new IllegalArgumentException(String.format("%s no se encuentra casilla final para %d casillas posibles", "[DimeMovimientoActivity]", size));
                        }
                    }
                    // Focus goes to cellInput1, the first field MovimientoClickListener checks,
                    // and the R.id.keyboard view is passed to KeyboardHelper.hideKeyboard.
                    activity.cellInput1.requestFocus();
                    KeyboardHelper.hideKeyboard(activity, (KeyboardView) activity.findViewById(R.id.keyboard));
                    break;
                }
            }
            case 2: {
                Boolean b = (Boolean) input;
                if (b != null) {
                    activity.showResult(b);
                    break;
                }
                break;
            }
            default: {
                List inputs = (List) input;
                if (inputs == null) {
                    break;
                } else {
                    // Input k shows the label of element k when the list has more than k elements
                    // and is cleared otherwise. A list of 3 fills cellInput0 to 2 and empties 3 to
                    // 8; elements past the ninth are ignored.
                    activity.cellInput0.setText(inputs.size() >= 1 ? ((Square) inputs.get(0)).label() : "");
                    activity.cellInput1.setText(inputs.size() >= 2 ? ((Square) inputs.get(1)).label() : "");
                    activity.cellInput2.setText(inputs.size() >= 3 ? ((Square) inputs.get(2)).label() : "");
                    activity.cellInput3.setText(inputs.size() >= 4 ? ((Square) inputs.get(3)).label() : "");
                    activity.cellInput4.setText(inputs.size() >= 5 ? ((Square) inputs.get(4)).label() : "");
                    activity.cellInput5.setText(inputs.size() >= 6 ? ((Square) inputs.get(5)).label() : "");
                    activity.cellInput6.setText(inputs.size() >= 7 ? ((Square) inputs.get(6)).label() : "");
                    activity.cellInput7.setText(inputs.size() >= 8 ? ((Square) inputs.get(7)).label() : "");
                    activity.cellInput8.setText(inputs.size() >= 9 ? ((Square) inputs.get(8)).label() : "");
                }
            }
        }
    }
}
