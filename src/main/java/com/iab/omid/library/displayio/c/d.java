/*
 * Measures a view's on-screen position and size and walks the direct children of a ViewGroup,
 * giving each child to the processor together with this object. Views that are not ViewGroups get
 * no child walk. When all children are requested on API 21 or later, children are visited grouped
 * by getZ in rising order; otherwise they are visited in child index order.
 */
package com.iab.omid.library.displayio.c;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class d implements a {
   /**
    * Reused by every a(View) call; getLocationOnScreen writes x into index 0 and y into index 1.
    */
   private final int[] location = new int[2];

   private void a(ViewGroup viewGroup, JSONObject rootObject, a.a_2 viewProcessor){
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
         viewProcessor.a(viewGroup.getChildAt(i), this, rootObject);
      }
   }

   private void b(ViewGroup viewGroup, JSONObject rootObject, a.a_2 viewProcessor){
      //Group by Z-index
      HashMap<Float, ArrayList<View>> zMap = new HashMap<>();
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
         View child = viewGroup.getChildAt(i);
         // Children with equal getZ share one list under the same Float key, keeping their child
         // index order inside it.
         ArrayList<View> zList = zMap.get(child.getZ());
         if(zList == null){
            zList = new ArrayList<>();
            zMap.put(child.getZ(), zList);
         }
         zList.add(child);
      }
      ArrayList<Float> zIndexes = new ArrayList<>(zMap.keySet());
      // Ascending sort: children with Z 4, 0, 4 are visited as the 0 first, then both 4s in child
      // order.
      Collections.sort(zIndexes);
      //iterate and process
      for (Float zIndex : zIndexes) {
         ArrayList<View> siblingViews = zMap.get(zIndex);
         for (View sibling : siblingViews) {
            viewProcessor.a(sibling, this, rootObject);
         }
      }
   }
   @Override
   public JSONObject a(View view) {
      int w = view.getWidth();
      int h = view.getHeight();
      // Position is taken from the screen location and size from getWidth and getHeight, then both
      // go to b.a.
      view.getLocationOnScreen(location);
      final int x = location[0];
      final int y = location[1];

      return com.iab.omid.library.displayio.d.b.a(x, y, w, h);
   }

   @Override
   public void a(View view, JSONObject rootObject, a.a_2 viewProcessor, boolean processAllChildren) {
      if(!(view instanceof ViewGroup)){
         return;
      }
      ViewGroup viewGroup = (ViewGroup) view;

      // getZ is available only from API 21 (LOLLIPOP), so older devices always use plain child
      // order even when processAllChildren is true.
      if (processAllChildren && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         b(viewGroup, rootObject, viewProcessor);
      } else {
         a(viewGroup, rootObject, viewProcessor);
      }
   }
}
