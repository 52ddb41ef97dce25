/*
 * Converts a list of ElementSelection entries to and from a JSON object whose "Collection" array
 * has one slot per entry, null slots included, so positions survive a round trip. Any JSON error,
 * such as a missing "Collection" key, is rethrown unchecked rather than declared.
 */
package app.shape;

import android.content.Context;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ComplicationList {
   /**
    * Raw list, but toJson casts every entry to ElementSelection, so an element of any other type
    * fails there with ClassCastException.
    */
   public final ArrayList complications = new ArrayList();

   public static ComplicationList fromJson(String jsonText) {
      try {
         JSONObject document = new JSONObject(jsonText);
         JSONArray collection = document.getJSONArray("Collection");
         ComplicationList list = new ComplicationList();

         for(int i = 0; i < collection.length(); ++i) {
            // A JSON null stays a null entry instead of being parsed, which keeps list indices
            // aligned with the array.
            list.complications.add(collection.isNull(i) ? null : ElementSelection.fromJson(collection.getJSONObject(i)));
         }

         return list;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   public final JSONObject toJson() {
      try {
         JSONObject document = new JSONObject();
         JSONArray collection = new JSONArray();
         if (this.complications != null) {
            Iterator iterator = this.complications.iterator();

            while(iterator.hasNext()) {
               ElementSelection data = (ElementSelection)iterator.next();
               if (data == null) {
                  // Mirrors fromJson: a null entry is written as a null slot, so [a, null] reads
                  // back as [a', null].
                  collection.put((Object)null);
               } else {
                  collection.put(data.toJson());
               }
            }
         }

         document.put("Collection", collection);
         return document;
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
