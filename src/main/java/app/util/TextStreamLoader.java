package app.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Downloads a URL as a string through a copier whose copy loop stops early when the given
 * canceller reports cancellation; headers parsed from the URL are added as parameters first.
 */
public class TextStreamLoader implements StreamLoader
{
	@Override
	public String load(String url, int iconSize, int connTimeout, Canceller canceller) throws Exception
	{
		AppLog2.verbose(StringLookup.decode(""),
				StringLookup.decode(""));
		CancellableCopy copier = new CancellableCopy(url, canceller);
		Map<String, String> headers = HeaderMaps.parse(url);
		// A null header map simply adds no parameters.
		if (headers != null)
		{
			for (Map.Entry<String, String> headerEntry : headers.entrySet())
			{
				copier.addParam(headerEntry.getKey(),
						headerEntry.getValue());
			}
		}
		// The iconSize argument becomes the connect timeout and connTimeout becomes the read
		// timeout.
		String result = copier.setConnectTimeout(iconSize)
				.setReadTimeout(connTimeout).asString();
		try
		{
			ArrayList<String> udids = new ArrayList<String>(2);
			udids.add(StringLookup.decode(""));
			udids.add(StringLookup.decode(""));
			udids.add(StringLookup.decode(""));
			int size = udids.size();
			if (size == 0)
			{
				return null;
			}
			for (int i = 0; i < size; i++)
			{
				AppLog2.log(new StringBuffer().append("")
						.append(udids.get(i)).toString());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		return result;
	}

	static class CancellableCopy extends StreamCopier
	{
		private Canceller canceller;
		private int bufferSize = 8192;

		public CancellableCopy(CharSequence url, Canceller canceller) throws StreamException
		{
			super(
					url,
					StringLookup.decode(""));
			this.canceller = canceller;
		}

		@Override
		protected StreamCopier copy(InputStream in, OutputStream out)
				throws IOException
		{
			Task task = new Task(in, true)
			{
				@Override
				public Object run() throws StreamException, IOException
				{
					return copyLoop();
				}

				public StreamCopier copyLoop() throws IOException
				{
					// Each copy uses one buffer of bufferSize bytes, 8192 by default, reused
					// across reads.
					byte[] buffer = new byte[bufferSize];
					while (true)
					{
						int bytesRead = in.read(buffer);
						if (bytesRead == -1)
							break; // end of stream
						// Cancellation is checked only after a read returns, so a blocked read is
						// not interrupted and the chunk just read is dropped; the copier then
						// returns with the output written so far, without throwing.
						if (canceller != null && canceller.isCancelled())
						{
							Log.d(StringLookup.decode(""),
									StringLookup.decode(""));
							break;
						}
						out.write(buffer, 0, bytesRead);
					}
					return CancellableCopy.this;
				}
			};
			return (StreamCopier) task.call();
		}
	}
}
