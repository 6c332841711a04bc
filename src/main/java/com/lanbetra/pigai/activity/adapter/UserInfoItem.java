/*
 * Plain holder read by UserInfoAdapter; both public fields can be changed in place.
 */
package com.lanbetra.pigai.activity.adapter;

/**
 * One profile row: its label and the value shown under it.
 */
public class UserInfoItem {
	public String title;
	public String value;

	public UserInfoItem(String title, String value) {
		this.title = title;
		this.value = value;
	}
}
