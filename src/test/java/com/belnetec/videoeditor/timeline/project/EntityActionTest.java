/*
 * Checks that an EntityAction history entry survives a JSON round trip: entity type, id, action
 * type and a value that is either a number or a JSON object.
 */
package com.belnetec.videoeditor.timeline.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belnetec.util.OptionsUtil.ActionType;

import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityActionTest {

    @Test
    public void historyEntryRoundTripsThroughJson() throws Exception {
        UUID id = UUID.randomUUID();
        EntityAction action = new EntityAction("clip", id);
        // The action type is written as its enum name.
        action.setAction(ActionType.UPDATE, 0.5f);
        JSONObject json = action.toJson();
        assertEquals("UPDATE", json.getString("action"));

        EntityAction back = new EntityAction();
        back.fromJson(json);
        assertEquals("clip", back.getEntityType());
        assertEquals(id, back.getEntityId());
        assertSame(ActionType.UPDATE, back.getActionType());
        // The float 0.5 comes back as a boxed 0.5 double.
        assertEquals(0.5, back.getValue());

        // This action gets only a type and an ADD payload of a JSON object.
        action = new EntityAction("text");
        action.setAction(ActionType.ADD, new JSONObject().put("label", "Hi"));
        back.fromJson(action.toJson());
        assertSame(ActionType.ADD, back.getActionType());
        assertEquals("Hi", ((JSONObject) back.getValue()).getString("label"));
        // Loading the text entry leaves back with the id from the first load.
        assertEquals(id, back.getEntityId());
    }
}
