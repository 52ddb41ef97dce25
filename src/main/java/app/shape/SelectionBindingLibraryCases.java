// SelectionBinding.java's mode 1 (an image element's offset), moved here verbatim (kept inside a comment): no caller constructs a SelectionBinding with mode 1, and it reads members that exist nowhere (ElementSelection.element, getRoot, ComplicationImage.setOffset).
/*
      case 1:
         // A null position is ignored. A non-image element leaves the layer null.
         ElementSelection.ElementPosition position = (ElementSelection.ElementPosition)value;
         selection = this.owner;
         if(position != null) {
            Object imageLayer = null;
            if(selection.element.type == ElementType2.Image) {
               imageLayer = (ImageLayer)selection.getRoot().group.layers.get(0);
            }

            ((ImageLayer)imageLayer).imageStyle.setOffset(position.x, position.y);
            return;
         }

         return;
*/
