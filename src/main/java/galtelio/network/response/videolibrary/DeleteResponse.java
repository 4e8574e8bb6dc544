/*
 * Response type of the delete-library call, adding nothing to BaseResponse.
 */
package galtelio.network.response.videolibrary;

import galtelio.network.BaseResponse;

public class DeleteResponse extends BaseResponse {

}
