/*
 * Persists an action tag in the actionTag table through the SxsModel base, keeping its data as
 * JSON and reading the tag id and the primary and secondary action maps by key.
 */
package sxs.models;

import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.Map;

@DatabaseTable(tableName = "actionTag")
public class SxsActionTagModel extends SxsModel
{
    /**
     * Both factories set updated to the current time and the model id to -1. This one takes raw
     * JSON text; the overload below takes an already parsed map.
     */
    public static SxsActionTagModel createSbsActionTagModel(String jsonString) throws Throwable {
        SxsActionTagModel model = new SxsActionTagModel();
        model.setJsonString(jsonString);
        model.updated = new Date();
        model.setModelId(-1);
        return model;
    }

    public String getActionTagId() throws Throwable {
        return getJsonMapValueString("actionTagId");
    }

    public Map<String, Object> getPrimaryAction() throws Throwable {
        return getJsonMapValueMap("primary");
    }

    public Map<String, Object> getSecondaryAction() throws Throwable {
        return getJsonMapValueMap("secondary");
    }

    public void setActionTagId(String actionTagId) throws Throwable {
        setJsonMapValue("actionTagId", actionTagId);
    }

    public static SxsActionTagModel createSbsActionTagModel(Map<String, Object> jsonMap) throws Throwable {
        SxsActionTagModel model = new SxsActionTagModel();
        model.setJsonMap(jsonMap);
        model.updated = new Date();
        model.setModelId(-1);
        return model;
    }
}
