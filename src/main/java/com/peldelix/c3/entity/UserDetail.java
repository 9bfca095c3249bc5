/*
 * Serializable holder of four public String fields: title, date, click and refresh.
 */
package com.peldelix.c3.entity;

import java.io.Serializable;

public class UserDetail implements Serializable{
	/**
	 * 用于主页的实体类
	 */
	public	String title;
	public	String date;
	public	String click;
	public	String refresh;
}
