package app.reader;

import com.telnetro.readingsystem.base.Publication;
import com.telnetro.readingsystem.base.PublicationMetadata;

import app.reader.content.PublicationLayout;
import app.reader.content.PageProgression;
import app.reader.content.FlowMode;
import app.reader.content.PageOrientation;
import app.reader.content.SpreadBehavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are loosely typed and each getter casts on read, so a value of the wrong type fails with
 * ClassCastException only when its getter is called; a null field returns null.
 */
public final class PublicationWrapper implements Publication {
   public Object metadata;
   public Object preferredOrientation;
   public Object hashSignature;
   public Object preferredSyntheticSpreadBehavior;
   public Serializable pageProgressionDirection;
   public Object preferredFlowMode;
   public Serializable spine;
   public Comparable defaultLayout;

   @Override
   public PublicationLayout getDefaultLayout() {
      return (PublicationLayout) this.defaultLayout;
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
   public PageProgression getPageProgressionDirection() {
      return (PageProgression) this.pageProgressionDirection;
   }

   @Override
   public FlowMode getPreferredFlowMode() {
      return (FlowMode) this.preferredFlowMode;
   }

   @Override
   public PageOrientation getPreferredOrientation() {
      return (PageOrientation) this.preferredOrientation;
   }

   @Override
   public SpreadBehavior getPreferredSyntheticSpreadBehavior() {
      return (SpreadBehavior) this.preferredSyntheticSpreadBehavior;
   }

   @Override
   public List getSpine() {
      // Casts to ArrayList, so any other List implementation stored in spine fails here.
      return (ArrayList) this.spine;
   }
}
