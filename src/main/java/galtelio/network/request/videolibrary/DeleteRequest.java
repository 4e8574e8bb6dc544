/*
 * Request body that names one video library entry to delete by its id.
 */
package galtelio.network.request.videolibrary;

public class DeleteRequest {
    public int libraryId;
}
