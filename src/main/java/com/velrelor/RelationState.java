package com.velrelor;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing a relation to a list of other objects.
 * 
 * @see com.velrelor.LoaderObject
 */
public final class RelationState {
   private String targetClassName;
   private String key;
   private LoaderObject owner;

   // Ensures uniqueness
   private Set<String> addedIds, removedIds;

   RelationState(LoaderObject owner, String key) {
      this.owner = owner;
      this.key = key;
      this.targetClassName = null;
      // Sets, so an id added twice yields a single pointer.
      this.addedIds = new HashSet<String>();
      this.removedIds = new HashSet<String>();
   }
   
   /**
    * Convert a set of object ids to a JSONArray of JSON pointer objects.
    *
    * @param ids The set of ids to convert
    * @return array
    */
   private JSONArray toPointerArray(Set<String> ids) throws JSONException {
      JSONArray array = new JSONArray();

      // HashSet iteration order is not fixed, so the order of pointers in the array can vary
      // between calls.
      for(String id : ids) {
         JSONObject pointer = new JSONObject();
         pointer.put("__type", "Pointer");
         // Every pointer takes the current targetClassName, so it should be set before
         // serializing.
         pointer.put("className", targetClassName);
         pointer.put("objectId", id);
         array.put(pointer);
      }

      return array;
   }

   /**
    * Convert this RelationState into a JSONObject.
    *
    * @return the JSON payload that represents this RelationState
    */
   final JSONObject toJSON() throws JSONException {
      JSONObject payload = null;
      JSONObject addPayload = null, removePayload = null;

      // Construct addPayload if necessary
      if(addedIds.size() > 0) {
         addPayload = new JSONObject();
         addPayload.put("__op", "AddRelation");
         addPayload.put("objects", toPointerArray(addedIds));
      }

      // Construct removePayload if necessary
      if(removedIds.size() > 0) {
         removePayload = new JSONObject();
         removePayload.put("__op", "RemoveRelation");
         removePayload.put("objects", toPointerArray(removedIds));
      }

      // Get the correct payload
      if(addPayload != null && removePayload != null) {
         // Need to batch if we have both
         payload = new JSONObject();
         // When both sets are non-empty, the two operations go into one Batch, with the add
         // operation first and then the remove, so neither set of changes is dropped.
         payload.put("__op", "Batch");
         JSONArray subPayloads = new JSONArray();
         subPayloads.put(addPayload);
         subPayloads.put(removePayload);
         payload.put("ops", subPayloads);
      } else if(addPayload != null) {
         // Add only
         payload = addPayload;
      } else if(removePayload != null) {
         // Remove only
         payload = removePayload;
      } else {
         // No updates: describe the relation itself
         payload = new JSONObject();
         // With no pending ids, the result describes the relation itself rather than an operation;
         // hasChanges returning false means this branch is taken.
         payload.put("__type", "Relation");
         payload.put("className", targetClassName);
      }

      return payload;
   }

   public final boolean hasChanges() {
      return addedIds.size() > 0 || removedIds.size() > 0;
   }

   final void clear() {
      // Only the pending ids are dropped; targetClassName, key and owner stay as they are.
      addedIds.clear();
      removedIds.clear();
   }

   final void setTargetClassName(String target) {
      this.targetClassName = target;
   }
}
