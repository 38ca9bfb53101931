/*
 * Contract for something that can start, stop and take a volume value.
 */
package playback;

public interface PlaybackControl {
    void start();

    void setVolume(float value);

    void stop();
}
