/*
 * Tween that, on each applyOffset, moves the shared AlphaController position by a constant force
 * vector times elapsed and then runs the parent's own offset step. For example, forceX 2 with
 * elapsed 0.5 adds 1 to x.
 */
package app.util;

public class  ForceModifier extends PositionTween
{
	private float forceX, forceY, forceZ;
	
	public ForceModifier(int msDuration, float forceX, float forceY, float forceZ) {
		super(0,0,0, msDuration, 0, false);		
		this.forceX = forceX; 
		this.forceY = forceY; 
		this.forceZ = forceZ;
		
	}
	
	/** Applies the force to the entity. */	
	@Override
	public void applyOffset()
	{	
		AlphaController.getPosition().x += this.forceX * elapsed;	
		AlphaController.getPosition().y += this.forceY * elapsed;	
		AlphaController.getPosition().z += this.forceZ * elapsed;	
		super.applyOffset();
	}

}
