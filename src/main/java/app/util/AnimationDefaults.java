/*
 * Exposes one shared, mutable Config instance whose public fields start at fixed defaults, with
 * enabled false, so a change to DEFAULT is seen by every reader.
 */
package app.util;

public interface AnimationDefaults
{

	Config DEFAULT = new Config();

	class Config
	{
		public float	ratio;
		public long		durationMillis;
		public int		delayMillis;
		public int		offset;
		public int		sizeDp;
		public boolean	enabled;
		public Config()
		{
			ratio = 0.80f;
			durationMillis = 400;
			delayMillis = 500;
			offset = 55;
			sizeDp = 400;
			enabled = false;
		}
	}

}
