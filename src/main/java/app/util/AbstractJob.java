/*
 * Base for jobs that submit themselves to an attached JobQueue. setJob() must run before execute()
 * or toString(), because getJob() throws through Preconditions3 while the job is unset. Every
 * instance reports ready and has no tween settings.
 */
package app.util;

public abstract class AbstractJob extends ThrowableHandler implements TweenOwner, Task4
{
	public JobQueue job;
	
	public final void setJob( JobQueue job )
	{
		this.job = job;
	}
	
	public final JobQueue getJob()
	{
		JobQueue job = this.job;
		if( job != null )
			return job;
		
		// throws: the job has not been set yet
		Preconditions3.throwUninitialized( "job" );
		return null;
	}
	
	@Override
	public void execute()
	{
		getJob().submit( this );
	}

	@Override
	public String toString()
	{
		return ObjectDescriber.simpleClassName( this ) + "@" + ObjectDescriber.identityHex( this ) + "[job@" + ObjectDescriber.identityHex( getJob() ) + "]";
	}
	
	@Override
	public boolean isReady()
	{
		return true;
	}
	
	@Override
	public TweenSettings getConfig()
	{
		return null;
	}
}
