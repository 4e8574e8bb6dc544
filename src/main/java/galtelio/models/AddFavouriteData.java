/*
 * Pairs an id and a type, both as strings, set together by the constructor; either one can be
 * replaced later through its own setter.
 */
package galtelio.models;

public class AddFavouriteData {

    String id;
    String type;

    public AddFavouriteData(String id, String type) {
        this.id = id;
        this.type = type;
    }


    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
