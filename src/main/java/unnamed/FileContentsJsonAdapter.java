/*
 * Reads one JSON object into a FileContents. It keeps the "filename" string and the "contents"
 * string, which it decodes from Base64 without line wrapping. It skips any other key and throws an
 * IllegalStateException that names every required field that is missing.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

/** Reads a {@link FileContents} entry from a JSON object. */
public final class FileContentsJsonAdapter {
  /** Singleton instance of {@link FileContentsJsonAdapter} */
  public static final FileContentsJsonAdapter INSTANCE = new FileContentsJsonAdapter();

  public final Object fromJson(JsonReader jsonReader) throws IOException {
    String filename = null;
    byte[] contents = null;
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      // If a key repeats, the later value replaces the earlier one.
      switch (jsonReader.nextName()) {
        case "filename": {
          filename = jsonReader.nextString();
          Objects.requireNonNull(filename, "Null filename");
          break;
        }
        case "contents": {
          // Invalid Base64 input makes Base64.decode throw IllegalArgumentException, which
          // propagates to the caller.
          contents = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
          Objects.requireNonNull(contents, "Null contents");
          break;
        }
        default: {
          // Skipping keeps the reader in step with the stream, so the next nextName() call lands
          // on a key.
          jsonReader.skipValue();
          break;
        }
      }
    }
    jsonReader.endObject();
    // For example, an empty object gives "Missing required properties: filename contents".
    String missing = "";
    if (filename == null) {
      missing += " filename";
    }
    if (contents == null) {
      missing += " contents";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new FileContents(
        filename,
        contents,
        null);
  }
}
