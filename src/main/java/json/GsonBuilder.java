package json;

/**
 * Gson settings under the names ApiClient uses, built by the real com.google.gson.GsonBuilder.
 */
public final class GsonBuilder {
    public boolean lenient;
    public String datePattern;

    public Gson create() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        if (lenient) {
            builder.setLenient();
        }
        if (datePattern != null) {
            builder.setDateFormat(datePattern);
        }
        return new Gson(builder.create());
    }
}
