package app.util;

/**
 * A little class that helps to check whether something was already released
 *
 */
public abstract class ReleasableGuard {
	static class Impl extends ReleasableGuard
	{
		private volatile boolean isReleased = false;
		
		@Override
		public void checkReleased()
		{
			if(isReleased)
			{
				throw new IllegalStateException("Already released");
			}
		}
		
		@Override
		public void setReleased(boolean mIsReleased)
		{
			this.isReleased = mIsReleased;
		}
	}
	
	public static ReleasableGuard create()
	{
		return new Impl();
	}
	
	public abstract void checkReleased();
	
	abstract void setReleased(boolean mIsReleased);
	
	private ReleasableGuard()
	{
		// Only the nested implementation can be created
	}
}
