/*
 * Implements Publication over eight public fields. The fields are declared as Object, Serializable
 * or Comparable, and each getter casts its field to the interface's return type. Any type check is
 * therefore delayed until a getter runs. A field of the wrong type throws ClassCastException from
 * its getter, not when it is assigned. A null field passes the cast and is returned as null.
 */
package app.reader;

import com.telnetro.readingsystem.base.Publication;
import com.telnetro.readingsystem.base.PublicationMetadata;

import app.reader.content.Layout;
import app.reader.content.PageProgressionDirection;
import app.reader.content.FlowMode;
import app.reader.content.Orientation;
import app.reader.content.SyntheticSpreadBehavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PublicationWrapper implements Publication {
   public Object metadata;
   public Object preferredOrientation;
   public Object hashSignature;
   public Object preferredSyntheticSpreadBehavior;
   public Serializable pageProgressionDirection;
   public Object preferredFlowMode;
   public Serializable spine;
   /**
    * defaultLayout is declared Comparable, so assigning a non-Layout Comparable compiles but makes
    * getDefaultLayout throw.
    */
   public Comparable defaultLayout;

   @Override
   public Layout getDefaultLayout() {
      return (Layout) this.defaultLayout;
   }

   @Override
   public String getHashSignature() {
      return (String) this.hashSignature;
   }

   @Override
   public PublicationMetadata getMetadata() {
      return (PublicationMetadata) this.metadata;
   }

   @Override
   public PageProgressionDirection getPageProgressionDirection() {
      return (PageProgressionDirection) this.pageProgressionDirection;
   }

   @Override
   public FlowMode getPreferredFlowMode() {
      return (FlowMode) this.preferredFlowMode;
   }

   @Override
   public Orientation getPreferredOrientation() {
      return (Orientation) this.preferredOrientation;
   }

   @Override
   public SyntheticSpreadBehavior getPreferredSyntheticSpreadBehavior() {
      return (SyntheticSpreadBehavior) this.preferredSyntheticSpreadBehavior;
   }

   @Override
   public List getSpine() {
      // The cast is to ArrayList, not List, so spine must hold an ArrayList or null; any other
      // List implementation makes this getter throw ClassCastException.
      return (ArrayList) this.spine;
   }
}
