package com.belnetec.videoeditor.timeline.project;

import com.belnetec.util.OptionsUtil;
import com.belnetec.videoeditor.timeline.JsonSerializable;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityAction implements JsonSerializable {
    private String entityType;
    private UUID entityId;
    private OptionsUtil.ActionType actionType;
    private Object value;

    public EntityAction(String type) {
        entityType = type;
    }

    public EntityAction(String type, UUID entity) {
        this(type);
        entityId = entity;
    }

    public EntityAction() {

    }

    public void setAction(OptionsUtil.ActionType action, int value) {
        this.value = value;
        this.actionType = action;
    }

    public void setAction(OptionsUtil.ActionType action, boolean value) {
        this.value = value;
        this.actionType = action;
    }

    public void setAction(OptionsUtil.ActionType action, JSONObject value) {
        this.value = value;
        this.actionType = action;
    }

    public void setAction(OptionsUtil.ActionType action, JSONArray value) {
        this.value = value;
        this.actionType = action;
    }

    /**
     * Stored as a Double, so getValue never returns a Float.
     */
    public void setAction(OptionsUtil.ActionType action, float value) {
        this.value = (double)value;
        this.actionType = action;
    }

    public void setAction(OptionsUtil.ActionType action, String value) {
        this.value = value;
        this.actionType = action;
    }

    public UUID getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public Object getValue() {
        return value;
    }

    public OptionsUtil.ActionType getActionType() {
        return actionType;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("entity_type", entityType);
            // A null value or entity type leaves the key out. fromJson then reads it as null.
            object.put("value", value);
            // Throws an uncaught NullPointerException if no action was set.
            object.put("action", actionType.name());
            if(entityId != null) {
                object.put("entity_id", entityId.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Keys are read in order. A missing entity_type or value, which toJson leaves out for null,
     * reads as null. A missing action throws JSONException, which is only printed, and stops
     * the rest, so later fields keep their old values. A malformed entity_id throws an uncaught
     * IllegalArgumentException.
     */
    public void fromJson(JSONObject object) {
        try {
            entityType = object.optString("entity_type", null);
            actionType =  OptionsUtil.actionTypeFromName(object.getString("action"));
            // Comes back as whatever org.json parsed: a number, Boolean, String, JSONObject or
            // JSONArray.
            value = object.opt("value");
            // With no entity_id, any earlier entityId is kept.
            if(object.has("entity_id")) {
                entityId = UUID.fromString(object.getString("entity_id"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
