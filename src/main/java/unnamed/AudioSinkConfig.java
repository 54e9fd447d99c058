/*
 * Mutable settings for an audio sink, built around a fixed format. The first constructor starts
 * with AudioAttributesSpec.DEFAULT, zero writtenBytes and sessionId -1, and leaves the device null
 * and both flags false. The second copies every field from another instance.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioSinkConfig {

    public final androidx.media3.common.b format;
    public boolean passthrough;
    public AudioAttributesSpec audioAttributes;
    public int writtenBytes;
    public AudioDeviceInfo preferredDevice;
    public boolean tunneling;
    public int sessionId;

    public AudioSinkConfig(androidx.media3.common.b format) {
        this.format = format;
        this.audioAttributes = AudioAttributesSpec.DEFAULT;
        this.writtenBytes = 0;
        this.sessionId = -1;
    }

    public AudioSinkConfig(AudioSinkConfig other) {
        this.format = other.format;
        this.audioAttributes = other.audioAttributes;
        this.preferredDevice = other.preferredDevice;
        this.tunneling = other.tunneling;
        this.writtenBytes = other.writtenBytes;
        this.sessionId = other.sessionId;
        this.passthrough = other.passthrough;
    }
}
