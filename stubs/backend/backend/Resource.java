package backend;

/**
 * One /v1/{name} resource of the back-end stand-in; the answer is written as JSON.
 */
public interface Resource {
    Object handle(Exchange exchange) throws Exception;
}
