/*
 * Gathers the distinct root views of all ad session contexts whose container passes f.c, orders
 * them by rising f.a value, and hands each one to the processor with the wrapped delegate as its
 * handler. Its own a(View) state is always the result of b.a(0, 0, 0, 0), whatever view is passed.
 */
package com.iab.omid.library.displayio.c;

import android.view.View;

import com.iab.omid.library.displayio.d.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class c implements a {
   private final a delegate;

   public c(a delegate) {
      this.delegate = delegate;
   }

   ArrayList<View> a() {
      ArrayList<View> rootViews = new ArrayList<>();
      com.iab.omid.library.displayio.b.a registry = com.iab.omid.library.displayio.b.a.a();

      if (registry != null) {
         Collection<com.iab.omid.library.displayio.adsession.a> contexts = registry.c();

         // The IdentityHashMap works as an identity set so that each root view is added once; for
         // 2 contexts the initial capacity is 2 * 2 + 3 = 7.
         IdentityHashMap<View, View> seen = new IdentityHashMap<>(contexts.size() * 2 + 3);

         for (com.iab.omid.library.displayio.adsession.a context : contexts) {

            View contextContainer = context.c();

            // Contexts with no container, or whose container f.c rejects, add no root view.
            if (contextContainer == null || !f.c(contextContainer)) {
               continue;
            }

            View rootView = contextContainer.getRootView();
            if (rootView != null) {
               if (!seen.containsKey(rootView)) {
                  seen.put(rootView, rootView);
                  float rootViewZIndex = f.a(rootView);

                  // keep the list ordered by z value
                  int index;
                  // The scan runs back from the end and stops at the first view whose value is not
                  // above the new one, so equal values keep their arrival order; with values [0,
                  // 2] and a new 1, index ends at 1, giving [0, 1, 2].
                  for (index = rootViews.size(); index > 0; index--) {
                     if (f.a(rootViews.get(index - 1)) <= rootViewZIndex) {
                        break;
                     }
                  }
                  rootViews.add(index, rootView);
               }
            }
         }

      }
      return rootViews;
   }

   @Override
   public JSONObject a(View view) {
      return com.iab.omid.library.displayio.d.b.a(0, 0, 0, 0);
   }

   @Override
   public void a(View rootView, JSONObject output, a.a_2 processor, boolean isAdSessionContext) {
      // The passed rootView and isAdSessionContext are ignored; every collected root is processed,
      // with delegate as the handler for its subtree.
      for (View view : a()) {
         processor.a(view, delegate, output);
      }
   }
}
