/*
 * Plain data record for one article; every field is public and set directly by callers.
 */
package com.lanbetra.pigai.data;

/**
 * An essay or article. type 0 is one on the server (id is its number there); type 1 is kept
 * locally, with serverId the number it was found under.
 */
public class Article {
	public long id;
	public long serverId;
	public int type;
	public String title;
	public String content;
}
