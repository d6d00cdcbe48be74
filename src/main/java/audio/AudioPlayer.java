/*
 * Holds at most one MediaPlayer in a lazily created singleton. play first stops any current voice,
 * then creates a player, stores it with its url and listener, and prepares it asynchronously so
 * that sound starts in onPrepared. Completion, error, a setup exception and stop all end in end,
 * which releases the given player and clears the shared state only while that player is still the
 * current one. isPlaying and getUrl read that state, so they report playing from the call to play
 * on, before sound begins.
 */
package audio;

import android.media.MediaPlayer;

/**
 * The app's player of voice messages (android.media.MediaPlayer underneath): one voice plays at a
 * time; a new one stops the one playing.
 */
public class AudioPlayer {
    /** What happens to the voice that plays. */
    public interface PlayListener {
        void onStop();

        void onProgress(int position);

        void onComplete();

        void onError(String error);

        void onPlay();
    }

    private static AudioPlayer instance;

    private MediaPlayer player;
    private PlayListener listener;
    private String url;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** Plays the voice at this path or url; the listener hears of its start, end or error. */
    public void play(String url, final PlayListener playListener) {
        // The previous listener hears onStop here, before the new url and listener replace it.
        stop();
        this.url = url;
        this.listener = playListener;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (playListener != null) {
                    playListener.onPlay();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                end(mp);
                if (playListener != null) {
                    playListener.onComplete();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                end(mp);
                if (playListener != null) {
                    playListener.onError(String.valueOf(what));
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and onComplete never follows onError.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource or prepareAsync threw: the player is released and the listener gets
            // the exception message, which may be null.
            end(mediaPlayer);
            if (playListener != null) {
                playListener.onError(e.getMessage());
            }
        }
    }

    private void end(MediaPlayer mp) {
        mp.release();
        // The identity check lets a callback from a player that has already been replaced release
        // only itself, without clearing the newer player's url and listener.
        if (player == mp) {
            player = null;
            url = null;
            listener = null;
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    /** The path or url that plays, or null. */
    public String getUrl() {
        return url;
    }

    /** Stops the voice that plays (its listener hears onStop). */
    public void stop() {
        // Copied before end clears the fields, so the listener of the stopped voice is the one
        // told onStop.
        MediaPlayer mp = player;
        PlayListener playListener = listener;
        if (mp != null) {
            end(mp);
            if (playListener != null) {
                playListener.onStop();
            }
        }
    }

    /** Stops and frees the player (the chat screen is closed). */
    public void release() {
        // Same as stop: the singleton stays, and the next play creates a fresh MediaPlayer.
        stop();
    }
}
