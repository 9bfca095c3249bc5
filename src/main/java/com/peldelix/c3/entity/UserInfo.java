/*
 * Holds a member's nickname, head and signature. The constructor sets all three together, and the
 * setters change them one at a time. There is no no-argument constructor, so the three-argument
 * one is the only way to create an instance.
 */
package com.peldelix.c3.entity;

public class UserInfo {
   private String memberNickname;
   private String memberHead;
   private String sign;
public String getSign() {
	return sign;
}
public void setSign(String sign) {
	this.sign = sign;
}
public String getMemberNickname() {
	return memberNickname;
}
public void setMemberNickname(String memberNickname) {
	this.memberNickname = memberNickname;
}
public String getMemberHead() {
	return memberHead;
}
public void setMemberHead(String memberHead) {
	this.memberHead = memberHead;
}
public UserInfo(String memberNickname, String memberHead, String sign) {
	super();
	this.memberNickname = memberNickname;
	this.memberHead = memberHead;
	this.sign = sign;
}

}
