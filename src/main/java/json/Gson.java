package json;

/**
 * A configured com.google.gson.Gson.
 */
public final class Gson {
    public final com.google.gson.Gson gson;

    public Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }
}
