package crypto;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote flag store's snapshot of one node.
 */
public class AnalyticsResult {

    private static final Gson GSON = new Gson();

    private final JsonElement node;

    AnalyticsResult(JsonElement node) {
        this.node = node;
    }

    public Iterable<AnalyticsResult> getChildren() {
        List<AnalyticsResult> children = new ArrayList<AnalyticsResult>();
        if (node instanceof JsonObject) {
            for (JsonElement child : ((JsonObject) node).asMap().values()) {
                children.add(new AnalyticsResult(child));
            }
        }
        return children;
    }

    /**
     * Maps the node's keys onto the fields of an instance built with type's no-argument
     * constructor.
     */
    public <T> T getValue(Class<T> type) {
        return GSON.fromJson(node, type);
    }
}
