/*
 * Serves one in-memory JSON document: load resets the document and error, and while an error is
 * set every listener gets it instead of the node.
 */
package crypto;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for the remote flag store's client: serves the JSON document that
 * AnalyticsInitializer loaded, node by node.
 */
public class AnalyticsClient {

    private static final AnalyticsClient INSTANCE = new AnalyticsClient();

    private JsonElement root;

    private AnalyticsError error = new AnalyticsError("the store was not initialized");

    public static AnalyticsClient getInstance() {
        return INSTANCE;
    }

    void load(String path) {
        root = null;
        error = null;
        if (path == null) {
            error = new AnalyticsError("no data: the system property analytics.database names no file");
            return;
        }
        try (Reader reader = new FileReader(path)) {
            root = JsonParser.parseReader(reader);
        } catch (IOException | JsonParseException e) {
            error = new AnalyticsError("cannot read " + path + ": " + e.getMessage());
        }
    }

    public Reference getReference() {
        return new Reference(root);
    }

    /**
     * One node of the document; a missing node has no element.
     */
    public class Reference {

        private final JsonElement node;

        Reference(JsonElement node) {
            this.node = node;
        }

        public Reference child(String name) {
            return new Reference(node instanceof JsonObject ? ((JsonObject) node).get(name) : null);
        }

        public void addListener(AnalyticsCallback callback) {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onResult(new AnalyticsResult(node));
            }
        }
    }
}
