// ComplicationList.java's scans that no caller in the tree calls (loadImages, containsType, hasAnimatedComplication, needsTicking, totalSpan, findByName), moved here verbatim (kept inside comments; a "/*" line reopens the comment after each javadoc): they read an older element model (getTemplate, indicatorSet, DesignerCache, getGeometry) that exists nowhere; with their import.
/*
import cache.DesignerCache;

   /**
    * Resolves cache resource ids for each element and appends every built path to names. Elements
    * of other types are skipped.
    */
/*
   public final void loadImages(Context context, String basePath, ArrayList names) {
      Iterator iterator = this.complications.iterator();

      while(iterator.hasNext()) {
         ElementSelection data = (ElementSelection)iterator.next();
         // Element type ordinal 3 registers one complication resource, ordinal 8 one indicator resource per binding
         int typeOrdinal = data.getTemplate().type.ordinal();
         if (typeOrdinal != 3) {
            if (typeOrdinal != 8) {
               continue;
            }

            String baseAssetPath = data.buildPath(basePath);

            for(int i = 0; i < data.indicatorSet.bindings.length; ++i) {
               IndicatorBinding descriptor = data.indicatorSet.bindings[i];
               // Each binding gets its own path with a space and its index, for example "base 0"
               // and "base 1".
               String fullPath = baseAssetPath + " " + i;

               try {
                  descriptor.resourceId = DesignerCache.getInstance(context).lookup(fullPath, DesignerCache.ResourceKind.Indicator);
               } catch (Exception e) {
                  // A failed lookup leaves this binding's old resourceId and is only logged. The
                  // path is still added to names.
                  e.printStackTrace();
               }

               names.add(fullPath);
            }

            continue;
         }

         String path = data.buildPath(basePath);

         try {
            // Resource kind by the ordinal of the template's data type
            switch(data.getTemplate().dataType.ordinal()) {
            // Data-type ordinals above 5 leave resourceId unchanged.
            case 0:
               data.resourceId = DesignerCache.getInstance(context).lookup(path, DesignerCache.ResourceKind.ComplicationShortText);
               break;
            case 1:
               data.resourceId = DesignerCache.getInstance(context).lookup(path, DesignerCache.ResourceKind.ComplicationIcon);
               break;
            case 2:
               data.resourceId = DesignerCache.getInstance(context).lookup(path, DesignerCache.ResourceKind.ComplicationRangedValue);
               break;
            case 3:
               data.resourceId = DesignerCache.getInstance(context).lookup(path, DesignerCache.ResourceKind.ComplicationLongText);
               break;
            case 4:
               data.resourceId = DesignerCache.getInstance(context).lookup(path, DesignerCache.ResourceKind.ComplicationSmallImage);
               break;
            case 5:
               data.resourceId = DesignerCache.getInstance(context).lookup(path, DesignerCache.ResourceKind.ComplicationLargeImage);
            }

            String title = data.getTemplate().config.title;
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Added even when the lookup failed, so names lists every path that was tried.
         names.add(path);
      }
   }

   /**
    * Stops at the first match. An empty list returns false.
    */
/*
   public final boolean containsType(ElementType2 elementType) {
      Iterator iterator = this.complications.iterator();

      ElementSelection data;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         data = (ElementSelection)iterator.next();
      } while(data.getTemplate().type != elementType);

      return true;
   }

   /**
    * True if any composite element's config has a font reference. Null entries are skipped.
    */
/*
   public final boolean hasAnimatedComplication() {
      if (this.complications != null) {
         try {
            Iterator iterator = this.complications.iterator();

            while(iterator.hasNext()) {
               ElementSelection data = (ElementSelection)iterator.next();
               if (data != null && ElementTypes.isComposite(data.getTemplate().type) && data.getTemplate().config.hasFontRef()) {
                  return true;
               }
            }
         } catch (ConcurrentModificationException e) {
            e.printStackTrace();
         }
      }

      return false;
   }

   /**
    * True if any element needs per-second redraws. This covers a composite with a style reference,
    * a seconds-unit indicator, or a digital clock with a geometry other than None.
    */
/*
   public final boolean needsTicking() {
      if (this.complications != null) {
         try {
            Iterator iterator = this.complications.iterator();

            while(iterator.hasNext()) {
               ElementSelection data = (ElementSelection)iterator.next();
               if (data != null && ElementTypes.isComposite(data.getTemplate().type) && data.getTemplate().config.hasStyleRef()) {
                  return true;
               }

               if (data != null) {
                  IndicatorSlot binding = data.indicatorSlot;
                  if (binding != null && binding.getUnit() == IndicatorSlot.Unit.Seconds) {
                     return true;
                  }
               }

               if (data != null && data.getTemplate().type == ElementType2.DigitalClock && data.getGeometry().getKind() != Geometry.Kind.None) {
                  return true;
               }
            }
         } catch (ConcurrentModificationException e) {
            e.printStackTrace();
         }
      }

      return false;
   }

   /**
    * Folds every element's shadow into one running maximum. An empty list returns the starting
    * value of a new ShadowMetrics.
    */
/*
   public final int totalSpan() {
      ShapeDocument.ShadowMetrics span = new ShapeDocument.ShadowMetrics();

      ElementSelection data;
      // Unlike the other scans, this one has no null check, so a null entry throws.
      for(Iterator iterator = this.complications.iterator(); iterator.hasNext(); span = ShapeDocument.findMaxOffset(data.getTemplate().config.shadow, span)) {
         data = (ElementSelection)iterator.next();
      }

      return span.maxOffset;
   }

   /**
    * Returns the first exact match. A null name or no match gives null.
    */
/*
   public final ElementSelection findByName(String name) {
      if (name != null) {
         Iterator iterator = this.complications.iterator();

         while(iterator.hasNext()) {
            ElementSelection data = (ElementSelection)iterator.next();
            if (data != null && data.getName().contentEquals(name)) {
               return data;
            }
         }
      }

      return null;
   }

*/
