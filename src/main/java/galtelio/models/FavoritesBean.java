/*
 * Holds an item id, a user id and a type string, and implements Serializable. The int ids read 0
 * until set, while the type reads null.
 */
package galtelio.models;

import java.io.Serializable;

public class FavoritesBean implements Serializable{

    private int item_id;
    private String type;
    private int user_id;

    public int getItem_id() {
        return item_id;
    }

    public String getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
