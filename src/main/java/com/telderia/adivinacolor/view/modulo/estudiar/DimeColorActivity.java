package com.telderia.adivinacolor.view.modulo.estudiar;

import app.chess2.Square;
import app.chess3.Ayuda;
import app.board.handlers.BaseStudyActivity;
import app.board.handlers.ColorClickListener;
import app.board.handlers.ColorObserver;
import app.board.RandomPicker;
import chess.model.BoardLimits;
import study.PracticeViewModel;
import androidx.lifecycle.ViewModelProvider;

import android.graphics.Color;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.telderia.adivinacolor.R;

/**
 * Pantalla que muestra un tablero en blanco y el usuario debe indicar si una casilla del tablero es de color blanco o negro.
 */
public class DimeColorActivity extends BaseStudyActivity {

    /**
     * DEFAULT_MODE is 0; nothing in this class reads it.
     */
    public static final int DEFAULT_MODE = 0;

    // Encapsula la lógica de la casilla sorteada y de la respuesta.
    public PracticeViewModel practiceViewModel;

    // Etiquetas de la pantalla; la segunda muestra el resultado de la casilla sorteada
    public MaterialTextView titleView, colorView;

    public DimeColorActivity() {
        // The layout and the Ayuda.DIME_COLOR key go to the base class, which owns the screen's
        // shared setup.
        super(R.layout.activity_dime_color, Ayuda.DIME_COLOR);
    }

    /*
      cargamos las variables de layout en el método onCreate();
    */
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Obtener ViewModel
        practiceViewModel = new ViewModelProvider(this).get(PracticeViewModel.class);

        // Inicializamos las variables relacionadas con los elememtos interfaz de usuario del layout
        titleView = findViewById(R.id.dimecolor_title);
        colorView = findViewById(R.id.dimecolor_title_2);

        // Configurar botones de opciones
        MaterialButton whiteButton = findViewById(R.id.mc_map_btn_one);
        // The second argument is the only thing that tells the three buttons apart: 0 white, 1
        // black, 2 cancel. Keep each index with its button.
        whiteButton.setOnClickListener(new ColorClickListener(this, 0));

        MaterialButton blackButton = findViewById(R.id.mc_map_btn_two);
        blackButton.setOnClickListener(new ColorClickListener(this, 1));

        MaterialButton cancelButton = findViewById(R.id.mc_map_btn_three);
        cancelButton.setOnClickListener(new ColorClickListener(this, 2));

        // Observar ViewModel
        practiceViewModel.answerLiveData.observe(this, new ColorObserver(this, 0));
        // Observer indexes 0, 1 and 2 pair with answerLiveData, hintLiveData and resultLiveData in
        // that order. Keep each index with its LiveData.
        practiceViewModel.hintLiveData.observe(this, new ColorObserver(this, 1));
        practiceViewModel.resultLiveData.observe(this, new ColorObserver(this, 2));

        // This runs last, so the views and observers exist before the first square is drawn.
        restartTimer();
    }
    /**
     * Does nothing when no square has been drawn yet. Otherwise the square's white flag goes to
     * resultLiveData, after a null.
     */
    @Override
    public final void onTimeout() {
        // Se mostrará la respuesta: el color de la casilla sorteada
        PracticeViewModel viewModel = this.practiceViewModel;
        Square square = (Square) viewModel.answerLiveData.getValue();
        if (square != null) {
            MutableLiveData result = viewModel.resultLiveData;
            // Null is passed before the value on every LiveData in these screens; keep the pair in
            // this order.
            result.setValue(null);
            result.setValue(square.light);
        }
    }

    @Override
    public final void onPrepareRound() {
        // Cambiaremos los colores a dichas etiquetas.
        colorView.setBackgroundColor(Color.parseColor("#EEEEEE"));

        // Borrar el texto de la etiqueta de la propuesta de coordenada sorteada.
        colorView.setText("");

        // Deja el texto invisible para que no muestre el resultado
        colorView.setTextColor(Color.parseColor("#EEEEEE"));
    }
    /**
     * Each round draws one square within the current board limits and passes it to answerLiveData
     * after a null.
     */
    @Override
    public final void restartTimer() {
        super.restartTimer();
        PracticeViewModel viewModel = this.practiceViewModel;
        // Sortear una casilla nueva
        Square square = RandomPicker.randomSquare(BoardLimits.forCurrentBoard(), null);
        MutableLiveData answer = viewModel.answerLiveData;
        answer.setValue(null);
        answer.setValue(square);
    }

    // Compara el color elegido por el usuario con el de la casilla sorteada
    public final void checkAnswer(Object answer) {
        PracticeViewModel viewModel = this.practiceViewModel;
        // The answer must be a Boolean, with true meaning white. A null answer throws
        // NullPointerException on unboxing, and another type throws ClassCastException.
        boolean white = (Boolean) answer;
        Square square = (Square) viewModel.answerLiveData.getValue();
        // With no square drawn, the answer is ignored.
        if (square != null) {
            // For example, choosing white for a square whose white flag is false gives false.
            boolean correct = white == square.light;
            viewModel.hintLiveData.setValue(null);
            viewModel.hintLiveData.setValue(correct);
        }
    }
}
