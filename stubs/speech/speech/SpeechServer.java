// Stand-in for the Azure speech service (speech-to-text and pronunciation assessment), which cannot
// be had here. A loopback WebSocket server for Microsoft's speech SDK: point the SDK at it with
// SpeechConfig.fromHost(new URI(server.url())) and setAuthorizationToken(any token).
//
//   SpeechServer server = SpeechServer.start();   // 127.0.0.1, a free port
//   server.url();                                 // "ws://127.0.0.1:<port>"
//   server.close();
//
// The host starts one before a script runs and names it ${speech}; the tests start their own.
// It answers what the SDK sends on one connection per recognizer: speech.config, speech.context
// (language and, for pronunciation assessment, the reference text and options) and binary audio
// frames (PCM16 in the format of the SDK's RIFF header, taken as 16 kHz mono). Audio is cut into
// utterances where speech is followed by a silence; each utterance is
// recognised by pocketsphinx (Debian's pocketsphinx with pocketsphinx-en-us, English only) and
// answered with speech.hypothesis per word (the SDK's recognizing events) and speech.phrase
// (recognized), inside turn.start ... turn.end, with offsets and durations in 100 ns ticks that
// cover the audio received. Scores come from Assessment. Audio with no speech gives the phrase
// status InitialSilenceTimeout, speech with no word recognised (or in a language other than
// English) NoMatch: both are the SDK's NoMatch. Request paths: /speech/recognition/interactive
// (recognizeOnce: one utterance per turn, a no-match after the initial silence timeout, 5 s unless
// the context sets it), /conversation and /dictation (continuous: utterances until the audio ends).
// An utterance ends after the segmentation silence (500 ms unless the context sets it).
package speech;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpeechServer implements Closeable {
  static final long TICKS_PER_SECOND = 10_000_000L;
  static final int BYTES_PER_SECOND = 32000; // 16 kHz, 16-bit, mono
  private static final int FRAME = 320; // 10 ms of audio
  private static final int SPEECH_LEVEL = 300; // RMS above this is speech

  private final ServerSocket socket;

  private SpeechServer() throws IOException {
    socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    Thread accept = new Thread(this::acceptAll, "speech-server");
    accept.setDaemon(true);
    accept.start();
  }

  public static SpeechServer start() throws IOException {
    return new SpeechServer();
  }

  public String url() {
    return "ws://127.0.0.1:" + socket.getLocalPort();
  }

  @Override
  public void close() throws IOException {
    socket.close();
  }

  private void acceptAll() {
    while (!socket.isClosed()) {
      try {
        Socket client = socket.accept();
        Thread thread = new Thread(() -> serve(client), "speech-connection");
        thread.setDaemon(true);
        thread.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  private void serve(Socket client) {
    try (Socket s = client) {
      DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
      OutputStream out = s.getOutputStream();
      String target = handshake(in, out);
      if (target != null) {
        Session session = new Session(target, out);
        try {
          session.run(in);
        } finally {
          session.stopDecoder();
        }
      }
    } catch (IOException | JSONException e) {
      // the SDK closed the connection, or sent what this stand-in does not read
    }
  }

  /** Reads the HTTP upgrade request and answers it; returns the request target. */
  private static String handshake(InputStream in, OutputStream out) throws IOException {
    String request = readLine(in);
    String key = null;
    for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
      int colon = line.indexOf(':');
      if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
        key = line.substring(colon + 1).trim();
      }
    }
    if (request == null || key == null) {
      out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
      return null;
    }
    String accept;
    try {
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      accept = Base64.getEncoder().encodeToString(sha1.digest(
          (key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
    out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
    out.flush();
    return request.split(" ")[1];
  }

  private static String readLine(InputStream in) throws IOException {
    StringBuilder line = new StringBuilder();
    for (int c = in.read(); c != '\n'; c = in.read()) {
      if (c < 0) {
        return null;
      }
      if (c != '\r') {
        line.append((char) c);
      }
    }
    return line.toString();
  }

  static long ticks(long bytes) {
    return bytes * TICKS_PER_SECOND / BYTES_PER_SECOND;
  }

  /** One SDK connection: WebSocket frames in, service messages out. */
  private static final class Session {
    private final boolean once;
    private boolean detailed;
    private boolean wordTimes;
    private final OutputStream out;
    private final Map<String, String> query = new HashMap<>();
    private String requestId;
    private String language = "en-US";
    private JSONObject assessment;
    private int initialSilenceMs = 5000; // interactive only: no speech for this long is a no-match
    private int segmentationMs = 500; // silence after speech that ends an utterance
    private Pocketsphinx decoder; // the utterance after done, while it is being heard
    private int received; // bytes of this turn's audio
    private int done; // bytes of this turn's audio already answered
    private int lastSpeech = -1; // end of the last speech frame, -1 before any speech
    private boolean phraseSent;
    private boolean turnOver;
    private int rate = 16000; // the stream's format, from the SDK's RIFF header
    private int channels = 1;
    private double nextFrame; // the next 16 kHz sample, in frames of the stream
    private long framesIn; // frames of the stream resampled so far

    Session(String target, OutputStream out) {
      this.out = out;
      String path = target.split("\\?")[0];
      once = path.contains("/interactive/");
      if (target.contains("?")) {
        for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
          String[] kv = pair.split("=", 2);
          query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
      }
      language = query.getOrDefault("language", language);
      detailed = "detailed".equalsIgnoreCase(query.get("format"));
      wordTimes = "true".equalsIgnoreCase(query.get("wordLevelTimestamps"));
    }

    void run(DataInputStream in) throws IOException, JSONException {
      ByteArrayOutputStream message = new ByteArrayOutputStream();
      int messageType = 0;
      while (true) {
        int b0 = in.readUnsignedByte();
        int b1 = in.readUnsignedByte();
        long length = b1 & 0x7f;
        if (length == 126) {
          length = in.readUnsignedShort();
        } else if (length == 127) {
          length = in.readLong();
        }
        byte[] mask = new byte[4];
        if ((b1 & 0x80) != 0) {
          in.readFully(mask);
        }
        byte[] payload = new byte[(int) length];
        in.readFully(payload);
        for (int i = 0; i < payload.length; i++) {
          payload[i] ^= mask[i % 4];
        }
        int opcode = b0 & 0x0f;
        if (opcode == 8) {
          frame(8, new byte[0]);
          return;
        } else if (opcode == 9) {
          frame(10, payload);
          continue;
        } else if (opcode == 10) {
          continue;
        }
        if (opcode != 0) {
          messageType = opcode;
        }
        message.write(payload);
        if ((b0 & 0x80) != 0) {
          byte[] whole = message.toByteArray();
          message.reset();
          if (messageType == 1) {
            text(new String(whole, StandardCharsets.UTF_8));
          } else {
            binary(whole);
          }
        }
      }
    }

    private void text(String message) throws IOException, JSONException {
      int split = message.indexOf("\r\n\r\n");
      Map<String, String> headers = headers(message.substring(0, Math.max(split, 0)));
      if ("speech.context".equalsIgnoreCase(headers.get("path")) && split >= 0) {
        JSONObject context = new JSONObject(message.substring(split + 4));
        JSONObject detection = context.optJSONObject("phraseDetection");
        if (detection != null) {
          language = detection.optString("language", language);
          JSONObject enrichment = detection.optJSONObject("enrichment");
          JSONObject pron = enrichment == null ? null : enrichment.optJSONObject("pronunciationAssessment");
          assessment = pron != null ? pron : assessment;
          initialSilenceMs = detection.optInt("initialSilenceTimeout", initialSilenceMs);
          JSONObject mode = detection.optJSONObject(detection.optString("mode"));
          JSONObject segmentation = mode == null ? null : mode.optJSONObject("segmentation");
          if (segmentation != null) {
            segmentationMs = segmentation.optInt("segmentationSilenceTimeoutMs", segmentationMs);
          }
        }
        JSONObject output = context.optJSONObject("phraseOutput");
        if (output != null) {
          detailed |= "detailed".equalsIgnoreCase(output.optString("format"));
          wordTimes |= String.valueOf(output.optJSONObject("detailed")).contains("WordTimings");
        }
        newTurn(headers.get("x-requestid"));
      }
    }

    private void binary(byte[] message) throws IOException, JSONException {
      int headerLength = ((message[0] & 0xff) << 8) | (message[1] & 0xff);
      Map<String, String> headers = headers(new String(message, 2, headerLength, StandardCharsets.US_ASCII));
      if (!"audio".equalsIgnoreCase(headers.get("path"))) {
        return;
      }
      if (!java.util.Objects.equals(headers.get("x-requestid"), requestId)) {
        newTurn(headers.get("x-requestid"));
      }
      int start = 2 + headerLength;
      int length = message.length - start;
      if (length == 0) {
        endOfAudio();
        return;
      }
      if (received == 0 && length >= 12
          && new String(message, start, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
        channels = (message[start + 22] & 0xff) | (message[start + 23] & 0xff) << 8;
        rate = littleEndian(message, start + 24);
        nextFrame = 0;
        framesIn = 0;
        int data = start + 12;
        while (data + 8 <= message.length
            && !new String(message, data, 4, StandardCharsets.US_ASCII).equals("data")) {
          data += 8 + littleEndian(message, data + 4);
        }
        length -= data + 8 - start;
        start = data + 8;
      }
      if (length <= 0 || turnOver) {
        return;
      }
      if (rate != 16000 || channels != 1) {
        message = to16kMono(message, start, length);
        start = 0;
        length = message.length;
      }
      if (decoder == null && language.toLowerCase(Locale.ROOT).startsWith("en")) {
        decoder = new Pocketsphinx();
      }
      if (decoder != null) {
        decoder.write(message, start, length);
      }
      for (int frame = 0; frame < length; frame += FRAME) {
        if (rms(message, start + frame, Math.min(FRAME, length - frame)) > SPEECH_LEVEL) {
          lastSpeech = received + Math.min(frame + FRAME, length);
        }
      }
      received += length;
      if (lastSpeech > done && received - lastSpeech >= segmentationSilence()) {
        utterance(received);
      } else if (once && lastSpeech < 0 && received >= initialSilenceMs * BYTES_PER_SECOND / 1000) {
        noMatch(received);
      }
    }

    /** Bytes of silence that end an utterance. */
    private int segmentationSilence() {
      return segmentationMs * BYTES_PER_SECOND / 1000;
    }

    /** Audio in another format as 16 kHz mono: channels mixed, each sample the mean of the frames around it. */
    private byte[] to16kMono(byte[] pcm, int start, int length) {
      int frames = length / (2 * channels);
      double step = rate / 16000.0;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (; nextFrame < framesIn + frames; nextFrame += step) {
        int first = Math.max(0, (int) (nextFrame - step / 2 - framesIn));
        int last = Math.min(frames, Math.max(first + 1, (int) (nextFrame + 1.5 * step - framesIn)));
        long sum = 0;
        for (int i = first * channels; i < last * channels; i++) {
          sum += (short) ((pcm[start + 2 * i] & 0xff) | (pcm[start + 2 * i + 1] << 8));
        }
        int sample = (int) (sum / ((long) (last - first) * channels));
        out.write(sample);
        out.write(sample >> 8);
      }
      framesIn += frames;
      return out.toByteArray();
    }

    private void newTurn(String id) throws IOException, JSONException {
      if (id == null || id.equals(requestId)) {
        return;
      }
      requestId = id;
      stopDecoder();
      received = 0;
      done = 0;
      lastSpeech = -1;
      phraseSent = false;
      turnOver = false;
      send("turn.start", new JSONObject().put("context",
          new JSONObject().put("serviceTag", UUID.randomUUID().toString().replace("-", ""))));
    }

    private void endOfAudio() throws IOException, JSONException {
      if (turnOver) {
        return;
      }
      if (lastSpeech > done) {
        utterance(received);
      }
      if (!turnOver && !phraseSent && (once || received >= segmentationSilence())) {
        noMatch(received);
      }
      endTurn(received);
    }

    /** Answers the audio from done to end: one recognised utterance. */
    private void utterance(int end) throws IOException, JSONException {
      long base = ticks(done);
      List<Pocketsphinx.Word> words = decoder == null ? List.of() : decoder.finish();
      decoder = null;
      if (words.isEmpty()) {
        if (phraseSent) {
          done = end;
          return;
        }
        noMatch(end);
        return;
      }
      long first = base + words.get(0).offset;
      if (!phraseSent) {
        send("speech.startDetected", new JSONObject().put("Offset", first));
      }
      StringBuilder partial = new StringBuilder();
      for (Pocketsphinx.Word word : words) {
        partial.append(partial.length() == 0 ? "" : " ").append(word.text);
        send("speech.hypothesis", new JSONObject().put("Text", partial.toString()).put("Offset", first)
            .put("Duration", base + word.offset + word.duration - first));
      }
      String lexical = partial.toString();
      String display = Character.toUpperCase(lexical.charAt(0)) + lexical.substring(1) + ".";
      JSONObject phrase = new JSONObject().put("RecognitionStatus", "Success").put("Offset", first)
          .put("Duration", ticks(end) - first).put("DisplayText", display);
      if (detailed || assessment != null) {
        JSONObject best = new JSONObject().put("Confidence", Pocketsphinx.confidence(words))
            .put("Lexical", lexical).put("ITN", lexical).put("MaskedITN", lexical).put("Display", display);
        if (assessment != null) {
          Assessment.score(assessment, words, base, best);
        } else if (wordTimes) {
          JSONArray list = new JSONArray();
          for (Pocketsphinx.Word word : words) {
            list.put(new JSONObject().put("Word", word.text).put("Offset", base + word.offset)
                .put("Duration", word.duration).put("Confidence", word.confidence));
          }
          best.put("Words", list);
        }
        phrase.put("NBest", new JSONArray().put(best));
      }
      send("speech.phrase", phrase);
      phraseSent = true;
      done = end;
      if (once) {
        endTurn(end);
      }
    }

    private void noMatch(int end) throws IOException, JSONException {
      stopDecoder();
      String status = lastSpeech < 0 ? "InitialSilenceTimeout" : "NoMatch";
      send("speech.phrase", new JSONObject().put("RecognitionStatus", status).put("Offset", 0)
          .put("Duration", ticks(end)));
      phraseSent = true;
      done = end;
      if (once) {
        endTurn(end);
      }
    }

    private void endTurn(int end) throws IOException, JSONException {
      if (turnOver) {
        return;
      }
      turnOver = true;
      stopDecoder();
      send("speech.endDetected", new JSONObject().put("Offset", ticks(end)));
      send("turn.end", new JSONObject());
    }

    void stopDecoder() {
      if (decoder != null) {
        decoder.cancel();
        decoder = null;
      }
    }

    private void send(String path, JSONObject body) throws IOException {
      String message = "X-RequestId:" + requestId + "\r\nContent-Type:application/json; charset=utf-8\r\n"
          + "Path:" + path + "\r\n\r\n" + body;
      frame(1, message.getBytes(StandardCharsets.UTF_8));
    }

    private void frame(int opcode, byte[] payload) throws IOException {
      ByteArrayOutputStream frame = new ByteArrayOutputStream();
      frame.write(0x80 | opcode);
      if (payload.length < 126) {
        frame.write(payload.length);
      } else if (payload.length < 65536) {
        frame.write(126);
        frame.write(payload.length >> 8);
        frame.write(payload.length & 0xff);
      } else {
        frame.write(127);
        for (int shift = 56; shift >= 0; shift -= 8) {
          frame.write((int) ((long) payload.length >> shift) & 0xff);
        }
      }
      frame.write(payload);
      out.write(frame.toByteArray());
      out.flush();
    }

    private static Map<String, String> headers(String block) {
      Map<String, String> headers = new HashMap<>();
      for (String line : block.split("\r\n")) {
        int colon = line.indexOf(':');
        if (colon > 0) {
          headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
      }
      return headers;
    }
  }

  static int littleEndian(byte[] b, int at) {
    return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
  }

  static double rms(byte[] pcm, int from, int length) {
    double sum = 0;
    for (int i = from; i + 1 < from + length; i += 2) {
      int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
      sum += (double) sample * sample;
    }
    return Math.sqrt(sum / Math.max(1, length / 2));
  }
}
