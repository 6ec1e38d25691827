/*
 * Models a spring between two Point2 objects that relax() nudges toward a rest length. Each call
 * measures the 3D distance between the points and turns the gap to the rest length into a fraction
 * scaled by stiffness. It then shifts the points along the line between them, axis by axis,
 * according to their fixed flags. The link holds the same point objects it was given, so relaxing
 * several links that share a point moves that point for all of them.
 */
package app.util;

public class SpringLink {
   /**
    * The only constructor always overwrites this default.
    */
   private float stiffness = 0.5F;
   private Point2 end;
   private Point2 start;
   private float restLength;

   public SpringLink(Point2 point1, Point2 point2, float restLength, float stiffness) {
      this.start = point1;
      this.end = point2;
      this.restLength = restLength;
      this.stiffness = stiffness;
   }

   public void setStiffness(float stiffness) {
      this.stiffness = stiffness;
   }

   // Moves both end points towards the rest length, scaled by the stiffness.
   public void relax() {
      float dx = this.end.getX() - this.start.getX();
      float dy = this.end.getY() - this.start.getY();
      float dz = this.end.getZ() - this.start.getZ();
      float l = (float)Math.sqrt((double)(dx * dx + dy * dy + dz * dz));
      if(l != this.restLength) {
         // diff is the relative error times stiffness: rest 10, length 8 and stiffness 0.5 give
         // (10 - 8) / 8 * 0.5 = 0.125, so an offset dx of 8 becomes 1.0. A positive diff moves
         // start and end apart, a negative one moves them together.
         float diff = (this.restLength - l) / l * this.stiffness;
         dx *= diff;
         dy *= diff;
         dz *= diff;
         // On each axis the step is doubled unless both ends have that axis flag set, so the 1.0
         // above becomes 2.0.
         if(!this.start.fixedX || !this.end.fixedX) {
            dx *= 2.0F;
         }

         if(!this.start.fixedY || !this.end.fixedY) {
            dy *= 2.0F;
         }

         if(!this.start.fixedZ || !this.end.fixedZ) {
            dz *= 2.0F;
         }

         if(this.start.fixedX) {
            this.start.setX(this.start.getX() - dx);
         }

         if(this.start.fixedY) {
            this.start.setY(this.start.getY() - dy);
         }

         if(this.start.fixedZ) {
            this.start.setZ(this.start.getZ() - dz);
         }

         if(this.end.fixedX) {
            this.end.setX(this.end.getX() + dx);
         }

         if(this.end.fixedY) {
            this.end.setY(this.end.getY() + dy);
         }

         if(this.end.fixedZ) {
            this.end.setZ(this.end.getZ() + dz);
         }
      }

   }
}
