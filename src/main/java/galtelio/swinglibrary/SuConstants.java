package galtelio.swinglibrary;

/**
 * Intent extra keys, request codes and share target names; holds only static members and cannot be
 * instantiated.
 */
public class SuConstants {

    // DEVICE VALUE
    public static final int DEVICE_TYPE = 2;
    private SuConstants() {
    }

    // BACK FROM VIDEO CAMERA
    public static final String FROM_CAMERA = "camera";

    // LOGIN FROM VIDEO
    public static final String LOGIN_FROM_VIDEO = "login_from_video";

    // VIDEO FILE ID TO PASS
    public static final String SELECTED_VIDEO_ID = "library_video_id";

    // VIDEO FILE URL TO PASS
    public static final String SELECTED_VIDEO_URL = "selected_video_url";
    public static final String SELECTED_VIDEO_THUMB = "library_video_thumb";

    // VIDEO FILE THUMB NAME TO PASS
    public static final String SELECTED_VIDEO_THUMB_NAME = "library_video_thumb_name";

    // VIDEO FILE NAME TO PASS
    public static final String SELECTED_VIDEO_URL_NAME = "library_video_name";
    /**
     * Request codes must differ from each other within one activity so onActivityResult can tell
     * the results apart.
     */
    public static final int REQUEST_FILTER = 9534;
    // ACTIVITY REQUEST CODE
    public static final int SELECT_CATEGORY_ACTIVITY = 1986;
    public static final int FILTER_ACTIVITY = 100;
    public static final int SUBCATEGORY_FILTER_ACTIVITY = 200;

    public static final int GET_TRIMMED_VIDEO = 1987;
    /**
     * PATH_VIDEO and PREVIEW_VIDEO_PATH share the key "path", so putting both in one intent keeps
     * only the last value.
     */
    public static final String PATH_VIDEO = "path";
    public static final String POSITION = "position";
    public static final String DATE_FROM = "date_from";
    public static final String DATE_TO = "date_to";
    public static final String FILTER_SAVE_DATA = "save_data";
    public static final String FEED_ITEMS = "feed_items";
    public static final String SELECTED_SUBCATEGORY = "selected_subcategory";

    // FILTER TYPE SENT
    public static final String FILTER_TYPE = "filter_type";

    // SUB CATEGORY LIST TO SEND
    public static final String SUBCATEGORY_LIST = "subcategory_list";

    // CATEGORY TO EDIT FROM BANK
    public static final String FOR_EDIT_CATEGORY = "for_edit_category";

    // CATEGORY TO EDIT FROM BANK
    public static final String FOR_EDIT_CATEGORY_ARRAY = "array_category";

    // FROM DETAILS SCREEN
    public static final String FROM_DETAILS_SCREEN = "details";

    // FROM DETAILS RESPONSE
    public static final String FROM_DETAILS_RESPONSE = "response";

    // CREATE ROOM
    public static final String FROM_CREATE = "create";

    // SUBCATEGORY NAME
    public static final String SUBCATEGORY_NAME = "subcategory_name";

    // CATEGORY NAME
    public static final String CATEGORY_NAME = "category_name";

    // REFRESH ITEM
    public static final String REQUEST_ITEM_REFRESH = "refresh_item";
    /**
     * Refresh keys are short distinct strings; changing one means changing every sender and
     * receiver of that extra.
     */
    public static final String ARCHIEVE_ITEM_REFRESH = "arefresh";
    public static final String NOTIFICATION_ITEM_REFRESH = "nrefresh";


    // ACCESS TOKEN
    public static final String ACCESS_TOKEN = "accessToken";


    // VIDEO MAX DURATION LIMIT
    public static final int VIDEO_MAX_LIMIT = 15;

    // SEE NOTIFICATION DETAILS
    public static final String SEE_DETAIL_NOTIFICATION = "see_detail";

    // SEE REQUEST_DETAILS PAGER PATH
    public static final String PATH_CANVAS = "canvas";

    // SEE REQUEST_DETAILS and REQUEST SCREEN PATH
    public static final String PATH_THUMB = "thumb";

    // NOTIFICATION COUNT
    public static final String SENT_NOTIFICATION = "notification_count";

    // ITEM ID TO UPDATE
    public static final String REQUEST_ID = "request_id";
    public static final String IMAGE_PREVIEW = "image_preview";

    // FILTER DATA NEED TO RESET
    public static final String FILTER_RESET = "filter_reset";

    // LABEL KEY TO SEND
    public static final String LABELS_KEY = "labels_key";

    // SHOW SAVED SWINGS
    public static final String SHOW_SAVED = "show_saved";

    // PREVIEW VIDEO PATH TO SEND
    public static final String PREVIEW_VIDEO_PATH = "path";

    // ITEM NAME SENT
    public static final String ITEM_NAME = "item_name";

    /**
     * These must equal the strings placed in the ShareItemAdapter items array, compared ignoring
     * case; the adapter shows its own fixed labels rather than these values.
     */
    public static final String FACEBOOK_NAME = "Facebook";
    public static final String INSTAGRAM_NAME = "Instagram";

    public static final String TWITTER_NAME = "Twitter";

    // KEY MESSAGE
    public static final String KEY_MSG = "key_msg";
}
