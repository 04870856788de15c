package apiclient;

/**
 * The outcome of a track request: SuccessResult or ErrorResult.
 */
public abstract class ApiResult {
}
