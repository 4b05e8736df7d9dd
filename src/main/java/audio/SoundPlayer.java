package audio;

import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Short feedback sounds played through one SoundPool.
 */
public final class SoundPlayer {
    public final int kind;
    public final SoundPool soundPool;

    public SoundPlayer(int kind) {
        this.kind = kind;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        this.soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
    }

    /** Plays a loaded sound once at full volume. */
    public void play(int soundId) {
        soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
    }
}
