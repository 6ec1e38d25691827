/*
 * Animates particles on a fixed 1920 by 1080 canvas. The constructor turns the target frame rate
 * into a respawn interval and activates only the first burstCount particles. Each onDrawStart
 * updates the active particles, revives inactive ones as frames build up, and asks for a redraw,
 * until 6000 frames have passed.
 */
package app.util;

public class ParticleRingView extends ParticleEmitter2 implements RenderOptions
{
	private float particleSpeed;
	private float radius;
	private int frameCounter = 0;
	private int canvasWidth;
	private int canvasHeight;
	private int maxFrameCount = 6000;
	private float elapsedFrames = 0.0f;
	private boolean stopped = false;
	private int particleCount4;
	private float frameInterval;
	private int burstCount;

	public ParticleRingView(int particleCount, int burstCount, float particleSpeed, float radius, int targetFps, float alpha)
	{
		super(particleCount, true);

		this.particleCount4 = particleCount;
		this.particleSpeed = particleSpeed;
		this.radius = radius;
		this.canvasWidth = 1920;
		this.canvasHeight = 1080;
		this.burstCount = burstCount;
		alpha(alpha);
		setIndex(targetFps);

		createCircleBitmap();
	}

	public void createCircleBitmap()
	{
		frameCounter = 0;
		elapsedFrames = 0;
		// Clearing first keeps list positions equal to particle indexes, which onDrawStart relies
		// on.
		particles2.clear();

		for(int i = 0; i < particleCount4; i++)
		{
			spawnParticle(i);
		}
	}

	public void spawnParticle(int index)
	{
		Particle2 p = new Particle2(this, index, particleSpeed, radius);
		if(index < burstCount)
		{
			placeParticle(p);
		}
		else
		{
			p.setActive(false);
		}
		particles2.add(p);
	}

	public void placeParticle(Particle2 p)
	{
		// x falls between -540 and 540, and y is 960 plus half the radius (radius 100 gives 1010);
		// both are shifted by the emitter position.
		int x = (int) RandomUtil.nextInRange(-canvasHeight / 2, canvasHeight / 2);
		int y = (int) ((canvasWidth / 2) + radius / 2.0f);

		p.setPosition(x - position().x, y - position().y, 0);
		p.setActive(true);
		p.setCounter(-1);
	}
	@Override
	public void onDrawStart()
	{
		super.onDrawStart();

		frameCounter++;
		if(maxFrameCount < frameCounter)
		{
			stopped = true;
			return;
		}

		boolean changed = false;

		for(int i = 0; i < particles2.size(); i++)
		{
			Particle2 p = particles2.get(i);
			if(p.isActive())
			{
				p.update();

				changed = true;
			}
		}

		elapsedFrames++;

		if(!stopped &&  elapsedFrames > frameInterval)
		{
			float n = (float) Math.floor(elapsedFrames / frameInterval);
			// Up to floor(elapsedFrames / frameInterval) inactive particles are revived, each
			// subtracting one interval. At 30 fps the interval is about 2.08, so 5 elapsed frames
			// revive two.
			for(int counter = 0, i = 0; i < this.particleCount4 && counter < n; i++)
			{
				Particle2 p = particles2.get(i);
				if (!p.isActive())
				{
					counter++;
					p.setActive(true);
					elapsedFrames -= frameInterval;
					placeParticle(p);

					p.setCounter(-1);
					changed = true;
				}
			}
		}


		if(stopped && !changed)
		{
			onFinished();
		}
		else
		{
			invalidate();
		}
	}

	@Override
	public void setIndex(int targetFps)
	{
		// A targetFps of 0 gives an infinite interval, so no particle is ever revived.
		this.frameInterval = (1000.0f / targetFps) / 16.0f;
	}

	private void onFinished()
	{

	}
}
