package app.util;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Short tone sequences of the lucky spin screen. Each sequence is a list of ToneGenerator tones
 * played one after another.
 */
public class SoundEffects {

    public enum SoundEffect {
        MATCHED,
        UNMATCHED
    }

    public static final byte[] SPIN_START_EVENT = {ToneGenerator.TONE_PROP_BEEP};
    public static final byte[] SPIN_BUSY_EVENT = {ToneGenerator.TONE_PROP_NACK};
    public static final byte[] SPIN_BUSY_OUTCOME = {ToneGenerator.TONE_PROP_NACK};
    public static final byte[] NO_PRIZE_OUTCOME = {ToneGenerator.TONE_PROP_NACK, ToneGenerator.TONE_PROP_NACK};
    public static final byte[] FALLBACK_OUTCOME = {ToneGenerator.TONE_PROP_ACK};
    public static final byte[] FIRST_PRIZE_EFFECT = {ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_ACK};
    public static final byte[] SECOND_PRIZE_EFFECT = {ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_ACK};
    public static final byte[] THIRD_PRIZE_EFFECT = {ToneGenerator.TONE_PROP_ACK};
    public static final byte[] PRIZE_SHOWN_OUTCOME = {ToneGenerator.TONE_PROP_PROMPT};
    public static final byte[] RESUME_OUTCOME = {ToneGenerator.TONE_PROP_PROMPT};

    private static final int TONE_MS = 120;
    private static SoundEffects instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized SoundEffects getInstance() {
        if (instance == null) {
            instance = new SoundEffects();
        }
        return instance;
    }

    public void play(SoundEffect effect, byte[] tones) {
        playTones(tones, ToneGenerator.MAX_VOLUME);
    }

    public void playQuietly(SoundEffect effect, byte[] tones) {
        playTones(tones, ToneGenerator.MAX_VOLUME / 4);
    }

    /** Reports how long (ms) the spin screen was shown. */
    public void recordDuration(int millis) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), String.valueOf(millis));
    }

    private void playTones(final byte[] tones, int volume) {
        final ToneGenerator generator;
        try {
            generator = new ToneGenerator(AudioManager.STREAM_MUSIC, volume);
        } catch (RuntimeException e) {
            return;
        }
        for (int i = 0; i < tones.length; i++) {
            final int tone = tones[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    generator.startTone(tone, TONE_MS);
                }
            }, (long) i * TONE_MS);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                generator.release();
            }
        }, (long) (tones.length + 1) * TONE_MS);
    }
}
