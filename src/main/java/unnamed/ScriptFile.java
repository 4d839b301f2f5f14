/*
 * Loads a whole resource into memory, decodes it as UTF-8 and keeps each key=value line in a
 * table, key and value trimmed; readValue then looks keys up.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * A data resource of UTF-8 "key=value" lines. A missing resource holds no keys.
 */
public final class ScriptFile {
    /**
     * A later line with the same key replaces the earlier one, as Hashtable.put does.
     */
    private Hashtable values = new Hashtable();
    
    public ScriptFile(String path) {
        // A missing resource leaves the table empty, so every readValue returns null.
        InputStream in = getClass().getResourceAsStream(path);
        if (in == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            // Reads in 512-byte chunks until read returns -1 at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Splitting at \n alone leaves a trailing \r on each line, which trim then removes.
            String[] lines = StringUtil.split(new String(out.toByteArray(), "UTF-8"), "\n");
            for (int i = 0; i < lines.length; i++) {
                int eq = lines[i].indexOf('=');
                // eq > 0 skips lines without '=' and lines starting with it, which would have an
                // empty key.
                if (eq > 0) {
                    values.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /** The value of key, or null when the file has none. */
    public final String readValue(String key) {
        return (String) values.get(key);
    }
}
