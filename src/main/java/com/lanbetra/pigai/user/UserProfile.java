/*
 * Profile values kept as public fields; strings start empty rather than null, and uid starts at
 * zero.
 */
package com.lanbetra.pigai.user;

/**
 * The signed-in user, student or teacher. The head URLs point at the small and the big photo.
 */
public class UserProfile {
	public int uid;
	public String name = "";
	public String sex = "";
	public String school = "";
	public String studentNumber = "";
	public String className = "";
	public String tel = "";
	public String smallHeadUrl = "";
	public String bigHeadUrl = "";
}
