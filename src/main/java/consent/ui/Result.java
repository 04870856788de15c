package consent.ui;

/**
 * The result of a call to the routes API: a SuccessResult or an ErrorResult.
 */
public abstract class Result {
}
