/*
 * Immutable holder for one received request, built from its parsed values and read through
 * getters.
 */
package com.dralafen.store;

/**
 * A Facebook app request as FacebookHelper.parseRequest reads it. Of its values only the id, the
 * sender and the score are kept, the ones that are read.
 */
public final class Topic
{
	private final String id;
	private final String key;
	private final String name;
	private final String score;

	/**
	 * Values are stored unchanged, nulls included; the score stays text, so comparing it with a
	 * number needs a conversion.
	 */
	public Topic(String id, String appId, String appName, String fromId,
			String fromName, String toId, String toName, String time, String score)
	{
		this.id = id;
		this.key = fromId;
		this.name = fromName;
		this.score = score;
	}

	public String getId()
	{
		return id;
	}

	/** The sender's Facebook id. */
	public String getKey()
	{
		return key;
	}

	/** The sender's name. */
	public String getName()
	{
		return name;
	}

	public String getScore()
	{
		return score;
	}
}
