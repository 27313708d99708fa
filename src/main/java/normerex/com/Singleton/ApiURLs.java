/*
 * Holds the server base address, its image folder and the upload path.
 */
package normerex.com.Singleton;

public class ApiURLs {

    public static final String BASE_URL = "http://shop.example/";
    public static final String IMAGE_URL = BASE_URL + "app/webroot/files/";

    public static final String AddBankTransferImage = "ws_normerex/proof_image_upload.php";

}
