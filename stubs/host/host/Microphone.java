// Part of the host run (a stand-in for the device's microphone): the script line `mic <wav file>`
// makes every android.media.AudioRecord that the app reads afterwards hear that 16 kHz mono 16-bit
// WAV through Robolectric's AudioRecord shadow, from the recorder's first read, at the pace of a
// real recording (a blocking read waits until its bytes have been "spoken"), then silence. While the
// recorder is stopped the file goes on playing unheard: what it says then is lost.
package host;

import android.media.AudioRecord;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.shadows.ShadowAudioRecord;

public final class Microphone implements ShadowAudioRecord.AudioRecordSource {
  private static final int BYTES_PER_SECOND = 32000;
  private final byte[] pcm;
  private final AudioRecord record;
  private long position;
  private long start;

  private Microphone(byte[] pcm, AudioRecord record) {
    this.pcm = pcm;
    this.record = record;
  }

  /** From now on, each recorder hears this WAV from its first read. */
  public static void hear(File wav) {
    byte[] pcm;
    try {
      pcm = pcm(Files.readAllBytes(wav.toPath()));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    Map<AudioRecord, Microphone> recorders = Collections.synchronizedMap(new WeakHashMap<>());
    ShadowAudioRecord.setSourceProvider(record -> recorders.computeIfAbsent(record, r -> new Microphone(pcm, r)));
  }

  /** The samples of a 16 kHz mono 16-bit PCM WAV. */
  private static byte[] pcm(byte[] wav) {
    ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
    in.position(12);
    boolean format = false;
    while (in.remaining() >= 8) {
      String id = new String(wav, in.position(), 4, java.nio.charset.StandardCharsets.US_ASCII);
      int size = in.getInt(in.position() + 4);
      int body = in.position() + 8;
      if (id.equals("fmt ")) {
        format = in.getShort(body) == 1 && in.getShort(body + 2) == 1 && in.getInt(body + 4) == 16000
            && in.getShort(body + 14) == 16;
      } else if (id.equals("data") && format) {
        return java.util.Arrays.copyOfRange(wav, body, Math.min(wav.length, body + size));
      }
      in.position(body + size + (size & 1));
    }
    throw new IllegalArgumentException("mic: not a 16 kHz mono 16-bit PCM WAV");
  }

  @Override
  public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
    size -= size % 2;
    if (start == 0) {
      start = System.nanoTime();
    }
    long due = (System.nanoTime() - start) / 1000 * BYTES_PER_SECOND / 1_000_000;
    if (!blocking) {
      size = (int) Math.max(0, Math.min(size, due - due % 2 - position));
    } else if (position + size > due) {
      try {
        Thread.sleep((position + size - due) * 1000 / BYTES_PER_SECOND + 1);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return AudioRecord.ERROR;
      }
    }
    boolean heard = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    for (int i = 0; i < size; i++) {
      data[offset + i] = heard && position + i < pcm.length ? pcm[(int) position + i] : 0;
    }
    position += size;
    return size;
  }

  @Override
  public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
    byte[] bytes = new byte[size * 2];
    int read = readInByteArray(bytes, 0, bytes.length, blocking);
    ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data, offset, read / 2);
    return read / 2;
  }
}
