/*
 * Groups one InstructionCategoriesBean with a list of further InstructionCategoriesBean entries
 * beneath it. Both fields are package-private.
 */
package galtelio.models;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterDisplayBean implements Serializable{
   InstructionCategoriesBean categoriesBean;
   /**
    * Starts as an empty list, so the getter returns null only after a null is passed to the
    * setter. Adding to the returned list changes this bean.
    */
   ArrayList<InstructionCategoriesBean> subCategories = new ArrayList<>();

    public InstructionCategoriesBean getCategoriesBean() {
        return categoriesBean;
    }

    public ArrayList<InstructionCategoriesBean> getSubCategories() {
        return subCategories;
    }

    public void setCategoriesBean(InstructionCategoriesBean categoriesBean) {
        this.categoriesBean = categoriesBean;
    }

    public void setSubCategories(ArrayList<InstructionCategoriesBean> subCategories) {
        this.subCategories = subCategories;
    }
}
