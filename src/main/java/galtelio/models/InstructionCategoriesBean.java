/*
 * Describes one category by id, name, display order and level, all kept as strings, plus a
 * selection flag. Nothing here parses or checks any of them.
 */
package galtelio.models;

import java.io.Serializable;

public class InstructionCategoriesBean implements Serializable{

    private String CategoryId;
    private String CategoryName;
    /**
     * Display order is held as text, and no numeric conversion happens in this class.
     */
    private String DisplayOrder;
    private String Level;
    /**
     * The flag is a string, not a boolean, and starts as "false". The setter stores any string, so
     * a check has to compare text, as in "true".equals(isSelected()).
     */
    private String isSelected="false";

    public String isSelected() {
        return isSelected;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public String getLevel() {
        return Level;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public void setDisplayOrder(String DisplayOrder) {
        this.DisplayOrder = DisplayOrder;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }
}
