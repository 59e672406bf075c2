package com.velrelor;

import android.os.AsyncTask;

/**
 * Runs {@link #fetch()} in the background and hands its result or error
 * to a {@link com.velrelor.ResultCallback }
 * 
 * @param <T> the type of the loaded result
 */
abstract class AsyncLoader<T> extends AsyncTask<Void, Void, Void>
{	
	private T result = null;
	private LoadException error = null;
	private ResultCallback<T> callback; // nullable

	AsyncLoader(ResultCallback<T> callback)
	{
		this.callback = callback;
	}
	
	public abstract T fetch() throws LoadException;

	/**
	 * Always returns 0. An AsyncTask runs only once, so each launch needs a new task.
	 */
	static int launch(AsyncLoader<?> task)
	{
		task.execute();
		return 0;
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		// This runs on the main thread. Both values are null when fetch returned null.
		if (callback != null) callback.onResult(this.result, error);
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		return loadInBackground();
	}
	
	private Void loadInBackground()
	{	
		try
		{
			result = fetch();
		}
		catch (LoadException e)
		{
			error = e;
		}
		
		return null;
	}
}
