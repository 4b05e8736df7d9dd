package com.telderia.adivinacolor.view.modulo;

import app.chess.ChessWrapper;

import app.chess3.Nivel;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import com.telderia.adivinacolor.R;

import app.ui.BackCallback;
import app.ui.BaseActivity;

import app.common.ClickHandler;
import app.puzzle.DrawableResolver;

import app.practice.listener.AlarmClickListener;
import app.practice.listener.ConfigObserver;
import app.practice.listener.DisenoRadioListener;
import app.practice.listener.NotificationSwitchListener;
import app.practice.listener.LanguageDialogListener;
import app.practice.listener.ActivityHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.viewmodel.ConfiguracionViewModel;

/**
 * Settings screen: border design, volume, daily alarm, notifications and app language.
 */
public class ConfiguracionActivity extends BaseActivity {

    public static final int defaultValue = 0;
    public ConfiguracionViewModel configuracionViewModel;
    public MaterialTextView alarmTimeText;
    public TimePickerDialog alarmDialog;
    public RadioButton firstOptionRadio;
    public RadioButton secondOptionRadio;
    public Slider volumeSlider;

    public ConfiguracionActivity() {
        super(R.layout.activity_settings);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.configuracionViewModel = new ViewModelProvider(this).get(ConfiguracionViewModel.class);
        // We are obtaining the radio buttons
        this.firstOptionRadio = findViewById(R.id.design_first);
        this.secondOptionRadio = findViewById(R.id.design_second);
        // Listener for the radio buttons
        ((RadioGroup) findViewById(R.id.grupo_border)).setOnCheckedChangeListener(new DisenoRadioListener(this));
        // Volume Slider
        this.volumeSlider = findViewById(R.id.seekarBar);
        this.volumeSlider.addOnChangeListener(new ActivityHolder(this));
        // Alarm Text
        alarmTimeText = findViewById(R.id.texto_tiempo);
        // When pressed set the alarm with alarmDialog
        MaterialButton setAlarmButton = findViewById(R.id.buttonTiempo);
        setAlarmButton.setOnClickListener(new AlarmClickListener(this, 0));
        // It will cancel the alarm
        MaterialButton cancelAlarmButton = findViewById(R.id.buttonTiempo2);
        cancelAlarmButton.setOnClickListener(new AlarmClickListener(this, 1));
        // Retrieves an alarm from SharedPreferences and displays it on the screen
        long time = DrawableResolver.getInstance().store.preferences.getLong("alarma_time", 0L);
        if (time == 0) {
            alarmTimeText.setText("");
        } else {
            Date date = new Date(time);
            // "HH:mm" gives a 24-hour clock in the device's default time zone. For example, 18:05
            // stays 18:05 and does not become 6:05.
            String timeString = new SimpleDateFormat("HH:mm").format(date);
            alarmTimeText.setText(timeString);
        }
        // On/Off the general notification
        SwitchMaterial generalNotificationSwitch = findViewById(R.id.switch_notificacion);
        DrawableResolver app4 = DrawableResolver.getInstance();
        // Notifications count as on until the user turns them off.
        boolean isEnabled = app4.store.preferences.getBoolean("notificacion_activa", true);
        generalNotificationSwitch.setChecked(isEnabled);
        generalNotificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(app4, 0));
        // We open the language list
        MaterialButton openLanguageList = findViewById(R.id.buttonIdioma);
        // The application languages
        final Map<String, String> languageMap = Map.of(
                "en", "English",
                "fr", "Français",
                "de", "Deutsch",
                "it", "Italiano",
                "pt", "Português",
                "es", "Español",
                "sv", "Svenska"
        );
        // Lazily create the shared instance
        if (ChessWrapper.instance == null) {
            // Created with 17 the first time and reused afterwards by every caller of
            // ChessWrapper.instance.
            ChessWrapper.instance = new ChessWrapper(17);
        }
        ChessWrapper chessWrapper = ChessWrapper.instance;
        // TextView where the language is shown
        TextView languageText = findViewById(R.id.idioma_texto);
        // The application language text is placed
        languageText.setText(languageMap.get(chessWrapper.getSavedLanguage()));
        // We build the language dialog
        Map<String, String> invertedLanguageMap = new HashMap<>();
        for (final Map.Entry<String, String> entry : languageMap.entrySet()) {
            invertedLanguageMap.put(entry.getValue(), entry.getKey());
        }
        // keySet() and values() read the same unchanged HashMap, so languages[i] and
        // languageCodes[i] stay paired. Their order follows hashing and is not alphabetical.
        final String[] languages = invertedLanguageMap.keySet().toArray(new String[0]);
        final String[] languageCodes = invertedLanguageMap.values().toArray(new String[0]);
        AlertDialog.Builder languageDialogBuilder = new AlertDialog.Builder(this);
        languageDialogBuilder.setTitle(getResources().getString(R.string.select_language));
        // The listener receives the codes array, so a selected index maps back through
        // languageCodes, not through languages.
        languageDialogBuilder.setItems(languages, new LanguageDialogListener(this, languageCodes, chessWrapper));
        AlertDialog languageDialog = languageDialogBuilder.create();
        openLanguageList.setOnClickListener(new ClickHandler(languageDialog, 4));
        this.configuracionViewModel.settingsData.observe(this, new ConfigObserver(this, 0));
        this.configuracionViewModel.disenoPreferencia.observe(this, new ConfigObserver(this, 1));
        ConfiguracionViewModel configuracionViewModel = this.configuracionViewModel;
        DrawableResolver drawableResolver = configuracionViewModel.resolver;
        // valueOf throws if the stored string is not a Nivel constant name. "BASICO" is used when
        // nothing is stored.
        Nivel design = Nivel.valueOf(drawableResolver.store.preferences.getString("diseno", "BASICO"));
        // A volume of 1f is the default when nothing has been saved yet.
        float volume = drawableResolver.store.preferences.getFloat("volumen", 1f);
        configuracionViewModel.settingsData.setValue(null);
        // Design and volume are passed as one Pair, so the settings observer receives both
        // together.
        configuracionViewModel.settingsData.setValue(new Pair<Nivel, Float>(design, volume));
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 1));
    }
}
