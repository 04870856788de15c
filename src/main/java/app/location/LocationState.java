package app.location;

/**
 * What LocationLiveData posts: a LocationStatus marker or a LocationFound fix.
 */
public abstract class LocationState {
}
