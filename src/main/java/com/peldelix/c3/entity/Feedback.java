/*
 * Holds one feedback record in three public fields, with no checks or behaviour.
 */
package com.peldelix.c3.entity;

public class Feedback {
	public int contentType;
	public String opinionsAdoptedInfo;
	public String creator;
}
