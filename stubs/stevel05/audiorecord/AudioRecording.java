// Stand-in for stevel05's AudioRecording (B4A AudioRecord library), written from its callers here: main.java.
package stevel05.audiorecord;

import android.media.AudioRecord;

import anywheresoftware.b4a.BA;

public class AudioRecording {
    // Read from the recording thread as well as the main thread.
    private volatile AudioRecord record;

    public int GetMinBufferSize(int sampleRate, int channelConfig, int audioFormat) {
        return AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    /** Creates a new recorder, releasing the previous one. */
    public void Initialize(BA ba, int audioSource, int sampleRate, int channelConfig, int audioFormat,
            int bufferSize) {
        AudioRecord previous = record;
        record = null;
        if (previous != null)
            previous.release();
        record = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
    }

    public void StartRecording() {
        record.startRecording();
    }

    /** Reads into a new array of the given length, from offset on; unread samples stay 0. */
    public short[] ReadShort(int offset, int length) {
        short[] buffer = new short[length];
        AudioRecord r = record;
        if (r != null)
            r.read(buffer, offset, length - offset);
        return buffer;
    }

    public int GetRecordingState() {
        return record.getRecordingState();
    }

    public void Stop() {
        record.stop();
    }

    public void release() {
        AudioRecord r = record;
        if (r != null)
            r.release();
    }
}
